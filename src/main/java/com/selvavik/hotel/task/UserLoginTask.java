/*
 * Logs in with the stored value through ProtocolApi.authWxV2. When that succeeds, it loads the
 * user profile and saves it. The static helpers show a one-button dialog for bind success or for
 * an account that is already bound, and fall back to a dismiss-only listener when none is given.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.widget.ButtonClickListener;
import com.selvavik.hotel.widget.CustomAlertDialog;

public final class UserLoginTask extends AsyncDialogTask {

    String username;

    @Override
    protected final Object requestData() {
        // The auth result is returned whether or not it succeeded, so callers must check its stat
        // themselves.
        UserAuthResult auth = ProtocolApi.authWxV2(username);
        // 只有当返回的结果校验成功是才执行其他的业务流程
        if (auth != null && auth.getStat() == 1 && !TextUtils.isEmpty(auth.getToken())) {
            // The token is stored before getUser is called.
            AppConstants.updateToken(auth.getToken(), false);
            User result = ProtocolApi.getUser();
            // The user is saved and the uid updated only when getUser returns non-null with stat
            // 1; otherwise the login still returns the successful auth result.
            if (result != null && result.getStat() == 1) {
                PrefsUtil.saveUser(result);
                AppConstants.updateUid(result.getUid());
            }
        }
        return auth;
    }

    public UserLoginTask(Context context, String token) {
        super(context);
        username = token;
    }

    public static final CustomAlertDialog showBindSuccessDialog(Context context,
                                                                ButtonClickListener lis) {
        final CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setContentText("微信绑定成功，资料与手机号账户同步");
        // With a null listener the button falls back to SyncSuccessDismissListener, which only
        // dismisses.
        if (lis != null) {
            dialog.setPositiveButton("知道了", lis);
        } else {
            dialog.setPositiveButton("知道了", new SyncSuccessDismissListener());
        }
        dialog.show();
        return dialog;
    }

    public static final CustomAlertDialog showAlreadyBoundDialog(
            Context context,
            ButtonClickListener lis) {
        final CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setContentText("微信已绑定手机号，请微信解绑后再进行绑定。");
        // With a null listener the button falls back to BoundDismissListener, which only
        // dismisses.
        if (lis != null) {
            dialog.setPositiveButton("知道了", lis);
        } else {
            dialog.setPositiveButton("知道了", new BoundDismissListener());
        }
        dialog.show();
        return dialog;
    }
}
