/*
 * Splash screen shown on launch. It stores Alipay launch extras in AppSession and shows either a
 * cached splash image, clickable to its target URL, or the bundled drawable. Without an Alipay
 * user id and auth code it clears the guide flag and schedules the main screen; with both it runs
 * an AuthLoginTask whose callback gets this activity. scheduleMainStart posts ShowMainTask for 2.5
 * s later, and startMainActivity opens HotelActivity with a transition chosen by whether a splash
 * image was shown, then finishes this screen.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.data.DataManager;
import com.selvavik.hotel.data.task.UpdateTask;
import com.selvavik.hotel.handler.AuthLoginTask;
import com.selvavik.hotel.handler.ConfigTask;
import com.selvavik.hotel.model.SplashInfo;
import com.selvavik.hotel.push.PushService;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TokenPollTask;
import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.image.ImageCallback;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.HackyViewPager;
import com.selvavik.hotel.widget.NavigateView;

import java.util.HashMap;
import java.util.Map;

public class Main extends HuoliActivity {
    /**
     * Static so other classes can read it; onCreate sets it to 1.
     */
    public static int launchState = 0;

    // Opens the hotel screen and closes the splash
    void startMainActivity() {
        startActivity(new Intent(this, HotelActivity.class));
        // A custom splash image gets a top-to-bottom exit; the bundled one fades out to the left.
        if (hasSplashImage) {
            ActivityAnim.overrideTransition(this, R.anim.activity_alphashow, R.anim.activity_top2bottom);
        } else {
            ActivityAnim.overrideTransition(this, R.anim.activity_alphashow, R.anim.activity_alpha_left_dismiss);
        }
        finish();
        System.gc();
    }

    @Override
    protected String getTag() {
        return "splashview";
    }

    @Override
    protected boolean needGestureClose() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        String alipayuserid = intent
                .getStringExtra("alipay_user_id");
        // Null when the app was not opened with Alipay extras.
        AppSession.alipayUserId = alipayuserid;
        String auth_code = intent.getStringExtra("auth_code");
        String app_id = intent.getStringExtra("app_id");
        String version = intent.getStringExtra("version");
        String alipayclientversion = intent
                .getStringExtra("alipay_client_version");
        if (AppSession.debug) {
            StringBuilder sb = new StringBuilder();
            sb.append("支付宝用户ID：").append(alipayuserid);
            sb.append("\nauth_code:").append(TextUtils.isEmpty(auth_code) ? auth_code : "***");
            sb.append("\napp_id:").append(app_id);
            sb.append("\nversion:").append(version);
            sb.append("\nalipay_client_version:").append(alipayclientversion)
                    .append("\n");
            Log.e("Main", sb.toString());
        }
        PushService.start();
        launchState = 1;
        showMainTask = new ShowMainTask(this);
        preferences = getSharedPreferences("settings",
                MODE_PRIVATE);
        setContentView(R.layout.splash);
        DataManager.init(this);
        launcherView = (ViewGroup) findViewById(R.id.appLauncher);
        final ViewGroup layout = launcherView;
        // Null splash info leaves the bundled drawable as the background.
        SplashInfo splash = HotelApp.getInstance().dataManager.getSplashInfo();
        if (splash == null) {
            layout.setBackgroundResource(R.drawable.splash);
        } else {
            splash.getImageUrl();
            splash.getTargetUrl();
            splash.load();
            String imageUrl = splash.getImageUrl();
            String targetUrl = splash.getTargetUrl();
            // Only a bitmap already in the memory cache is shown; otherwise the image is
            // downloaded with no callback and the bundled splash is used for this launch. An empty
            // URL leaves the layout's own background.
            if (!TextUtils.isEmpty(imageUrl)) {
                if (HotelApp.getInstance().getMemoryCache()
                        .contains(imageUrl)) {
                    Bitmap cache = HotelApp.getInstance().getMemoryCache()
                            .getBitmap(imageUrl);
                    Logger.debug("Main",
                            "imgexits  -- setBackgroundDrawable() show:true"
                                    + cache);
                    if (cache != null) {
                        BitmapDrawable d = new BitmapDrawable(cache);
                        layout.setBackgroundDrawable(d);
                        hasSplashImage = true;
                        layout.setOnClickListener(new SplashClickListener(this,targetUrl));
                    } else {
                        layout.setBackgroundResource(R.drawable.splash);
                    }
                } else {
                    HotelApp.getInstance().getMemoryCache()
                            .download(imageUrl, (ImageCallback) null);
                    layout.setBackgroundResource(R.drawable.splash);
                }
            }

        }

        // Both values are needed for the Alipay login; if either is missing, the normal startup
        // path runs.
        if (TextUtils.isEmpty(alipayuserid)
                || TextUtils.isEmpty(auth_code)) {
            finishGuide(preferences);
            refreshTokenIfNeeded();
        } else {
            AuthLoginTask authLoginTask = new AuthLoginTask(this, alipayuserid, auth_code, new AuthLoginCallback(this));

            authLoginTask.executeTask();
        }

        // app 打开事件
        Map<String, String> params = Analytics.baseParams(this);

        String value = getFrom();
        if (!TextUtils.isEmpty(value)) {
            params.put("from", value);
        }
        value = Analytics.loginState();
        params.put("login", value);
        params.put("hour", String.valueOf(DateTimeUtil.getCurrentHour()));

        if (AppSession.isOldUser()) {
            // app 新老客户
            Analytics.trackEvent("openapp.old", params);
        } else {
            // app 新老客户
            Analytics.trackEvent("openapp.new", params);
        }

        Analytics.trackEvent("openapp", params);

        HashMap<String, String> environmentParams = new HashMap<String, String>(2);

        if (MaskUtil.isRoot()) {
            Analytics.putParam(environmentParams, "isRoot", "yes");
        } else {
            Analytics.putParam(environmentParams, "isRoot", "no");
        }

        Analytics.trackEvent("environment", environmentParams);

        new ConfigTask(this).execute();

        new UpdateTask().execute();

        new StartupTask().execute();

        HotelApp.getInstance().initWebHacker();
    }

    private View splashView;

    /**
     * Clears the first-run guide flag only if it is still set, then schedules the main screen.
     */
    final void finishGuide(SharedPreferences preferences) {
        if (preferences.getBoolean("SHOW_MAIN_GUIDE_30", true)) {
            Editor editor = preferences.edit();
            editor.putBoolean("SHOW_MAIN_GUIDE_30", false);
            editor.commit();
        }
        scheduleMainStart();
    }

    boolean hasSplashImage;

    private HackyViewPager guidePager;
    private NavigateView navigateView;
    ViewGroup launcherView;

    /**
     * Writes the guide flag unconditionally and drops the guide views before scheduling the main
     * screen.
     */
    public final void dismissSplash() {
        Editor editor = preferences.edit();
        editor.putBoolean("SHOW_MAIN_GUIDE_30", false);
        editor.commit();
        try {
            splashView.setVisibility(View.GONE);
            launcherView.removeView(splashView);
            splashView = null;
            guidePager = null;
            navigateView = null;
        } catch (Exception e) { // 避免视图为空时崩溃
        }
        scheduleMainStart();
    }

    private int[] guideImages = {R.drawable.guide1,
            R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};

    SharedPreferences preferences;

    ShowMainTask showMainTask;

    boolean mainScheduled = false;



    /**
     * Posts showMainTask 2500 ms later through the app object while holding this activity's lock;
     * each call posts it again.
     */
    private void scheduleMainStart() {
        synchronized (this) {
            mainScheduled = true;

           HotelApp.getInstance().postDelayedRunnable(showMainTask, 2500);
        }

    }

    /**
     * Starts token polling only when there is no authorization or only a Basic one.
     */
    final void refreshTokenIfNeeded() {
        if (TextUtils.isEmpty(AppSession.authorization)
                || AppSession.authorization.startsWith("Basic")) {
            TaskExecutor.execute(new TokenPollTask(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and then kills the whole process instead of returning to any earlier
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
