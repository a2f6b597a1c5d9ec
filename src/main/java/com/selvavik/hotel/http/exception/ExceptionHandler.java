/*
 * Turns an exception into a user-facing message, choosing the text by the exception's type and
 * optionally showing it as a long toast. The three shorter overloads fill in a default message or
 * the toast flag, and all of them end in the four-argument method. A WrongPWDException also clears
 * stored user data and, when the context is an Activity, starts a token task and may show a
 * re-login dialog.
 */
package com.selvavik.hotel.http.exception;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TokenPollTask;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ToastUtil;

import org.keplerproject.luajava.LuaException;

/**
 * 异常的处理<br>
 */
public final class ExceptionHandler {

    /**
     * Resolves the resource id to text before delegating, so the id must name a string resource.
     */
    public static String handleException(Context context, Exception e, int defaultMsgResId) {
        return handleException(context, e, context.getString(defaultMsgResId));
    }

    public static String handleException(Context context, Exception e, String defaultMessage) {
        return handleException(context, e, defaultMessage, true);
    }

    public static String handleException(Context context, Exception e, boolean showToast) {
        // Uses the unknow_exception string resource as the default message.
        return handleException(context, e, context.getString(R.string.unknow_exception), showToast);
    }

    /**
     * 处理例外
     * @return 异常处理的提示信息
     */
    public static String handleException(Context context, Exception e, String defaultMessage, boolean showToast) {
        // The order of checks matters: BadNetworkException extends HttpException, so testing for
        // HttpException first would hide its specific message.
        String errorMessage;
        if (e instanceof BadNetworkException) {
            errorMessage = e.getMessage();
            if (showToast) {
                ToastUtil.makeToast(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (e instanceof WrongPWDException) {
            PrefsUtil.clearUserData(context);
            errorMessage = "登录失效~";
            // With an Activity, the progress task or the dialog takes the place of the toast, so
            // showToast has no effect here.
            if (context instanceof Activity) {
                // Status 14 starts a token task that shows its own progress dialog; any other
                // status starts the token task silently and asks the user to log in again.
                if (((WrongPWDException) e).status == 14) {
                    TokenPollTask task = new TokenPollTask(context, "设备未注册，正在重新为您注册设备,请稍后...");
                    task.setShowDialog(true);
                    TaskExecutor.getInstance().execute(task);
                } else {
                    TokenPollTask task = new TokenPollTask(context);
                    TaskExecutor.getInstance().execute(task);
                    final CustomAlertDialog dialog = new CustomAlertDialog(context);
                    dialog.setCancelable(true);
                    dialog.setContentText("登录信息失效，请重新登录~");
                    dialog.setPositiveButton("确定", new LoginRetryClickListener(context));
                    dialog.setNegativeButton("取消", new DismissClickListener());
                    dialog.show();
                }
            } else if (showToast) {
                ToastUtil.makeToast(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        } else if (e instanceof HttpException) {
            // Any other HttpException gets the generic message and ignores defaultMessage.
            errorMessage = context.getString(R.string.unknow_exception);
            if (showToast) {
                ToastUtil.makeToast(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        } else if (e instanceof LuaException) {
            // A Lua error whose message contains the bad-network text is reported as a network
            // failure instead of the default message.
            if (e.getMessage() != null && e.getMessage().contains(InnmallApp.getInstance().getString(R.string.bad_network))) {
                errorMessage = InnmallApp.getInstance().getString(R.string.bad_network);
            } else if (TextUtils.isEmpty(defaultMessage)) {
                errorMessage = "出现错误，请稍后重试~";
            } else {
                errorMessage = defaultMessage;
            }
            if (showToast) {
                ToastUtil.makeToast(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            // A null exception also lands here; a message containing the database error text "no
            // such column" gets the reinstall advice.
            if (e != null && e.toString().contains("no such column")) {
                errorMessage = "数据库过时，请卸载客户端重新安装~";
            } else if (TextUtils.isEmpty(defaultMessage)) {
                errorMessage = context.getString(R.string.unknow_exception);
            } else {
                errorMessage = defaultMessage;
            }
            if (showToast) {
                ToastUtil.makeToast(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        return errorMessage;
    }
}
