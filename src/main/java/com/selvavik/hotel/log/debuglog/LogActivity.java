/*
 * Hosts a LogView and hands it a LogSource. start passes the source through a static field rather
 * than the Intent, so that field keeps the last source across launches, and onCreate falls back to
 * the debug log source when nothing was ever set.
 */
package com.selvavik.hotel.log.debuglog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.view.R;

public class LogActivity extends InnActivity {
    @InjectView(value = R.id.logview)
    LogView logView;
    private static LogSource logSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_activity);

        if (null == logSource) {
            logSource = LogSources.getDebugLogSource();
        }
        logView.setLogSource(logSource);
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    public static void start(Context context, LogSource logSource) {
        LogActivity.logSource = logSource;
        context.startActivity(new Intent(context, LogActivity.class));
        ActivityAnim.enterFromLeftIfActivity(context);
    }
}
