package com.selvavik.hotel.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages to customer service are kept in SQLite, uploaded, and marked sent under the server's id. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerServiceTest {
    static final String PHONE = "13800000005";
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.returningUser();
        app.loggedIn(PHONE);
        app.launch();
        // main screen → 个人中心 → 设置 → 意见反馈
        app.current.findViewById(R.id.usercenter_rb).performClick();
        app.follow(3000);
        tap("设置");
        tap("意见反馈");
        assertEquals(ConsumerServiceActivity.class, app.current.getClass());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void sentMessageIsStoredAndMarkedSent() throws Exception {
        send("房间有加床吗？");
        waitFor(() -> ConsumerServiceDb.getMessagesBefore(Integer.MAX_VALUE).get(0).getIsSended() == 1);
        List<JSONObject> onServer = app.server.serviceMessages(PHONE);
        assertEquals("房间有加床吗？", onServer.get(0).getString("text"));
        List<ConsumerServiceMsgModel> stored = ConsumerServiceDb.getMessagesBefore(Integer.MAX_VALUE);
        assertEquals(1, stored.size());
        assertEquals(onServer.get(0).getString("msgid"), stored.get(0).getMsgid());
        assertEquals(1, stored.get(0).getIsSended());
        assertEquals("房间有加床吗？", rowText(0));
    }

    /** A send broadcast from inside the app sends its text; the same broadcast sent to the system sends nothing. */
    @Test
    public void onlyTheAppsOwnSendBroadcastSendsAMessage() throws Exception {
        android.content.Intent send = new android.content.Intent("com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity.sendmsg");
        app.context().sendBroadcast(new android.content.Intent(send).putExtra("msg", "外部消息"));
        android.support.v4.content.LocalBroadcastManager.getInstance(app.context()).sendBroadcast(send.putExtra("msg", "有停车位吗？"));
        waitFor(() -> app.server.serviceMessages(PHONE).size() > 0);
        app.follow(1000);
        // (a screen that an earlier test left open in this JVM may send the in-app text too)
        for (ConsumerServiceMsgModel stored : ConsumerServiceDb.getMessagesBefore(Integer.MAX_VALUE))
            assertEquals("有停车位吗？", stored.getText());
    }

    /** When the upload fails (no network) the message stays stored as unsent and is shown so. */
    @Test
    public void failedUploadKeepsTheMessageUnsent() throws Exception {
        app.server.stop();
        send("你好");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> findText(t.getView(), "发送失败,请重试~") != null));
        List<ConsumerServiceMsgModel> stored = ConsumerServiceDb.getMessagesBefore(Integer.MAX_VALUE);
        assertEquals(0, stored.get(0).getIsSended());
        assertEquals("你好 (未发送)", rowText(0));
    }

    /** Clicks the row showing this text once the screen shows it (screens fill in from background tasks). */
    void tap(String text) throws Exception {
        for (int i = 0; i < 400 && findText(app.current.getWindow().getDecorView(), text) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        android.view.View v = findText(app.current.getWindow().getDecorView(), text);
        assertTrue(text + " not in " + app.texts(), v != null);
        while (!v.hasOnClickListeners())
            v = (android.view.View) v.getParent();
        v.performClick();
        app.follow(3000);
    }

    void send(String text) throws Exception {
        ConsumerServiceActivity screen = (ConsumerServiceActivity) app.current;
        EditText input = (EditText) find(screen, EditText.class);
        input.setText(text);
        ((TextView) findText(screen.getWindow().getDecorView(), "发送")).performClick();
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    String rowText(int position) {
        ListView list = (ListView) find(app.current, ListView.class);
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    static android.view.View find(android.app.Activity a, Class<?> type) {
        return findType(a.getWindow().getDecorView(), type);
    }

    static android.view.View findType(android.view.View v, Class<?> type) {
        if (type.isInstance(v))
            return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findType(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    static android.view.View findText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
