/*
 * Background task that fetches the user's balance list for a date range. The constructor passes
 * the loading message to AsyncDialogTask and stores the user id, token and both dates; requestData
 * hands them unchanged to ProtocolApi.getBalanceList and returns its result.
 */
package com.selvavik.hotel.balance;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class BalanceListTask extends AsyncDialogTask{

    private String userId;
    private String token;
    private String beginDate;
    private String endDate;

    @Override
    protected final Object requestData() {
        return ProtocolApi.getBalanceList(userId, token, beginDate, endDate);
    }

    public BalanceListTask(Context context, String loadingMsg, String userId, String token, String beginDate, String endDate){
        super(context, loadingMsg);
        this.userId = userId;
        this.token = token;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

}
