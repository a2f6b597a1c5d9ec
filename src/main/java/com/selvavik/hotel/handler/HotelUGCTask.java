package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Sends a hotel information error report (wrong name, address or phone, free text, contact).
 */
public final class HotelUGCTask extends AsyncDialogTask<BaseModel> {

    private final Hotel hotel;
    private final int wrongName, wrongAddress, wrongPhone;
    private final String more, contact;

    public HotelUGCTask(Context context, String msg, TaskResultListener<BaseModel> listener, Hotel hotel,
                        int wrongName, int wrongAddress, int wrongPhone, String more, String contact) {
        super(context, msg);
        addResultListener(listener);
        this.hotel = hotel;
        this.wrongName = wrongName;
        this.wrongAddress = wrongAddress;
        this.wrongPhone = wrongPhone;
        this.more = more;
        this.contact = contact;
    }

    public void startTask() {
        TaskExecutor.execute(this);
    }

    @Override
    protected BaseModel requestData() {
        return ProtocolApi.reportHotelError(hotel.getHid(), wrongName, wrongAddress, wrongPhone, more, contact);
    }
}
