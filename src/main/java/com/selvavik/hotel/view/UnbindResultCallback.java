/*
 * Handles the result of the unbind task on the detail screen. On stat 1 it marks the activity
 * unbound, clears cached hotel data and the brand, ends the card's web session, tells the user,
 * redraws the card as unbound, posts UnbindEvent and closes the screen. Other stats toast the
 * message or a fallback, and a null result goes to ExceptionHandler.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.data.HotelCacheDb;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.webhacker.fetcher.CardUnbindFetcher;

import de.greenrobot.event.EventBus;

final class UnbindResultCallback implements TaskResultListener {
    final MemberCardDetailActivity activity;

    UnbindResultCallback(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception e) {
        BaseModel baseModel = (BaseModel) result;
        if (baseModel != null) {
            String msg;
            if (baseModel.getStat() == 1) {
                msg = baseModel.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    msg = "成功解除会员卡~";
                }
                // The info and login callbacks check this flag, and when it is set they log out
                // the bind channel session if their replies arrive later.
                this.activity.unbound = true;
                if (this.activity.backImg != null) {
                    this.activity.backImg.clear();
                }
                // The whole hotel cache is cleared, not only this card's entries.
                HotelCacheDb.getInstance(InnmallApp.getInstance()).clearAll();
                BrandDataUtil.removeBrand(this.activity.card.getBrandType());
                WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.activity.brandType)).logout(true);
                WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.activity.brandType)).set("haveLoginedOnce", "false");
                CardUnbindFetcher.clearSession(this.activity, TypeUtils.getBindChannel(this.activity.brandType));
                ToastUtil.makeToast(this.activity, msg, ToastUtil.lengthLong).show();
                this.activity.card.setBind(false);
                this.activity.refreshCardView();
                // The event is posted before closeActivity is called.
                EventBus.getDefault().post(new UnbindEvent());
                this.activity.closeActivity();
                return;
            }
            msg = baseModel.getMsg();
            if (TextUtils.isEmpty(msg)) {
                msg = "解绑会员卡失败~";
            }
            ToastUtil.makeToast(this.activity, msg, ToastUtil.lengthLong).show();
            return;
        }
        // A null result is handed to ExceptionHandler with unknow_exception as the default; the
        // text it returns is not used here.
        ExceptionHandler.handleException(this.activity, e, R.string.unknow_exception);
    }
}
