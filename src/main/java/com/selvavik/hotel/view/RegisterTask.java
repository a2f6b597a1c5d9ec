package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.model.StringFields;
import com.selvavik.hotel.protocol.BaseProtocol;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * Registers a password account (/user/v1/register). The fields are the ones UserRegisterActivity
 * fills: first the name, second the password, third the phone, fourth the gender ("1" male, "2"
 * female, unset when none is chosen). The raw JSON reply goes to RegisterCallback, which reads it
 * as a RegisterResult.
 */
final class RegisterTask extends AsyncDialogTask {
    final UserRegisterActivity activity;
    final StringFields fields;

    RegisterTask(UserRegisterActivity activity, Context context, StringFields fields) {
        super(context, "正在注册...");
        this.activity = activity;
        this.fields = fields;
    }

    @Override
    protected final Object requestData() {
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/register"), BaseProtocol.METHOD.POST, String.class,
                new NameValue("name", fields.getFirst()),
                new NameValue("password", fields.getSecond()),
                new NameValue("phone", fields.getThird()),
                new NameValue("sex", fields.getFourth())).execute();
    }
}
