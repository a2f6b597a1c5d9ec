/*
 * Holds one login attempt's state: the activity, request code, params, optional order data and a
 * private lock object. loginAndWait posts a LoginTaskRunnable to the app and blocks on the lock
 * until a login callback calls notifyAll. startLogin instead runs a quiet login task without
 * blocking and reports through LoginFlowCallback. The callbacks read and write these
 * package-private fields directly.
 */
package com.selvavik.hotel.webhacker;

import android.app.Activity;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.CustomProgressDialog;

import java.util.HashMap;

public final class LoginSession {
    Activity activity;
    int requestCode;
    /**
     * Both constructors leave this false.
     */
    boolean loginRequired;
    HashMap<String, Object> params;
    boolean waitForResult;
    Object lock;
    HttpTask loginTask;
    HttpTask task;
    Order order;
    HotelDetailResult.Room room;
    Hotel hotel;
    ActionParam bookParams;

    public LoginSession(final Activity activity, final int requestCode,
            final HashMap<String, Object> params, final HttpTask httpTask) {
        // Waits for results by default and carries no order data.
        this(activity, requestCode, params, true, httpTask, null, null,
                null, null);
    }

    public LoginSession(final Activity activity, final int requestCode,
            final HashMap<String, Object> params,
            final boolean waitForResult, final HttpTask httpTask, final Order order,
            final Hotel hotel, final HotelDetailResult.Room room, final ActionParam bookParams) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.params = params;
        this.waitForResult = waitForResult;
        this.lock = new Object();
        this.task = httpTask;
        this.order = order;
        this.room = room;
        this.hotel = hotel;
        this.bookParams = bookParams;
    }

    /**
     * Asks the WebSession for this activity and request code whether key is logged in.
     */
    public final boolean checkPermission(final String key) {
        return WebSession.getInstance(this.activity, this.requestCode).isLoggedIn(key);
    }

    /**
     * 启动登录过程，并同步等待结果返回，会阻塞调用线程。
     * 
     * @param loginTask
     * @param showUi
     * @param callback
     */
    public final void loginAndWait(final HttpTask loginTask,
            final boolean showUi, final ResultHolder callback) {
        final LoginTaskRunnable loginRunnable = new LoginTaskRunnable(this, showUi,
                callback, loginTask);
        if (this.waitForResult && this.lock != null) {
            try {
                // The runnable is posted while the lock is held, so a callback cannot notify
                // before wait starts: the callback needs the same lock, which wait releases.
                synchronized (this.lock) {
                    InnmallApp.getInstance().post(loginRunnable);
                    // Blocks with no timeout until notified; an interrupt only prints its stack
                    // trace and returns.
                    this.lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // Without a lock or waitForResult the call returns at once, and the callbacks skip
            // their notify steps.
            InnmallApp.getInstance().post(loginRunnable);
        }
    }

    /**
     * 重新登录
     * @param params
     * @param callback
     * @param dialog 对话框
     */
    public final void startLogin(final HashMap<String, Object> params,
            final LoginListener callback, final CustomProgressDialog dialog) {
        HttpTask loginTask = HttpTask.createQuiet(this.activity, "login",
                this.requestCode);
        loginTask.keepDialog();
        loginTask.setShowDialog(true);
        loginTask.setDialog(dialog);
        // Null params give an empty map here, while LoginFlowCallback receives the caller's
        // original map, which may be null.
        HashMap<String, Object> params3 = new HashMap<String, Object>(3);
        if (params != null) {
            params3.putAll(params);
        }
        loginTask.silent = false;
        loginTask.taskMode = 1;
        loginTask.mergeParams(params3);
        loginTask.callback = new LoginFlowCallback(this,
                callback, loginTask, false, params,
                true);
        TaskExecutor.getInstance().execute(loginTask);
    }
}
