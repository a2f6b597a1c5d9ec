package com.selvavik.hotel.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data.InnmallDbHelper;
import com.selvavik.hotel.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way Android does, from its launcher, with the backend stand-in running,
 * follows the screens it opens on its own and tells what the shown screen holds. Used by the
 * start command (RunApp) and by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDriver {
    public StubServer server;
    public Activity current;
    public final List<Activity> shown = new ArrayList<Activity>();

    /** Starts the stand-in server and points the app at it (before the app's first request). */
    public static AppDriver withServer() {
        AppDriver d = new AppDriver();
        // a fresh process: nobody logged in until the app reads its prefs
        AppConstants.token = "";
        AppConstants.uid = null;
        try { // the badge poll loop of the last test's process ends; a new one polls this server
            java.lang.reflect.Field running = com.selvavik.hotel.task.PullTaskManager.class.getDeclaredField("running");
            running.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) running.get(com.selvavik.hotel.task.PullTaskManager.getInstance())).set(false);
            // the web engine's channel sessions of the last test's process
            java.lang.reflect.Field sessions = com.selvavik.hotel.webhacker.WebSession.class.getDeclaredField("sessions");
            sessions.setAccessible(true);
            ((java.util.Map<?, ?>) sessions.get(null)).clear();
            // nothing of the last test's process listens on the event bus, only this test's application
            de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
            java.lang.reflect.Field subscribers = bus.getClass().getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object s : new ArrayList<Object>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet()))
                if (s != RuntimeEnvironment.getApplication())
                    bus.unregister(s);
            // the bus's main-thread poster waits for a message of the last test's looper, which is gone
            java.lang.reflect.Field poster = bus.getClass().getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            java.lang.reflect.Field active = poster.getType().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster.get(bus), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // databases, caches, the album selection, campaign state and the web engine's config and
        // files of the last test's process
        resetSingletons(InnmallDbHelper.class, com.selvavik.hotel.data.FunnelDao.class,
                com.selvavik.hotel.webhacker.order.OrderDao.class, com.selvavik.hotel.task.PullTaskManager.class,
                com.selvavik.hotel.app.PhotoCacheManager.class, com.selvavik.hotel.SixForFive.SixForFiveManager.class,
                com.selvavik.hotel.data.HotelCacheDb.class, com.selvavik.hotel.webhacker.storage.FileStorage.class,
                com.selvavik.hotel.data.DataCenter.class);
        HotelApp.getInstance().dataManager = com.selvavik.hotel.data.DataCenter.getInstance(RuntimeEnvironment.getApplication());
        com.selvavik.hotel.webhacker.HttpTaskConfigManager.instance = null;
        com.selvavik.hotel.view.comment.CommentPicEditActivity.order = null; // the order a photo review is for
        // the tasks of the last test's process end: their pool threads are interrupted
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("InnmallTask #"))
                t.interrupt();
        com.selvavik.hotel.pay.PayRequest.setPaid(false); // payments answer unpaid unless a test says so
        d.server = StubServer.start();
        AppConstants.serverUrl = d.server.url();
        AppConstants.mapApiUrl = d.server.url(); // the map web service's stand-in
        com.amap.api.services.geocoder.GeocodeSearch.serviceUrl = d.server.url(); // the AMap geocoder's service
        // the device has a position fix, in Beijing, as a phone outdoors would
        d.deviceAt(39.9087, 116.3975);
        // and it is noon there: from midnight to four the app books the night before and turns to its night theme
        clockAt(12);
        return d;
    }

    /** The device's time zone is one where it is now this hour. */
    public static void clockAt(int hour) {
        int min = (int) (((hour * 60 - System.currentTimeMillis() / 60000 % 1440) % 1440 + 1440) % 1440);
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(
                java.time.ZoneOffset.ofTotalSeconds((min > 720 ? min - 1440 : min) * 60)));
    }

    /** A later launch: the welcome pages were seen before. */
    public void returningUser() {
        context().getSharedPreferences("kflqsetting", 0).edit().putString("lastversion", "6.5.0").commit();
    }

    /** A user the server knows is logged in on this device. */
    public void loggedIn(String phone) {
        context().getSharedPreferences("kflqsetting", 0).edit().putString("token", server.loginToken(phone)).commit();
    }

    /** A fresh process has no singletons yet: the ones kept from an earlier test are dropped. */
    static void resetSingletons(Class<?>... classes) {
        try {
            for (Class<?> c : classes) {
                java.lang.reflect.Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device reports this position through Android's LocationManager (network and GPS). */
    public void deviceAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            android.location.Location fix = new android.location.Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    public Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the package's launcher activity and follows the screens started on their own. */
    public Activity launch() throws Exception {
        Context c = context();
        Intent launcher = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        open(launcher);
        return follow(8000);
    }

    /** Builds and shows the activity an intent names. */
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        shown.add(current);
        return current;
    }

    /** Runs the main looper and background work for ms of app time, opening every started activity. */
    public Activity follow(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(15); // background work gets real time too
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null)
                open(next);
        }
        return current;
    }

    /**
     * Follows the app until the condition holds or realMs of real time have passed (tasks with a
     * progress dialog deliver their result after a real-time pause). Returns whether it holds.
     */
    public boolean until(java.util.function.BooleanSupplier condition, long realMs) throws Exception {
        long end = System.currentTimeMillis() + realMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            follow(100);
        }
        return true;
    }

    /** The visible texts of the shown activity, its latest dialog and toast. */
    public List<String> texts() {
        List<String> out = new ArrayList<String>();
        if (current != null && !current.isFinishing())
            collect(current.getWindow().getDecorView(), out);
        // dialogs of the shown activity (a dialog on the application context can't show on a device)
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && activityOf(dialog.getContext()) == current)
                collect(dialog.getWindow().getDecorView(), out);
        String toast = toast();
        if (toast != null)
            out.add("toast: " + toast);
        return out;
    }

    /** The text of the latest toast, also when it shows it in its own view (ToastUtil). */
    public static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (latest == null || latest.getView() == null)
            return ShadowToast.getTextOfLatestToast();
        List<String> texts = new ArrayList<String>();
        collect(latest.getView(), texts);
        return String.join(" ", texts);
    }

    static Context activityOf(Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity))
            c = ((android.content.ContextWrapper) c).getBaseContext();
        return c;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (text != null && text.length() > 0)
                out.add(text.toString());
            else if (hint != null && hint.length() > 0)
                out.add("[" + hint + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                collect(g.getChildAt(i), out);
        }
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(current == null ? "none" : current.getClass().getName()).append('\n');
        for (String t : texts())
            sb.append("  ").append(t).append('\n');
        return sb.toString();
    }

    public void stop() {
        // a started task waits, spinning, until the main thread has run its onPreExecute; the looper
        // runs those before this test's looper is dropped, as a device's would
        for (long end = System.currentTimeMillis() + 3000; tasksWaitingForLooper() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (server != null)
            server.stop();
    }

    static boolean tasksWaitingForLooper() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            if (t.getKey().getName().startsWith("InnmallTask #") && t.getValue().length > 0
                    && t.getValue()[0].getClassName().endsWith(".WorkerCallable"))
                return true;
        return false;
    }

    /** The start command's run: system properties pick the start state (see README). */
    @Test
    public void run() throws Exception {
        AppDriver d = withServer();
        try {
            if (Boolean.getBoolean("app.returning") || Boolean.getBoolean("app.loggedIn"))
                d.returningUser();
            if (Boolean.getBoolean("app.loggedIn"))
                d.loggedIn("13800000000");
            if (Boolean.getBoolean("app.serverDown"))
                d.server.stop();
            d.launch();
            System.out.println(d.describe());
        } finally {
            d.stop();
        }
    }
}
