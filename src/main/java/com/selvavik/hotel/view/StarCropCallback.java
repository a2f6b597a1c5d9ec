/*
 * Handles the crop list query for the detail page. On stat 1 it stores the list as the star hotel
 * item's tag and opens the selection dialog with it. A non-1 stat shows the server message, and a
 * null result goes with the caught exception to the exception handler.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 查询协议公司列表的回调，成功后打开选择对话框。
 */
final class StarCropCallback implements TaskResultListener {

    final HotelDetailActivity activity;

    StarCropCallback(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask invoker, Exception caughtException) {
        StarHotelCropList data = (StarHotelCropList) result;
        if (data != null) {
            if (data.getStat() == 1) {
                // The list is kept on the view before the dialog opens.
                activity.starHotelItem.setTag(data);
                activity.showStarHotelCrop(data);
            } else {
                ToastUtil.showToast(activity.getActivity(), data.getMsg());
            }
        } else {
            ExceptionHandler.handleException(activity.getActivity(), caughtException, R.string.unknow_exception);
        }
    }
}
