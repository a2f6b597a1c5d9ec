package com.selvavik.hotel.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.log.debuglog.DebugActivity;
import com.selvavik.hotel.log.debuglog.LogActivity;
import com.selvavik.hotel.log.debuglog.LogSources;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.MoreActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.WelcomeActivity;
import com.selvavik.hotel.webhacker.WebUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The debug screen of a debug build, opened from the settings screen's "调试" row. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        resetStatic(LogSources.class, "debugLogSource");
        resetStatic(LogSources.class, "crashLogSource");
        resetStatic(LogActivity.class, "logSource");
        AppConstants.isDebugMode = true;
        app = AppDriver.withServer();
        app.returningUser();
        app.loggedIn("13800000007");
        app.launch();
        // main screen → 个人中心 → 设置 → 调试 (the row a debug build adds)
        app.current.findViewById(R.id.usercenter_rb).performClick();
        app.follow(3000);
        clickRow(app.current, "设置");
        app.follow(3000);
        assertEquals(MoreActivity.class, app.current.getClass());
        clickRow(app.current, "调试");
        app.follow(1000);
        assertEquals(DebugActivity.class, app.current.getClass());
    }

    @After
    public void tearDown() {
        AppConstants.isDebugMode = false;
        app.stop();
    }

    /** 查看网络日志: the requests of the start are listed; 分享 gzips today's log and hands it to the share sheet. */
    @Test
    public void networkLogIsListedAndShared() throws Exception {
        clickRow(app.current, "查看网络日志");
        app.follow(1000);
        assertEquals(LogActivity.class, app.current.getClass());
        ListView list = (ListView) app.current.findViewById(R.id.loglist);
        assertTrue(list.getAdapter().getCount() > 0);
        String entry = (String) list.getAdapter().getItem(0);
        assertTrue(entry, entry.contains(app.server.url()));

        app.current.findViewById(R.id.share).performClick();
        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File gzip = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        try (InputStream in = new GZIPInputStream(new java.io.FileInputStream(gzip))) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("requestEnd-------"));
        }
    }

    /** 查看崩溃日志 with no crash written today shows an empty log without the paging buttons. */
    @Test
    public void emptyCrashLogShowsNoEntries() throws Exception {
        clickRow(app.current, "查看崩溃日志");
        app.follow(1000);
        assertEquals(LogActivity.class, app.current.getClass());
        assertEquals(null, ((ListView) app.current.findViewById(R.id.loglist)).getAdapter());
        assertEquals(View.GONE, app.current.findViewById(R.id.more_controll_view).getVisibility());
    }

    /** 清除缓存信息 deletes the app's folder on the SD card; 更改设备id gives a new device id; 重设引导信息 opens the welcome pages. */
    @Test
    public void cacheDeviceIdAndWelcome() throws Exception {
        File cached = new File(Environment.getExternalStorageDirectory(), ".com.innmall/cache/a.png");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        clickRow(app.current, "清除缓存信息");
        assertFalse(cached.exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".com.innmall").exists());
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "清除成功"));

        String before = WebUtils.deviceId;
        clickRow(app.current, "更改设备id(7天专用)");
        assertNotEquals(before, WebUtils.deviceId);

        clickRow(app.current, "重设引导信息");
        app.follow(500);
        assertEquals(WelcomeActivity.class, app.current.getClass());
    }

    /** Clicks the row showing this text once the screen shows it (screens fill in from background tasks). */
    static void clickRow(Activity activity, String text) throws Exception {
        for (int i = 0; i < 400 && find(activity.getWindow().getDecorView(), text) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View row = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, row);
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** A fresh process has these unset; they hold paths of an earlier test's SD card. */
    static void resetStatic(Class<?> cls, String field) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
