package com.selvavik.hotel.webhacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.task.HotelDetailLoadTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.view.HotelLoginActivity;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hotel-chain sites through the web engine: config sync, chain login, live room status. */
@RunWith(RobolectricTestRunner.class)
public class ChainSiteTest {
    static final String HID = "001100001";
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = AppDriver.withServer();
        app.returningUser();
        app.loggedIn("13800000000");
        app.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void splashStoresTheChainConfig() {
        JSONObject config = HttpTaskConfigManager.getInstance(app.context()).getConfig(1);
        assertNotNull(config);
        assertEquals("1.0.0", config.getString("version"));
        assertTrue(config.getJSONObject("actions").containsKey("login"));
    }

    @Test
    public void liveRoomStatusIsReadFromTheChainSite() throws Exception {
        app.server.chain.setRoomsLeft(HID, "R1001", 2);
        String in = LocalDate.now().toString(), out = LocalDate.now().plusDays(1).toString();
        TaskExecutor.execute(new HotelDetailLoadTask(app.current, "", HID, in, out, "2", "", true));
        app.follow(3000);
        HotelDetailResult.RoomGroup rooms = BrandDataUtil.getRoomGroup(HID, in, out);
        assertNotNull(rooms);
        assertEquals("2", rooms.getHdRooms().get(0).getDescription().getEnableOrderNum());
    }

    @Test
    public void chainLoginShowsTheChainErrorThenLogsIn() throws Exception {
        app.server.chain.addMember("13900000001", "secret1", "张三");
        final Map<String, Object>[] result = new Map[1];
        new LoginSession(app.current, 1, new HashMap<String, Object>(), true, null, null, null, null, null)
                .startLogin(new HashMap<String, Object>(), (task, map, msg) -> result[0] = map, null);
        app.follow(3000);
        assertEquals(HotelLoginActivity.class, app.current.getClass());

        submit("13900000001", "wrong");
        assertTrue(app.texts().toString(), app.texts().contains("toast: 用户名或密码错误，还可尝试4次"));
        Activity form = app.current;
        submit("13900000001", "secret1");
        assertTrue(form.isFinishing());
        assertNotNull(result[0]);
        assertEquals("member", result[0].get("logintype"));
        assertTrue(WebSession.getInstance(app.context(), 1).isLoggedIn("member"));
    }

    /** Types the account, password and the captcha shown, then taps the form's submit button. */
    private void submit(String user, String password) throws Exception {
        ViewGroup form = app.current.findViewById(R.id.inputView);
        EditText[] fields = new EditText[3];
        View button = null;
        for (int i = 0, n = 0; i < form.getChildCount(); i++) {
            View row = form.getChildAt(i);
            if (row.findViewById(R.id.inputET) instanceof EditText) {
                fields[n++] = row.findViewById(R.id.inputET);
            } else if (row instanceof TextView && "登录".contentEquals(((TextView) row).getText())) {
                button = row;
            }
        }
        fields[0].setText(user);
        fields[1].setText(password);
        fields[2].setText(app.server.chain.lastCaptcha());
        button.performClick();
        app.follow(3000);
    }
}
