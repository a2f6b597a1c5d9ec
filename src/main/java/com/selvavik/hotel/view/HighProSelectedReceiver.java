/*
 * Broadcast receiver owned by the protocol-company selection screen; on any broadcast it gets, it
 * shows a toast on that activity saying three protocol companies are already selected.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.widget.ToastUtil;

public class HighProSelectedReceiver
        extends BroadcastReceiver {

    final HighStarLevelProActivity activity;

    public HighProSelectedReceiver(HighStarLevelProActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtil.makeToast(activity, "已选择3家协议公司", ToastUtil.delayMillis).show();
    }
}
