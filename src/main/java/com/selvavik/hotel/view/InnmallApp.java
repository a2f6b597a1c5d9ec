/*
 * Application class that sets up process-wide services at start and holds the shared state the
 * activities use. onCreate stores the singleton returned by getInstance and builds the main
 * handler, location service, image caches and crash reporting. It registers for push only in the
 * main process and subscribes to EventBus for login events. InnActivity adds and removes names in
 * activityStack, toggles isForeground, and writes the background time that getBackgroundTime reads
 * back. A class-keyed map lets one component hand an object to another, which removes it when
 * taken.
 */
package com.selvavik.hotel.view;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.location.AmapLocationProvider;
import com.selvavik.hotel.location.LocationService;
import com.selvavik.hotel.log.ErrorReportSender;
import com.selvavik.hotel.task.UserInfoTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.image.Cache;
import com.selvavik.hotel.utility.image.FileImgCache;
import com.selvavik.hotel.utility.image.ImageCache;
import com.selvavik.hotel.utility.image.ImageManager;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.widget.ToastUtil;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportField;

@org.acra.annotation.ReportsCrashes(customReportContent = {ReportField.USER_APP_START_DATE, ReportField.USER_CRASH_DATE,
        ReportField.STACK_TRACE, ReportField.TOTAL_MEM_SIZE, ReportField.AVAILABLE_MEM_SIZE,
        ReportField.DUMPSYS_MEMINFO, ReportField.BRAND,
        ReportField.CUSTOM_DATA, ReportField.SHARED_PREFERENCES, ReportField.DEVICE_ID})
public class InnmallApp extends Application {
    public static boolean isForeground = false;
    private static InnmallApp instance;

    /***
     * 已经加入到Activity栈中的Activity名字
     */
    public LinkedList<String> activityStack = new LinkedList<String>();

    @Override
    public void onCreate() {
        LogUtil.logError("HotelApp", "HotelApp onCreate()");

        // The handler is created first so that post, postDelayed and showToast work for anything
        // started below.
        mainHandler = new AppHandler(this);
        AppConstants.isFirstLaunch = false;
        AppConstants.isUpgraded = false;

        // getInstance returns null until this line has run.
        instance = this;
        HotelApp.attachTo(this);

        PhotoCacheManager.getInstance(this);
        locationClient = new LocationService(new AmapLocationProvider());
        this.memoryCache = new FileImgCache();
        defaultCache = new ImageManager(memoryCache);
        diskCache = new ImageManager(new FileImgCache(getCacheDir().getAbsolutePath()));
        ErrorReportSender sender = new ErrorReportSender("/service/v2.0/posterror");
        // The reporter is initialised before the custom sender replaces its default one.
        ACRA.init(this);
        ACRA.getErrorReporter().setReportSender(sender);
        LogUtil.logError("HotelApp", "====dectect shouldInit() ===");

        // 仅在主进程中注册推送
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        boolean shouldInit = false;
        // onCreate runs in every process of the app. Only the process whose pid is ours and whose
        // name equals the package name counts as the main one, so other processes skip push
        // registration.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                shouldInit = true;
                break;
            }
        }
        if (shouldInit) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        // This registration makes onEvent receive LoginEvent posts.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    public static InnmallApp getInstance() {
        return instance;
    }

    public LocationService locationClient;

    private Cache memoryCache;
    private ImageManager defaultCache;
    public ImageManager diskCache;
    Handler mainHandler;

    public final ImageManager getDiskCache() {
        // This returns the manager over the in-memory cache; the manager over the app cache
        // directory is the public diskCache field.
        return defaultCache;
    }


    public final Cache getMemoryCache() {
        return memoryCache;
    }

    public final void post(Runnable r) {
        mainHandler.post(r);
    }

    public final void postDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    public final void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public final Handler getMainHandler() {
        return mainHandler;
    }

    HashMap<Class, Object> serviceMap;

    public final synchronized void registerService(Object service, Class clazz) {
        if (serviceMap == null) {
            // The map starts with capacity 2, and a second register for the same class replaces
            // the earlier object.
            serviceMap = new HashMap<Class, Object>(2);
        }
        serviceMap.put(clazz, service);
    }

    public final synchronized Object takeService(Class clazz) {
        Object ret = null;
        if (serviceMap != null && serviceMap.containsKey(clazz)) {
            // Taking removes the entry, so a service can be taken only once: after
            // registerService(s, Foo.class), the first takeService(Foo.class) returns s and the
            // next returns null.
            ret = serviceMap.get(clazz);
            serviceMap.remove(clazz);
        }
        return ret;
    }

    public void onEvent(LoginEvent e) {
        // A null or failed login does nothing. A successful one runs UserInfoTask through
        // TaskExecutor, then loads and syncs brand data.
        if (e != null && e.success) {
            UserInfoTask uit = new UserInfoTask(this);
            TaskExecutor.getInstance();
            TaskExecutor.execute(uit);

            BrandDataUtil.load();
            BrandDataUtil.sync();
        }
    }

    public final long getBackgroundTime() {
        String time = PrefsUtil.getSettingIn(getApplicationContext(), "web_common", "backgroundtime", "");
        long ret = 0;
        // The value is written by InnActivity.onPause. An empty or missing setting gives 0, which
        // InnActivity.onResume treats as no recorded time.
        if (!TextUtils.isEmpty(time)) {
            ret = TypeUtils.parseLong(time);
        }
        return ret;
    }

    public final void showToast(String message) {
        // Toasts must be shown from a looper thread, so calls from other threads are posted to the
        // main handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new ToastRunnable(this, message));
        } else {
            ToastUtil.makeToast(this, message, ToastUtil.lengthShort).show();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // This clears the shared image cache singleton to free memory when the system reports low
        // memory.
        ImageCache.getInstance().clear();
        LogUtil.logError("HotelApp", "====onLowMemory====");
    }
}
