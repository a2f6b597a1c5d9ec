/*
 * Task that sends an order comment through ProtocolApi.submitOrderComment. The constructor copies
 * its four strings and three ints in order into fields, and requestData passes them back to the
 * call in that same order.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

public final class SubmitTask extends AsyncDialogTask {

    private String sessionToken;
    private String name;
    private String value;
    private String extra;
    private int typeCode;
    private int stateCode;
    private int flagCode;

    @Override
    protected final Object requestData() {
        return ProtocolApi.submitOrderComment(sessionToken, name, value, extra, typeCode, stateCode,
                flagCode);
    }

    public SubmitTask(Context context, String url, String returnUrl, String s, String s2, int i,
            int j, int k) {
        // Uses a fixed progress message for the superclass rather than one from the caller.
        super(context, "正在提交..");
        sessionToken = url;
        name = returnUrl;
        value = s;
        extra = s2;
        typeCode = i;
        stateCode = j;
        flagCode = k;
    }
}
