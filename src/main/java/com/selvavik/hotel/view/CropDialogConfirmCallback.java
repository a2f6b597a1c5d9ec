/*
 * Handles the bind request sent from the crop dialog's done button. On stat 1 it posts the
 * dialog's working crop list, flagged true, on the EventBus and dismisses the dialog. A non-1 stat
 * shows the server message, and a null result goes with the caught exception to the shared
 * exception handler.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data2.HotelCropHolder;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 星酒店的协议公司绑定确认按钮回调。
 */
final class CropDialogConfirmCallback implements TaskResultListener {

    final StarHotelCropDialog dialog;

    CropDialogConfirmCallback(StarHotelCropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask invoker, Exception caughtException) {
        StarHotelCropList data = (StarHotelCropList) result;
        if (data != null) {
            if (data.getStat() == 1) {
                HotelCropHolder holder = new HotelCropHolder();
                // The working list is posted rather than the original one, so subscribers receive
                // the edited bindings.
                holder.cropList = dialog.workingCrops;
                holder.flag = true;
                EventBus.getDefault().post(holder);
                dialog.dismiss();
            } else {
                ToastUtil.showToast(dialog.getContext(), data.getMsg());
            }
        } else {
            ExceptionHandler.handleException(dialog.getContext(), caughtException, R.string.unknow_exception);
        }
    }
}
