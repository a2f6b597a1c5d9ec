package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.view.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login from the start: phone + SMS code (with the picture captcha), WeChat, the agreement link. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String PHONE = "13912345678";
    AppDriver app;
    PhoneLoginCommitActivity login;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.returningUser();
        app.launch();
        login = (PhoneLoginCommitActivity) app.current;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Runs the app until done holds; tasks keep their dialogs up for a while in real time. */
    void until(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
            app.follow(100);
        assertTrue(app.describe(), done.getAsBoolean());
    }

    PhoneVerificationActivity requestCode() throws Exception {
        login.phoneEdit.setText(PHONE);
        login.codeSendLayout.performClick();
        until(() -> app.current instanceof PhoneVerificationActivity && app.server.lastSmsCode(PHONE) != null);
        return (PhoneVerificationActivity) app.current;
    }

    @Test
    public void smsCodeLogsInStoresTokenAndOpensMainScreen() throws Exception {
        PhoneVerificationActivity verify = requestCode();
        assertTrue(app.texts().contains("已发送至: 139****5678"));
        verify.codeEdit.setText(app.server.lastSmsCode(PHONE));
        until(() -> app.current instanceof HotelSearchActivity);
        assertTrue(login.isFinishing() && verify.isFinishing());
        assertTrue(AppConstants.isLoggedIn());
        assertEquals(app.server.user(PHONE).uid, AppConstants.uid);
        assertEquals(PHONE, app.context().getSharedPreferences("kflqsetting", 0).getString("mobile", null));
        // the next launch, in a fresh process, reads the stored token and opens the main screen
        AppConstants.token = "";
        app.launch();
        assertEquals(HotelSearchActivity.class, app.current.getClass());
        assertTrue(AppConstants.isLoggedIn());
    }

    @Test
    public void pictureCaptchaWhenServerAsks() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where pictures are cached
        app.server.requireCaptchaAfter(0);
        login.phoneEdit.setText(PHONE);
        login.codeSendLayout.performClick();
        until(() -> app.current instanceof AuthPic && ((AuthPic) app.current).progressBar.getVisibility() == View.GONE);
        AuthPic pic = (AuthPic) app.current;
        until(() -> pic.authPicView.getDrawable().getIntrinsicWidth() > 16); // the server's picture, not the placeholder
        assertFalse(pic.commitButton.isEnabled());
        String first = app.server.lastCaptchaCode();
        pic.codeEdit.setText(first.equals("0000") ? "1111" : "0000");
        pic.commitButton.performClick();
        until(() -> !first.equals(app.server.lastCaptchaCode()));
        assertEquals("图片验证码错误", AppDriver.toast());
        assertFalse(pic.isFinishing());
        assertNull(app.server.lastSmsCode(PHONE));
        pic.codeEdit.setText(app.server.lastCaptchaCode());
        pic.commitButton.performClick();
        until(() -> pic.isFinishing());
        assertNotNull(app.server.lastSmsCode(PHONE));
    }

    @Test
    public void wrongInputShowsMessagesAndStays() throws Exception {
        login.codeSendLayout.performClick();
        assertEquals("输入手机号码~", AppDriver.toast());
        login.phoneEdit.setText("1391234567");
        login.codeSendLayout.performClick();
        assertEquals("输入有效手机号码~", AppDriver.toast());
        app.follow(500);
        assertEquals(login, app.current);

        PhoneVerificationActivity verify = requestCode();
        String code = app.server.lastSmsCode(PHONE);
        verify.codeEdit.setText(code.equals("0000") ? "1111" : "0000");
        until(() -> "验证码错误或已失效".equals(AppDriver.toast()));
        assertEquals("", verify.codeEdit.getText().toString());
        assertEquals(verify, app.current);
        assertFalse(AppConstants.isLoggedIn());
    }

    @Test
    public void countdownEndsThenResendWorks() throws Exception {
        PhoneVerificationActivity verify = requestCode();
        assertFalse(verify.sendCodeText.isEnabled());
        assertTrue(verify.sendCodeText.getText().toString().endsWith("秒后重新发送"));
        verify.countdown = 1; // the last second of the minute
        until(() -> verify.sendCodeText.isEnabled());
        assertEquals("发送验证码", verify.sendCodeText.getText().toString());
        ShadowToast.reset();
        verify.sendCodeText.performClick();
        until(() -> "请输入4位数字短信验证码~".equals(AppDriver.toast()));
        assertFalse(verify.sendCodeText.isEnabled());
        verify.codeEdit.setText(app.server.lastSmsCode(PHONE));
        until(() -> app.current instanceof HotelSearchActivity);
    }

    @Test
    public void codeNotReceivedOpensSmsToServerNumber() throws Exception {
        PhoneVerificationActivity verify = requestCode();
        verify.unreceivedText.performClick();
        Intent sms = null;
        for (long end = System.currentTimeMillis() + 20000; sms == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10690000", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").matches("登录验证码\\d{4}"));
    }

    @Test
    public void agreementLinkOpensWebPage() throws Exception {
        login.protocolText.performClick();
        until(() -> app.current instanceof WebViewActivity);
        assertEquals("http://h.hotelapp.example/wap/license", app.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void wechatLoginSaysWechatIsNotInstalled() throws Exception {
        login.weixinLayout.performClick();
        until(() -> "您还没有安装微信~".equals(AppDriver.toast()));
        assertEquals(login, app.current);
        assertFalse(AppConstants.isLoggedIn());
    }

    @Test
    public void wechatAuthorisationCodeLogsIn() throws Exception {
        login.weixinLayout.performClick();
        until(() -> AppConstants.token.startsWith("device") && AppConstants.uid != null);
        String deviceUid = AppConstants.uid;
        WXEntryActivity entry = (WXEntryActivity) app.open(new Intent(app.context(), WXEntryActivity.class));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-openid-1";
        entry.onResp(resp); // what WeChat hands back after the user agrees
        until(() -> app.current instanceof HotelSearchActivity && !deviceUid.equals(AppConstants.uid));
        assertTrue(AppConstants.isLoggedIn());
    }
}
