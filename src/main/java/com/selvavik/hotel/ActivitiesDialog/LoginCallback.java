/*
 * Handles the LoginRetryTask result started from FirstDialog.onActivityResult. A stat of 1 with a
 * non-empty token posts a successful view.LoginEvent, which closes the dialog; any other stat
 * shows the server message as a toast, and a null result passes the exception to ExceptionHandler
 * with the invalid-user string.
 */
package com.selvavik.hotel.ActivitiesDialog;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class LoginCallback implements TaskResultListener {
    final FirstDialog dialog;

    LoginCallback(FirstDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void onTaskComplete(Object resultObject, AsyncDialogTask task, Exception exception) {
        UserAuthResult result = (UserAuthResult)resultObject;
        if(result != null) {
            if(result.getStat() == 1) {
                String token = result.getToken();
                // A stat of 1 with an empty token does nothing at all.
                if(!TextUtils.isEmpty(token)) {
                    EventBus.getDefault().post(new com.selvavik.hotel.view.LoginEvent(true));
                }
            }
            else {
                ToastUtil.showToast(this.dialog.asInnActivity(), result.getMsg());
            }

            return;
        }

        ExceptionHandler.handleException(this.dialog.asInnActivity(), exception, R.string.errors__user_invalid);
    }
}
