/*
 * Base class for the app's screens that adds shared lifecycle work: analytics page start and end,
 * push manager resume and pause hooks, an ad refresh after a long absence, and forced portrait
 * orientation. Every receiver registered through it is tracked so onDestroy can unregister it, and
 * every screen listens for an app-wide exit broadcast. Touches first pass through a
 * GestureDetector that closes the screen unless the touch falls in a rectangle added by
 * setCatchTouchView. Loading dialogs are cached by id and dismissed together on destroy.
 * Subclasses supply getTag, used as the log tag and analytics page name, and may override mFinish,
 * which the back key, the gesture and the exit broadcast all go through.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.data.DataManager;
import com.selvavik.hotel.handler.BaseTask;
import com.selvavik.hotel.push.PushManager;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.widget.LoadingDialog;

import java.util.LinkedList;

public abstract class HuoliActivity extends Activity {

    private final static String TAG = "HuoliActivity";

    public static final String ACTIVITY_FROM_EXTRA = "HUOLIACTIVITY_FROM_EXTRA";

    /**
     * Filled by the registerReceiver override and drained in onDestroy.
     */
    private LinkedList<BroadcastReceiver> broadcastReceivers;

    /** 页面跳转来源值 */
    public static final String FROM_PUSH = "push";
    public static final String FROM_WEIXIN = "weixin";

    public static final String DESTROY_KEY = "DESTROY_KEY";

    /**
     * Values stored in activityStatus by onResume and onPause; isActivityShowing compares against
     * the first one.
     */
    private static int ACTIVITY_STATUS_SHOW = 1;
    private static int ACTIVITY_STATUS_PAUSE = 2;

    /** Undefined status */
    protected int activityStatus = 0;

    public static final int PROGRESS_DIALOG = 100;

    private GestureDetector gestureDetector;

    protected abstract String getTag();


    /**
     * Returns the cached dialog when one exists for id, so title and asyncTask are used only on
     * the first call for that id. For example, a second call with PROGRESS_DIALOG and a new task
     * gets back the dialog built around the first task.
     */
    public LoadingDialog createCustomDialog(int id, String title, BaseTask<?, ?, ?> asyncTask){
        if(mManagedDialogs == null){
            mManagedDialogs = new SparseArray<LoadingDialog>(1);
        }
        LoadingDialog dialog = mManagedDialogs.get(id);
        if(dialog==null){
            dialog = new LoadingDialog(this, title, asyncTask);
            mManagedDialogs.put(id, dialog);
        }
        return dialog;
    }

    /** Destroy All dialogs. */
    protected void destroyDialogs(){
        // Dismisses only the dialogs still showing, then drops the cache so the next
        // createCustomDialog builds new dialogs.
        if(mManagedDialogs!=null){
            int count = mManagedDialogs.size();
            for(int i=0; i<count; i++){
                LoadingDialog dialog = mManagedDialogs.valueAt(i);
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            mManagedDialogs = null;
        }
    }

    private SparseArray<LoadingDialog> mManagedDialogs;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug(TAG, "recycle Activity --------");

    }

    private void meizu() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the registerReceiver override, so the exit receiver is also added to
        // broadcastReceivers. onDestroy therefore unregisters it twice, and the overridden
        // unregisterReceiver swallows the exception from the second call.
        registerReceiver(mExitReceiver, new IntentFilter("com.selvavik.hotel.view.HotelApp.exit"));

        if(savedInstanceState!=null){
            Logger.debug(TAG, "reinitActivity ---------");
        }

        DataManager.getInstance(this);
        // dispatchTouchEvent feeds every touch to this detector and finishes the screen when it
        // reports a handled gesture.
        gestureDetector =new GestureDetector(this, new HotelGestureDetector(this));
        getTag();
        Analytics.init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // *******************滑动关闭start*****************************//
    private LinkedList<Rect> touchRects;

    @Override
    public void setContentView(int layoutResID) {
        // The one-argument form passes false, so ViewInjector runs only when a subclass calls the
        // two-argument form directly.
        setContentView(layoutResID, false);
    }

    public void setContentView(int layoutResID, boolean isAddAnim) {
        super.setContentView(layoutResID);
        if (isAddAnim)
            ViewInjector.inject(this, this, 0);
    }

    protected boolean needGestureClose() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Runs before any child view sees the touch. If the point is outside every caught rect and
        // the detector returns true, the screen finishes and the event is consumed, so no child
        // receives it.
        if (needGestureClose()) {
            boolean isIn = false;
            if (touchRects != null) {
                for (Rect rect : touchRects) {
                    if (rect != null && rect.contains((int) e.getX(), (int) e.getY())) {
                        isIn = true;
                        break;
                    }
                }

            }
            if (!isIn) {
                if (gestureDetector.onTouchEvent(e)) {
                    mFinish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    protected void setCatchTouchView(View view) {
        if (view != null) {
            Rect rect = new Rect();
            // The stored rect is the visible display frame of the view's window, as filled by
            // getWindowVisibleDisplayFrame, rather than the view's own bounds.
            view.getWindowVisibleDisplayFrame(rect);
            if (touchRects == null) {
                touchRects = new LinkedList<Rect>();
            }
            touchRects.add(rect);
        }
    }

    // *******************滑动关闭end*****************************//

    @Override
    protected void onResume() {
        super.onResume();
        activityStatus=ACTIVITY_STATUS_SHOW;
        PushManager.getInstance().onActivityResume();
        // When debugMode is false and a background time has been recorded, a gap of at least
        // 360000 ms (six minutes) since the last onPause calls initAd. For example, pausing at t
        // and resuming at t + 400000 ms reinitialises ads. onPause clears debugMode and records
        // the time, and this method sets debugMode back to true after the check.
        if (!HotelApp.debugMode) {
            if(HotelApp.getInstance().getBackgroundTime() != 0
                    && (System.currentTimeMillis()-HotelApp.getInstance().getBackgroundTime() >= 360000L)){
                HotelApp.getInstance().initAd();
            }
            Logger.info(getTag(), "FOREGROUND");
        }
        HotelApp.debugMode = true;
        Analytics.onPageStart(getTag());
    }

    protected void logScreenEnd() {
        Analytics.onPageEnd(getTag());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onActivityStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityStatus=ACTIVITY_STATUS_PAUSE;
        PushManager.getInstance().onActivityPause();
        HotelApp.debugMode = false;
        // Records the timestamp that the next onResume compares against.
        HotelApp.getInstance().setBackgroundTime(System.currentTimeMillis());
        logScreenEnd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mExitReceiver);
        // Dismisses any showing cached dialogs before the window goes away.
        destroyDialogs();

        if (broadcastReceivers != null && broadcastReceivers.size() > 0) {
            for (BroadcastReceiver br : broadcastReceivers) {
                unregisterReceiver(br);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Reacts to the app-wide exit broadcast by closing this screen through mFinish, so subclass
     * close handling runs.
     */
    BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishActivity();
        }
    };

    /**
     * This is the single close path for the back key, the swipe gesture and the exit broadcast.
     * Subclasses override it to add their transition animations.
     */
    protected void mFinish() {
        finish();
    }

    public void finishActivity() {
        mFinish();
    }

    public boolean isActivityShowing(){
        return (activityStatus == ACTIVITY_STATUS_SHOW);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that mFinish, and not the default back handling, closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            mFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            if (view != null) {
                IBinder binder = view.getWindowToken();
                if (binder != null) {
                    imm.hideSoftInputFromWindow(binder, 0);
                }
            }
        }
    }

    public Context getSelfContext() {
        return this;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if(receiver == null){
            return null;
        }
        if (broadcastReceivers == null) {
            broadcastReceivers = new LinkedList<BroadcastReceiver>();
        }
        broadcastReceivers.add(receiver);
        return super.registerReceiver(receiver, filter);
    }

    /** 获取页面跳转来源值*/
    public String getFrom() {
        // The literal fallback applies only when getIntent() returns null. An intent without the
        // extra yields null.
        return getIntent()!= null ?getIntent().getStringExtra(ACTIVITY_FROM_EXTRA) : "正常打开" ;
    }

}
