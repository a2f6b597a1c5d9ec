package com.selvavik.hotel.view;

import com.selvavik.hotel.R;
import com.selvavik.hotel.data2.UrlHolder;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Last step of card binding. On stat 1, a UrlHolder of the bound url goes to EventBus.post and the
 * page goes back. Otherwise the message is shown.
 */
final class HotelCardBindCallback implements TaskResultListener {
    final MemberBindCallback parent;

    HotelCardBindCallback(MemberBindCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception e) {
        HotelCard card = (HotelCard) result;
        if (card != null) {
            if (card.getStat() == 1) {
                EventBus.getDefault().post(new UrlHolder(parent.url));
                parent.fragment.goBack();
            } else {
                ToastUtil.showToast(parent.fragment.getActivity(), card.getMsg());
            }
        } else {
            // A null card means the bind task failed.
            ExceptionHandler.handleException(parent.fragment.getActivity(), e, R.string.unknow_exception);
        }
    }
}
