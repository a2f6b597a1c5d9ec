/*
 * Requests an auth result for the stored value through ProtocolApi.authWx and returns it
 * unchanged.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.ProtocolApi;

public final class TokenRefreshTask extends AsyncDialogTask {

    String username;

    @Override
    protected final Object requestData() {
        UserAuthResult auth = ProtocolApi.authWx(username);
        // 只有当返回的结果校验成功是才执行其他的业务流程
        if (auth != null && auth.getStat() == 1 && !TextUtils.isEmpty(auth.getToken())) {
            AppConstants.setToken(auth.getToken());
        }
        return auth;
    }

    public TokenRefreshTask(Context context, String token) {
        super(context);
        username = token;
    }
}
