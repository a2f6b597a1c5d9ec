/*
 * Tapping the row shows a long toast only when DataFlags.isPending is false; when it is true, this
 * click does nothing.
 */
package com.selvavik.hotel.log.debuglog;

import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.data.DataFlags;
import com.selvavik.hotel.widget.ToastUtil;

final class LeakCanaryClickListener implements View.OnClickListener {
    final DebugActivity activity;

    LeakCanaryClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!DataFlags.isPending) {
            ToastUtil.makeToast(activity, "需打开Function.enableLeakCanary", Toast.LENGTH_LONG).show();
        }
    }
}
