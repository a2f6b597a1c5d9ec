/*
 * Application object holding process-wide services: data center, two bitmap caches, data store,
 * service manager, banner and user models, and a Handler on the creating thread's looper. onCreate
 * builds these, sets up ACRA crash reporting with an HTTP sender, then starts StartupTask.
 * attachTo instead builds an instance on an existing Context and publishes it as the static
 * instance. Other code reaches it through getInstance(), posts work through the handler methods,
 * and hands objects across with putInstance/takeInstance.
 */
package com.selvavik.hotel.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.core.AppConfig;
import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.data.DataCenter;
import com.selvavik.hotel.data.DataManager;
import com.selvavik.hotel.data.DataStore;
import com.selvavik.hotel.handler.DataRefreshTask;
import com.selvavik.hotel.location.AmapLocationProvider;
import com.selvavik.hotel.location.LocationHelper;
import com.selvavik.hotel.model.BannerConfig;
import com.selvavik.hotel.location.LocationProvider;
import com.selvavik.hotel.model.ChannelPromo;
import com.selvavik.hotel.model.UserModel;
import com.selvavik.hotel.pref.PreferenceUtil;
import com.selvavik.hotel.service.CrashReportHandler;
import com.selvavik.hotel.service.HttpSenderConfigurationTask;
import com.selvavik.hotel.service.ServiceManager;
import com.selvavik.hotel.stat.PageTracker;
import com.selvavik.hotel.utility.AppUtils;
import com.selvavik.hotel.utility.BitmapCache;
import com.selvavik.hotel.utility.CacheStore;
import com.selvavik.hotel.utility.DefaultCacheStore;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.webhacker.LoginManager;
import com.selvavik.hotel.webhacker.UrlUtils;
import com.selvavik.hotel.webhacker.WebHacker;

import java.util.HashMap;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
customReportContent = { ReportField.USER_APP_START_DATE, ReportField.USER_CRASH_DATE,
        ReportField.STACK_TRACE, ReportField.TOTAL_MEM_SIZE,
        ReportField.AVAILABLE_MEM_SIZE, ReportField.DUMPSYS_MEMINFO,
        ReportField.BRAND, ReportField.CUSTOM_DATA,
        ReportField.SHARED_PREFERENCES, ReportField.DEVICE_ID })
public class HotelApp extends Application {
	public static boolean debugMode = false;

	public static AppUtils appUtils;

	private static HotelApp instance;
	public DataCenter dataManager;
	public ServiceManager database;
	public BitmapCache cache;
	private CacheStore cacheStore;
	private BitmapCache memoryCache;
	public DataStore dataStore;
	/** The banners of each slot; none until something loads them. */
	public BannerConfig bannerConfig;

	Handler handler;

	HashMap<Class, Object> instances;

	public UserModel userModel;
	public ChannelPromo modelRepository;
	public PageTracker pageTracker = new PageTracker();

	@Override
	public void onCreate() {
		Logger.log("HotelApp", "HotelApp onCreate()");
		handler = new Handler();
		DataManager.init();
		AppSession.appConfig = new AppConfig();
		dataManager = DataCenter.getInstance(this);
		// instance is published only here, so getInstance() returns null to anything that runs
		// earlier in onCreate.
		instance = this;

		cacheStore = new DefaultCacheStore();
		memoryCache = new BitmapCache(cacheStore);
		// The two caches use different stores: only cache's store is given the app's cache
		// directory path.
		cache = new BitmapCache(new DefaultCacheStore(getCacheDir().getAbsolutePath()));
		dataStore = new DataStore();
		// 发送错误日志
		String url = "http://api.hotelapp.example:80";
		url += "/service/v2.0/posterror";
		HttpSenderConfigurationTask config = new HttpSenderConfigurationTask(url);
		// 启动error异常日志
		ACRA.init(this, config);
		// The error reporter is fetched only after ACRA.init has run with the URL-configured
		// sender.
		ACRA.getErrorReporter().setExceptionHandlerInitializer(new CrashReportHandler(this));
		new StartupTask(this);
	}

	public static void initAppUtils() {
		appUtils = new AppUtils();
	}

	public final void initWebHacker() {
		LoginManager.init(this);
		WebHacker sm = WebHacker.getInstance(this);
		sm.start();
	}

	public static HotelApp getInstance() {
		return instance;
	}

	// The manifest's Application is InnmallApp: the old screens get their HotelApp on its context.
	static void attachTo(Context base) {
		// This object is not created by the system, so the fields that onCreate would set are
		// filled by hand. dataStore, cacheStore and the models are left unset on this path.
		HotelApp app = new HotelApp();
		app.attachBaseContext(base);
		app.handler = new Handler();
		app.dataManager = DataCenter.getInstance(base);
		app.memoryCache = new BitmapCache(new DefaultCacheStore());
		app.cache = new BitmapCache(new DefaultCacheStore(base.getCacheDir().getAbsolutePath()));
		app.initDatabase();
		initAppUtils();
		instance = app;
	}

	public final void initDatabase() {
		database = new ServiceManager(this);
	}

	public static void initLocation() {
		LocationProvider provider = new AmapLocationProvider();
		AppSession.location = new LocationHelper(provider);
	}

	public final BitmapCache getMemoryCache() {
		return memoryCache;
	}

	public final void refreshData() {
		if (dataManager != null) {
			dataManager.refresh();
		}
		// Refreshes the data center when present, then always starts DataRefreshTask, which
		// reports to RefreshCallback.
		new DataRefreshTask(this, new RefreshCallback(this)).startTask(new Void[0]);
	}

	public final void postMessage(Message message) {
		handler.sendMessage(message);
	}

	public final void postRunnable(Runnable run) {
		handler.post(run);
	}

	public final void postDelayedRunnable(Runnable run, int delay) {
		handler.postDelayed(run, delay);
	}

	public final void removeRunnable(Runnable run) {
		handler.removeCallbacks(run);
	}

	public final Handler getHandler() {
		return handler;
	}

	public final synchronized void putInstance(Object instance, Class type) {
		// Created lazily with capacity 2; the map keeps one object per Class, so putting a second
		// object of the same type replaces the first.
		if (instances == null) {
			instances = new HashMap<Class, Object>(2);
		}
		instances.put(type, instance);
	}

	public final synchronized Object takeInstance(Class type) {
		Object instance = null;
		if (instances != null) {
			// One-shot: the entry is removed when taken, so a second call for the same type
			// returns null. Both methods lock on this app.
			if (instances.containsKey(type)) {
				instance = instances.get(type);
				instances.remove(type);
			}
		}
		return instance;
	}

	public final void initAd() {
		LoginManager.init(this);
	}

	public final long getBackgroundTime() {
		String s = PreferenceUtil.getString(getApplicationContext(), "web_common", "backgroundtime", "");
		// Stored as a string; a missing or empty value reads as 0, and anything else is left to
		// UrlUtils.parseLong.
		return TextUtils.isEmpty(s) ? 0l : UrlUtils.parseLong(s);
	}

	public final void setBackgroundTime(long millis) {
		PreferenceUtil.putString(getApplicationContext(), "web_common", "backgroundtime", String.valueOf(millis));
	}

	public final void exit() {
		// initLocation() must have run before this, since AppSession.location is used without a
		// null check.
		AppSession.location.stop();
		if (dataManager != null) {
			dataManager.close();
		}

		// Receivers registered for this action string are told the app is exiting.
		Intent intent = new Intent("com.selvavik.hotel.view.HotelApp.exit");
		sendBroadcast(intent);
	}
}
