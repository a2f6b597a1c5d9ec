/*
 * Applies a successful remove-from-favorites response. It clears the hotel's favorite flag on the
 * page and in BrandDataUtil, then posts a NamedCount of 0 for the hotel id to subscribers. A non-1
 * stat shows the server message, and a null result goes with the caught exception to the exception
 * handler.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.data2.NamedCount;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class UnfavoriteCallback implements TaskResultListener {

    final HotelDetailActivity activity;

    UnfavoriteCallback(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask invoker, Exception caughtException) {
        BaseModel model = (BaseModel) result;
        if (model != null) {
            if (model.getStat() == 1) {
                activity.hotel.setIsFavorite(0);
                BrandDataUtil.setFavorite(activity.hotel.getHid(), false);
                // The count of 0 is the counterpart of the 1 posted when a hotel is added to
                // favorites.
                NamedCount count = new NamedCount(activity.hotel.getHid(), 0);
                EventBus.getDefault().post(count);
            } else {
                ToastUtil.showToast(activity.getActivity(), model.getMsg());
            }
        } else {
            ExceptionHandler.handleException(activity.getActivity(), caughtException, R.string.unknow_exception);
        }
    }
}
