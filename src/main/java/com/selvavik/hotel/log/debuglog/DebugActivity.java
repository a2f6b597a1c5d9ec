/*
 * Debug menu screen: onCreate builds a vertical list of InnTextItem rows inside the injected
 * content view, and each row gets a small listener class that holds this activity. The network log
 * row is the one exception and routes to this activity's own onClick. clearCache is public so
 * ClearCacheClickListener can call it and turn its boolean into a toast. start and closeActivity
 * each pair the launch or close with a slide animation.
 */
package com.selvavik.hotel.log.debuglog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.InnTextItem;

import java.io.File;

public class DebugActivity extends InnBaseActivity implements View.OnClickListener {
    @InjectView(value = R.id.content_view)
    ViewGroup contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity);
        setTitle("调试");

        // Rows go into a fresh container so the whole menu is added to contentView in one call at
        // the end.
        LinearLayout root = new LinearLayout(this);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setBackgroundColor(getResources().getColor(R.color.transparent));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_VERTICAL);

        InnTextItem tv = new InnTextItem(this);
        tv.setText((CharSequence) "重设引导信息");
        tv.setOnClickListener(new OpenWelcomeListener(this));
        root.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv = new InnTextItem(this);
        tv.setText((CharSequence) "查看网络日志");
        // Passing this routes the click to onClick below, which opens the network log whatever the
        // view id.
        tv.setOnClickListener(this);
        root.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv = new InnTextItem(this);
        tv.setText((CharSequence) "查看崩溃日志");
        tv.setOnClickListener(new CrashLogClickListener(this));
        root.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv = new InnTextItem(this);
        tv.setText((CharSequence) "内存泄漏测试");
        tv.setOnClickListener(new LeakCanaryClickListener(this));
        root.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv = new InnTextItem(this);
        tv.setText((CharSequence) "清除缓存信息");
        tv.setOnClickListener(new ClearCacheClickListener(this));
        root.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        InnTextItem tvDeviceId = new InnTextItem(this);
        tvDeviceId.setText((CharSequence) "更改设备id(7天专用)");
        tvDeviceId.setOnClickListener(new ResetDeviceIdClickListener(this));
        root.addView(tvDeviceId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final String getPageName() {
        return "DebugActivity";
    }

    @Override
    public void onClick(View view) {
        // The switch has only a default branch, so every view using this listener opens
        // LogActivity with the debug log source, the one LogSources builds on the netlog folder.
        switch (view.getId()) {
            default:
                LogActivity.start(this, LogSources.getDebugLogSource());
        }
    }

    @Override
    protected final void closeActivity() {
        // Runs the base close first, then applies the slide animation.
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    public static final void start(Context context) {
        context.startActivity(new Intent(context, DebugActivity.class));
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    /**
     * Deletes the app's folder at the root of external storage recursively; returns true whenever
     * no exception escapes, and false, with an error log, when one does.
     */
    public final boolean clearCache() {
        boolean result = true;
        try {
            String exteral = "";
            // The folder path is only set when external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                exteral = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.com.innmall/";
            }

            File dir = new File(exteral);
            CommonUtils.deleteRecursively(dir);
        } catch (Exception ex) {
            result = false;
            LogUtil.logError("DebugActivity", "(DebugActivity) --- empty cache error");
        }

        return result;
    }
}
