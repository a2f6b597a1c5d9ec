package com.selvavik.hotel.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.OrderUploadLogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crash reports, order-upload error reports and the device re-registration after an expired login. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.returningUser();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A crash that ACRA catches reaches the server's posterror with its stack trace. */
    @Test
    public void crashReportIsPostedToTheServer() throws Exception {
        app.launch();
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("debug-crash-42"));
        List<String> reports = waitFor(() -> app.server.errorReports().isEmpty() ? null : app.server.errorReports());
        assertTrue(reports.get(0), reports.get(0).contains("STACK_TRACE=java.lang.IllegalStateException: debug-crash-42"));
    }

    /** An order whose upload failed is reported with the upload result and its request fields. */
    @Test
    public void failedOrderUploadIsReported() throws Exception {
        app.launch();
        Order order = new Order();
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("hid", "H1001");
        order.setWebOrderInfo(info);
        TaskExecutor.getInstance().execute(new OrderUploadLogTask(app.current, order, null));
        List<String> reports = waitFor(() -> app.server.errorReports().isEmpty() ? null : app.server.errorReports());
        assertTrue(reports.get(0), reports.get(0).startsWith("\nuploadOrderResult == null============\n"));
        assertTrue(reports.get(0), reports.get(0).contains("hid=H1001"));
    }

    /** A login the server no longer knows: the user centre's profile request clears it, asks to log in again and registers the device anew. */
    @Test
    public void expiredLoginRegistersTheDeviceAgain() throws Exception {
        app.context().getSharedPreferences("kflqsetting", 0).edit().putString("token", "login-of-an-earlier-server").commit();
        app.launch();
        app.current.findViewById(R.id.usercenter_rb).performClick();
        app.follow(3000);
        app.current.findViewById(R.id.userinfo_view).performClick();
        waitFor(() -> app.texts().contains("登录信息失效，请重新登录~") ? "" : null);
        String token = waitFor(() -> AppConstants.token.startsWith("device") ? AppConstants.token : null);
        assertEquals(token, PrefsUtil.getSetting(app.context(), "token", ""));
        assertFalse(AppConstants.isLoggedIn());
    }

    static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = check.call();
            if (value != null)
                return value;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
