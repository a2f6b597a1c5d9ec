/*
 * Handles the verification result for the AuthPic screen. On stat 1 with validateCode "1", it
 * toasts the server message through the handler and loads a new picture code, keeping the screen
 * open. On stat 1 otherwise, it finishes the screen with the enter-from-left animation. Other
 * stats show the server message, and a null result goes to ExceptionHandler with a generic error
 * string.
 */
package com.selvavik.hotel.view;

import android.os.Message;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.protocol.model.VarifyPhone;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.ToastUtil;

final class AuthPicVerifyCallback implements TaskResultListener {
    final AuthPic pic;

    AuthPicVerifyCallback(AuthPic pic) {

        this.pic = pic;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception ex) {
        VarifyPhone data = (VarifyPhone) result;
        if (data != null) {
            if (data.getStat() == 1) {
            	if(data.validateCode != null){
            		if("1".equals(data.validateCode)){
            			Message.obtain(pic.handler, 2, data.getMsg()).sendToTarget();
            			pic.loadAuthPic();
            			return;
            		}
            	}
                pic.finish();
                ActivityAnim.enterFromLeft(pic);
            }else{
                ToastUtil.showToast(pic, data.getMsg());
            }
        } else {
            ExceptionHandler.handleException(pic, ex, R.string.unknow_exception);
        }
    }
}
