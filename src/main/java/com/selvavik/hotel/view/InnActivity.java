/*
 * Abstract base activity that shares theme handling, lifecycle bookkeeping and fragment helpers.
 * onCreate applies the theme, restored from saved state, before super.onCreate, registers an exit
 * broadcast receiver and adds the class name to the application's activityStack. finish removes
 * that name again and, for a screen opened from a push, restarts at SplashActivity once the stack
 * is empty. onResume and onPause flip the application-wide foreground flag, record the background
 * time in preferences, and start or stop the pull task schedule. Receivers registered through this
 * class are remembered and unregistered in onDestroy, and runnables queued with postOnResume run
 * after the next resume.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data.DataInitializer;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.webhacker.ExceptionUtil;
import com.selvavik.hotel.widget.CustomProgressDialog;

import java.util.Calendar;
import java.util.LinkedList;

public abstract class InnActivity extends FragmentActivity {
    /**
     * These are the values stored in lifecycleState, which stays 0 until the first onResume.
     */
    private static int resumedState = 0x01;
    private static int pausedState = 0x02;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the resolved theme id lets onCreate reapply the same theme, including the dark
        // one, when the system recreates the activity.
        outState.putInt("appTheme", theme);
        LogUtil.logError("AppActivity", "recycle Activity --------");
    }

    private int theme = 0;
    protected int lifecycleState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            theme = savedInstanceState.getInt("appTheme");
        }
        // setTheme has to run before super.onCreate and before setContentView for the theme to
        // apply to the inflated views.
        applyTheme(theme);
        DataInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        // This goes through the overridden registerReceiver below, so exitReceiver is also added
        // to receivers.
        registerReceiver(this.exitReceiver, new IntentFilter("com.selvavik.hotel.view.HotelApp.exit"));
        if (savedInstanceState != null) {
            LogUtil.logError("AppActivity", "reinitActivity ---------");
        }
        EventLogger.start();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示
        // 获取从哪个来源启动
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("HUOLIACTIVITY_FROM_EXTRA");
        EventLogger.logPageStart(getPageName());
        // Only the simple class name is stored, so two instances of the same screen add two equal
        // entries and each finish removes one of them.
        InnmallApp.getInstance().activityStack.add(this.getClass().getSimpleName());

    }

    /**
     * 应用选定的主题风格 ---控制应用主题风格
     */
    private void applyTheme(int theme) {
        // A value of 0 means no theme was chosen, so it falls back to the light theme; this also
        // turns a restored 0 into a concrete style id.
        if (theme != 0) {
            this.theme = theme;
        } else {
            this.theme = R.style.AppTheme_Light;
        }
        this.setTheme(this.theme);
    }

    /**
     * 根据当前时间和模式来选择启用日夜模式 注意:此函数必须在setContentView之前被调用才会生效
     *
     * @param dayNightMode true 代表开启夜间模式
     */
    public final void applyDayNightTheme(boolean dayNightMode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // 夜晚启用夜间模式
        if (dayNightMode && currentHour >= 0 && currentHour <= 3) {
            // 应用黑暗风格的主题
            theme = R.style.AppTheme_Dark;
            // Only hours 0 through 3 select the dark theme. At 02:30 the hour is 2 and the dark
            // theme applies; at 04:00, or when dayNightMode is false, applyTheme(0) resets to the
            // light theme.
            applyTheme(theme);
        } else {
            applyTheme(0);
        }
    }

    public final int getThemeResId() {
        return theme;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every plain setContentView injects annotated views into this activity right after
        // inflation. Subclasses that wrap the layout call setContentViewWithInjection with false
        // and inject later.
        setContentViewWithInjection(layoutResID, true);
    }

    public final void setContentViewWithInjection(int layoutResID, boolean needInjection) {
        super.setContentView(layoutResID);
        if (needInjection) {
            ViewInjector.inject(this, this, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleState = resumedState;
        // After any InnActivity has paused with no resume since, isForeground is false here, so
        // the FOREGROUND log marks a return from another screen or from the background.
        if (!InnmallApp.isForeground) {
            long lastTime = InnmallApp.getInstance().getBackgroundTime();
            if (lastTime != 0) {
                long currentTime = System.currentTimeMillis();
                lastTime = InnmallApp.getInstance().getBackgroundTime();

            }
            LogUtil.logDebug(getPageName(), "FOREGROUND");
        }
        InnmallApp.isForeground = true;
        EventLogger.onActivityResume(this);
        // This is paired with scheduleStop in onPause, so pull tasks are scheduled only while an
        // activity of this type is resumed.
        PullTaskManager.getInstance().scheduleStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleState = pausedState;
        InnmallApp.isForeground = false;
        InnmallApp app = InnmallApp.getInstance();
        long currentTime = System.currentTimeMillis();
        // The pause time is stored as a string and read back by InnmallApp.getBackgroundTime.
        PrefsUtil.putSettingIn(app.getApplicationContext(), "web_common", "backgroundtime", String.valueOf(currentTime));

        PullTaskManager.getInstance().scheduleStop();

        EventLogger.onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private SparseArray<CustomProgressDialog> dialogs;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitReceiver is also in receivers, so the loop below unregisters it a second time; the
        // overriding unregisterReceiver swallows the exception that a repeated unregister throws.
        unregisterReceiver(this.exitReceiver);

        if (dialogs != null) {
            int size = dialogs.size();
            for (int i = 0; i < size; i++) {
                CustomProgressDialog dialog = dialogs.valueAt(i);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialogs = null;
        }

        if (receivers != null && receivers.size() > 0) {
            for (BroadcastReceiver r : receivers) {
                unregisterReceiver(r);
            }
        }

        // This drops any EventBus subscription held for this activity once it is destroyed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * 启动来源
     */
    private String fromSource;

    @Override
    public void finish() {
        super.finish();
        InnmallApp.getInstance().activityStack.remove(this.getClass().getSimpleName());
        // Main and splash screens never trigger the restart.
        if (!(this instanceof MainActivity) && !(this instanceof SplashActivity)) {
            if (TextUtils.equals("push", fromSource)) {
                // 如果从push来的
                if (InnmallApp.getInstance().activityStack.size() <= 0) {
                    // 自动重启应用
                    Intent intent = new Intent(this, SplashActivity.class);
                    // For example, a push opens a detail screen with nothing else on the stack;
                    // finish removes its name, the size becomes 0, and the splash screen is
                    // started.
                    startActivity(intent);
                }

            }
        }
    }


    protected void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key goes through closeActivity, so subclasses change back behaviour by
            // overriding that method; returning true stops the default handling.
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract String getPageName();

    public final Context asContext() {
        return this;
    }

    /**
     * Field initializers run during construction, so this receiver already exists when onCreate
     * registers it.
     */
    BroadcastReceiver exitReceiver = new ExitBroadcastReceiver(this);

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Any exception from unregistering, such as for a receiver that is no longer registered,
        // is swallowed.
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    private LinkedList<BroadcastReceiver> receivers;

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A null receiver is neither tracked nor registered, and the call returns null.
        if (receiver == null) {
            return null;
        }
        if (receivers == null) {
            receivers = new LinkedList<BroadcastReceiver>();
        }
        receivers.add(receiver);
        return super.registerReceiver(receiver, filter);
    }

    public final boolean setFragment(int holder, InnFragment fragment) {
        try {
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(holder, fragment);
                ft.commit();
                // executePendingTransactions runs the commit immediately, so the fragment is
                // attached when this returns true. A result of false means the fragment was null
                // or an exception occurred, which is logged only in debug mode.
                fm.executePendingTransactions();
                return true;
            }
        } catch (Exception e) {
            if (AppConstants.isDebugMode) {
                LogUtil.logError("InnActivity", "setFragment error:" + ExceptionUtil.getStackTraceString(e));
            }

        }
        return false;
    }

    /**
     * This uses the same immediate-commit pattern as setFragment: a null fragment is ignored and
     * errors are logged only in debug mode.
     */
    protected final void hideFragment(Fragment fragment) {
        try {
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(fragment);
                ft.commit();
                fm.executePendingTransactions();
            }
        } catch (Exception e) {
            if (AppConstants.isDebugMode) {
                LogUtil.logError("InnActivity", "hideFragment error:" + ExceptionUtil.getStackTraceString(e));
            }
        }
    }

    protected final void showFragment(Fragment fragment) {
        try {
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.show(fragment);
                ft.commit();
                fm.executePendingTransactions();
            }
        } catch (Exception e) {
            if (AppConstants.isDebugMode) {
                LogUtil.logError("InnActivity", "hideFragment error:" + ExceptionUtil.getStackTraceString(e));
            }
        }
    }

    public final InnActivity asInnActivity() {
        return this;
    }

    private LinkedList<Runnable> pendingRunnables;

    /**
     * Runnables queue in order and each runs once after the next onPostResume, so calls made while
     * already resumed wait for the following resume.
     */
    public final void postOnResume(Runnable run) {
        if (pendingRunnables == null) {
            pendingRunnables = new LinkedList<Runnable>();
        }
        pendingRunnables.add(run);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (pendingRunnables != null) {
            for (Runnable r : pendingRunnables) {
                r.run();
            }
            // Clearing the list after the loop makes each runnable run only once.
            pendingRunnables.clear();
        }
    }

}
