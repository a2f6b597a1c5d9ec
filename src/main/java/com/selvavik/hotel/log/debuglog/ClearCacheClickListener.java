/*
 * Runs DebugActivity.clearCache when its row is tapped and reports the boolean outcome as a long
 * toast: the success text when it returned true, the failure text otherwise.
 */
package com.selvavik.hotel.log.debuglog;

import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.widget.ToastUtil;

final class ClearCacheClickListener implements View.OnClickListener {
    final DebugActivity activity;

    ClearCacheClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.clearCache()) {
            ToastUtil.makeToast(activity, "清除成功", Toast.LENGTH_LONG).show();
        } else {
            ToastUtil.makeToast(activity, "清除失败", Toast.LENGTH_LONG).show();
        }
    }
}
