package com.selvavik.hotel.webhacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.MemberCard;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.MemberCardIntroduceActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.view.HotelRegisterActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chain member registration, from a chain's member card introduction, on the stand-in chain site. */
@RunWith(RobolectricTestRunner.class)
public class ChainRegisterTest {
    static final String USER = "13800000000";
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.returningUser();
        app.loggedIn(USER);
        app.launch(); // the start stores the chain's config
        MemberCard card = new MemberCard();
        card.setHotelId("001");
        card.setName("青山会员卡");
        app.open(new Intent(app.context(), MemberCardIntroduceActivity.class).putExtra("card", card));
        assertTrue(app.describe(), app.until(() -> app.texts().contains("注册青山会员"), 20000));
    }

    void openRegistration() throws Exception {
        app.current.findViewById(R.id.register_btn).performClick();
        assertTrue(app.describe(), app.until(() -> app.current instanceof HotelRegisterActivity
                && app.texts().contains("注册成为青山会员，立享会员价"), 20000));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The form's input fields in order (mobile, SMS code, name, password). */
    List<EditText> fields() {
        ViewGroup form = app.current.findViewById(R.id.inputView);
        List<EditText> out = new ArrayList<>();
        for (int i = 0; i < form.getChildCount(); i++) {
            View et = form.getChildAt(i).findViewById(R.id.inputET);
            if (et instanceof EditText)
                out.add((EditText) et);
        }
        return out;
    }

    String smsCode(String mobile) throws Exception {
        View send = find(app.current.findViewById(R.id.inputView), "获取验证码");
        fields().get(0).setText(mobile);
        send.performClick();
        assertTrue(app.until(() -> app.server.chain.smsCode(mobile) != null, 20000));
        return app.server.chain.smsCode(mobile);
    }

    @Test
    public void newMemberRegistersAndTheCardIsBound() throws Exception {
        openRegistration();
        String code = smsCode("13900000009");
        List<EditText> f = fields();
        f.get(1).setText(code);
        f.get(2).setText("赵六");
        f.get(3).setText("secret9");
        app.current.findViewById(R.id.registerBtnView).performClick();
        assertTrue(app.describe(), app.until(() -> app.server.card(USER, "001") != null, 20000));
        JSONObject card = app.server.card(USER, "001");
        assertEquals("赵六", card.getString("name"));
        assertTrue(WebSession.getInstance(app.context(), 1).isLoggedIn("member"));
    }

    @Test
    public void wrongSmsCodeShowsTheChainMessage() throws Exception {
        openRegistration();
        smsCode("13900000008");
        List<EditText> f = fields();
        f.get(1).setText("000000");
        f.get(2).setText("钱七");
        f.get(3).setText("secret8");
        app.current.findViewById(R.id.registerBtnView).performClick();
        assertTrue(app.describe(), app.until(() -> "短信验证码错误".equals(AppDriver.toast()), 20000));
        assertTrue(app.current instanceof HotelRegisterActivity && !app.current.isFinishing());
    }

    @Test
    public void memberLogsInOnTheChainAndTheCardIsBound() throws Exception {
        app.server.chain.addMember("13900000007", "secret7", "孙八");
        MemberCardIntroduceActivity intro = (MemberCardIntroduceActivity) app.current;
        intro.findViewById(R.id.login_btn).performClick();
        assertTrue(app.until(() -> app.current instanceof com.selvavik.hotel.webhacker.view.HotelLoginActivity
                && app.server.chain.lastCaptcha() != null && fields().size() == 3, 20000));
        List<EditText> f = fields();
        f.get(0).setText("13900000007");
        f.get(1).setText("secret7");
        f.get(2).setText(app.server.chain.lastCaptcha());
        find(app.current.findViewById(R.id.inputView), "登录").performClick();
        assertTrue(app.describe(), app.until(() -> app.server.card(USER, "001") != null, 20000));
        assertEquals("孙八", app.server.card(USER, "001").getString("name"));
        assertTrue(app.until(intro::isFinishing, 20000));
    }

    /** The view showing this text. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
