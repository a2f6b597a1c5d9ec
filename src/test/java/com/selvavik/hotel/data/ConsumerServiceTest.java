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
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages to customer service are kept in SQLite, uploaded, and marked sent under the server's id. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerServiceTest {
    static final String PHONE = "13800000005";
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.returningUser();
        app.launch();
        AppConstants.token = app.server.loginToken(PHONE);
        ConsumerServiceActivity.start(app.current);
        app.follow(1000);
        assertEquals(ConsumerServiceActivity.class, app.current.getClass());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void sentMessageIsStoredAndMarkedSent() throws Exception {
        send("房间有加床吗？");
        List<JSONObject> onServer = app.server.serviceMessages(PHONE);
        assertEquals("房间有加床吗？", onServer.get(0).getString("text"));
        List<ConsumerServiceMsgModel> stored = ConsumerServiceDb.getMessagesBefore(Integer.MAX_VALUE);
        assertEquals(1, stored.size());
        assertEquals(onServer.get(0).getString("msgid"), stored.get(0).getMsgid());
        assertEquals(1, stored.get(0).getIsSended());
        assertEquals("房间有加床吗？", rowText(0));
    }

    /** Without a valid login the upload fails: the message stays stored as unsent and is shown so. */
    @Test
    public void failedUploadKeepsTheMessageUnsent() throws Exception {
        AppConstants.token = "expired";
        send("你好");
        assertTrue(app.server.serviceMessages(PHONE).isEmpty());
        List<ConsumerServiceMsgModel> stored = ConsumerServiceDb.getMessagesBefore(Integer.MAX_VALUE);
        assertEquals(0, stored.get(0).getIsSended());
        assertEquals("你好 (未发送)", rowText(0));
    }

    void send(String text) throws Exception {
        ConsumerServiceActivity screen = (ConsumerServiceActivity) app.current;
        EditText input = (EditText) find(screen, EditText.class);
        input.setText(text);
        ((TextView) findText(screen.getWindow().getDecorView(), "发送")).performClick();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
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
