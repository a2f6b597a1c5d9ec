package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.widget.CountdownButton;
import com.selvavik.hotel.widget.HuoliEditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old generation's login, password and phone screens, started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginScreensTest {
    static final String PHONE = "13900000021";
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        app.returningUser();
    }

    @After
    public void tearDown() throws Exception {
        // the resend countdowns stop (their threads end within a second) before the next test's app
        for (Activity a : app.shown)
            if (a.findViewById(R.id.sendAgain_btn) instanceof CountdownButton)
                ((CountdownButton) a.findViewById(R.id.sendAgain_btn)).prepare();
        Thread.sleep(1100);
        app.follow(100);
        app.stop();
    }

    Activity open(Class<?> screen) throws Exception {
        return app.open(new Intent(app.context(), screen));
    }

    void until(BooleanSupplier done) throws Exception {
        assertTrue(app.describe(), app.until(done, 20000));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    String pref(String key) {
        return app.context().getSharedPreferences("kflqsetting", 0).getString(key, null);
    }

    boolean toastIs(String text) {
        return text.equals(AppDriver.toast());
    }

    @Test
    public void passwordLoginKeepsTheSessionAndClosesTheScreen() throws Exception {
        app.server.setPassword(PHONE, "secret1");
        Activity login = open(LoginActivity.class);
        type(login, R.id.phone_et, PHONE);
        type(login, R.id.password_et, "secret1");
        click(login, R.id.loginp_btn);
        until(login::isFinishing);
        assertTrue(AppConstants.isLoggedIn());
        assertEquals(app.server.user(PHONE).uid, AppConstants.uid);
        assertEquals("secret1", pref("password"));
    }

    @Test
    public void loginRefusesAnEmptyOrWrongPassword() throws Exception {
        app.server.setPassword(PHONE, "secret1");
        Activity login = open(LoginActivity.class);
        type(login, R.id.phone_et, PHONE);
        click(login, R.id.loginp_btn);
        assertEquals("密码不能为空", AppDriver.toast());
        type(login, R.id.password_et, "secret2");
        click(login, R.id.loginp_btn);
        until(() -> toastIs("手机号或密码错误"));
        assertFalse(login.isFinishing() || AppConstants.isLoggedIn());
    }

    @Test
    public void smsCodeLogsInAndClosesTheLoginScreens() throws Exception {
        Activity phoneLogin = open(PhoneLoginActivity.class);
        type(phoneLogin, R.id.phone_et, PHONE);
        click(phoneLogin, R.id.loginp_btn);
        until(() -> app.current instanceof PhoneVerifyActivity && app.server.lastSmsCode(PHONE) != null);
        Activity verify = app.current;
        assertTrue(app.texts().toString(), app.texts().contains("我们给您的手机139****0021发送了一条短信，包含4位数字验证码，请填写在下面："));
        type(verify, R.id.verifyCode_et, app.server.lastSmsCode(PHONE));
        click(verify, R.id.nextStep_btn);
        until(() -> verify.isFinishing() && phoneLogin.isFinishing());
        assertTrue(AppConstants.isLoggedIn());
        assertEquals(app.server.user(PHONE).uid, AppConstants.uid);
    }

    @Test
    public void registerFromTheLoginScreenSignsUpWithTheCode() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.register_tv);
        until(() -> app.current instanceof PhoneLoginActivity);
        type(app.current, R.id.phone_et, PHONE);
        click(app.current, R.id.loginp_btn);
        until(() -> app.current instanceof PhoneVerifyActivity && app.server.lastSmsCode(PHONE) != null);
        type(app.current, R.id.verifyCode_et, app.server.lastSmsCode(PHONE));
        click(app.current, R.id.nextStep_btn);
        until(() -> toastIs("注册成功，快去订房吧。") && login.isFinishing());
        assertTrue(AppConstants.isLoggedIn());
    }

    @Test
    public void wrongSmsCodeIsToldAndTheCodeScreenStays() throws Exception {
        User user = new User();
        user.setPhone(PHONE);
        Activity verify = app.open(new Intent(app.context(), PhoneVerifyActivity.class)
                .putExtra("mode", PhoneVerifyActivity.MODE_LOGIN).putExtra("user", user));
        click(verify, R.id.nextStep_btn);
        assertEquals("请输入手机收到的验证码", AppDriver.toast());
        type(verify, R.id.verifyCode_et, "0000");
        click(verify, R.id.nextStep_btn);
        until(() -> toastIs("验证码错误或已失效"));
        assertFalse(verify.isFinishing() || AppConstants.isLoggedIn());
    }

    @Test
    public void smsCodeOfAnOrderVerifiesItAndOpensTheConfirmScreen() throws Exception {
        User user = new User();
        user.setPhone(PHONE);
        com.selvavik.hotel.model.Order order = new com.selvavik.hotel.model.Order();
        order.setHid("001100001");
        order.setRoomType("R1001");
        order.setRatePlanId("P1001");
        order.setRoomTypeName("大床房");
        order.setRoomNum(1);
        order.setCheckIn(java.time.LocalDate.now().toString());
        order.setCheckOut(java.time.LocalDate.now().plusDays(1).toString());
        com.selvavik.hotel.model.Hotel hotel = new com.selvavik.hotel.model.Hotel();
        hotel.setHid("001100001");
        hotel.setName("如家精选酒店(北京王府井店)");
        app.server.sendSmsCode(PHONE); // the code the booking form had sent
        Activity verify = app.open(new Intent(app.context(), PhoneVerifyActivity.class)
                .putExtra("order", order).putExtra("user", user).putExtra("hotel", hotel));
        assertTrue(app.texts().contains("您将预订: 如家精选酒店(北京王府井店) 大床房1间"));
        type(verify, R.id.verifyCode_et, app.server.lastSmsCode(PHONE));
        click(verify, R.id.nextStep_btn);
        until(() -> app.current instanceof com.selvavik.hotel.order.OrderConfirmActivity);
        assertTrue(verify.isFinishing() && AppConstants.isLoggedIn());
        assertTrue(app.describe(), app.texts().toString().contains("329"));
    }

    /** A password login on this device before: its phone and password are kept. */
    void passwordLoggedIn(String password) throws Exception {
        app.server.setPassword(PHONE, password);
        app.context().getSharedPreferences("kflqsetting", 0).edit().putString("phone", PHONE).putString("password", password).commit();
    }

    @Test
    public void passwordIsChanged() throws Exception {
        passwordLoggedIn("oldpass1");
        Activity screen = open(ChangePasswordActivity.class);
        type(screen, R.id.oldPWD_et, "oldpass1");
        type(screen, R.id.newPWD_et, "newpass2");
        click(screen, R.id.send_btn);
        until(screen::isFinishing);
        assertEquals("newpass2", app.server.password(PHONE));
        assertEquals("newpass2", pref("password"));
    }

    @Test
    public void passwordChangeRefusesAWrongOldOrABadNewPassword() throws Exception {
        passwordLoggedIn("oldpass1");
        Activity screen = open(ChangePasswordActivity.class);
        type(screen, R.id.oldPWD_et, "oldpass9");
        type(screen, R.id.newPWD_et, "newpass2");
        click(screen, R.id.send_btn);
        assertEquals("原密码不正确", AppDriver.toast());
        type(screen, R.id.oldPWD_et, "oldpass1");
        type(screen, R.id.newPWD_et, "short");
        click(screen, R.id.send_btn);
        assertEquals("密码必须是6到20位英文字母、数字或符号~", AppDriver.toast());
        app.follow(500);
        assertFalse(screen.isFinishing());
        assertEquals("oldpass1", app.server.password(PHONE));
    }

    @Test
    public void forgottenPasswordIsResetByTheSmsCode() throws Exception {
        app.server.setPassword(PHONE, "oldpass1");
        Activity login = open(LoginActivity.class);
        type(login, R.id.phone_et, PHONE);
        click(login, R.id.forgetPWD_tv);
        until(() -> app.current instanceof ForgetPasswordActivity);
        Activity forget = app.current;
        type(forget, R.id.phone_et, PHONE);
        click(forget, R.id.nextStep_btn);
        until(() -> app.current instanceof VerifyCodeActivity && app.server.lastSmsCode(PHONE) != null);
        Activity verify = app.current;
        type(verify, R.id.verifyCode_et, app.server.lastSmsCode(PHONE));
        click(verify, R.id.nextStep_btn);
        until(() -> verify.isFinishing() && forget.isFinishing());
        assertTrue(app.server.password(PHONE).matches("\\d{6}"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongRecoveryCodeKeepsThePassword() throws Exception {
        app.server.setPassword(PHONE, "oldpass1");
        Activity verify = app.open(new Intent(app.context(), VerifyCodeActivity.class).putExtra("phone", PHONE));
        type(verify, R.id.verifyCode_et, "0000");
        click(verify, R.id.nextStep_btn);
        until(() -> toastIs("验证码错误或已失效"));
        assertFalse(verify.isFinishing());
        assertEquals("oldpass1", app.server.password(PHONE));
    }

    @Test
    public void changedPhoneRecoveryMovesTheAccountToTheNewPhone() throws Exception {
        String newPhone = "13900000022";
        app.server.user(PHONE).idcard = "110101199001011234";
        String uid = app.server.user(PHONE).uid;
        Activity verifyId = open(ForgetPWD_verifyId.class);
        HuoliEditText identity = (HuoliEditText) verifyId.findViewById(R.id.identity_et);
        ((HuoliEditText) verifyId.findViewById(R.id.phone_et)).setText(PHONE);
        identity.setText("110101199001019999");
        click(verifyId, R.id.nextStep_btn);
        until(() -> toastIs("身份信息不符"));
        identity.setText("110101199001011234");
        click(verifyId, R.id.nextStep_btn);
        until(() -> app.current instanceof ForgetPWD_bindNewPhone);
        type(app.current, R.id.phone_et, newPhone);
        click(app.current, R.id.send_btn);
        until(() -> app.current instanceof VerifyCodeActivity && app.server.lastSmsCode(newPhone) != null);
        Activity verify = app.current;
        assertTrue(app.texts().contains("我们给您的手机139****0022发送了一条短信，包含4位数字验证码，请填写在下面："));
        type(verify, R.id.verifyCode_et, app.server.lastSmsCode(newPhone));
        click(verify, R.id.nextStep_btn);
        until(() -> verify.isFinishing() && verifyId.isFinishing());
        assertEquals(uid, app.server.user(newPhone).uid);
        assertTrue(app.server.password(newPhone).matches("\\d{6}"));
    }

    @Test
    public void loggedInUserChangesThePhone() throws Exception {
        String newPhone = "13900000023";
        app.loggedIn(PHONE);
        String uid = app.server.user(PHONE).uid;
        app.launch();
        Activity screen = open(ChangePhoneActivity.class);
        type(screen, R.id.phone_et, "1390000");
        type(screen, R.id.verifyCode_et, "1234");
        click(screen, R.id.send_btn);
        assertEquals("请输入正确的手机收号", AppDriver.toast());
        app.server.sendSmsCode(newPhone); // the code sent before (the resend button first counts down a minute)
        type(screen, R.id.phone_et, newPhone);
        type(screen, R.id.verifyCode_et, app.server.lastSmsCode(newPhone));
        click(screen, R.id.send_btn);
        until(screen::isFinishing);
        assertEquals(uid, app.server.user(newPhone).uid);
        assertNotEquals(uid, app.server.user(PHONE).uid);
    }
}
