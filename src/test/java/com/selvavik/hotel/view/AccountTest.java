package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.stub.StubState;
import com.selvavik.hotel.task.DownloadApkService;
import com.selvavik.hotel.view.wxapi.WxAuthResult;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My account: user centre, profile, settings, logout, update check, favourites, badges. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static final String PHONE = "13800000000";
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A launch (logged in or not), then the main screen's user-centre button. */
    UsersCenterActivity openUserCentre(boolean loggedIn) throws Exception {
        app.returningUser();
        if (loggedIn)
            app.loggedIn(PHONE);
        app.launch();
        View button = app.current.findViewById(R.id.usercenter_rb);
        if (button != null)
            button.performClick();
        else
            UsersCenterActivity.start(app.current);
        until(() -> app.current instanceof UsersCenterActivity && find("设置") != null);
        return (UsersCenterActivity) app.current;
    }

    /** Clicks the view showing this text (or its clickable parent), in the screen or its dialog. */
    void tap(String text) throws Exception {
        click(text);
        app.follow(3000);
    }

    void click(String text) {
        View v = find(text);
        assertNotNull(text + " not in " + app.texts(), v);
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
    }

    View find(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(app.current.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null)
                    return f;
            }
        return null;
    }

    /** Lets the app run (tasks keep their progress dialog up for a while) until cond holds. */
    void until(java.util.function.BooleanSupplier cond) throws Exception {
        for (int i = 0; i < 150 && !cond.getAsBoolean(); i++) {
            app.follow(100);
            Thread.sleep(50);
        }
        assertTrue(app.describe(), cond.getAsBoolean());
    }

    String toast() {
        return AppDriver.toast();
    }

    @Test
    public void userCentreShowsTheServersRowsAndOpensThem() throws Exception {
        openUserCentre(true);
        until(() -> app.texts().contains("138****0000"));
        tap("我的收藏");
        assertEquals(FavoriteActivity.class, app.current.getClass());
    }

    @Test
    public void loginGatedRowLeadsToLoginWhenLoggedOut() throws Exception {
        openUserCentre(false);
        assertTrue(app.texts().toString(), app.texts().contains("登录"));
        tap("我的收藏");
        assertEquals(PhoneLoginCommitActivity.class, app.current.getClass());
    }

    @Test
    public void nameIsSavedOnTheServerAndAnEmptyOneRefused() throws Exception {
        openProfile();
        app.current.findViewById(R.id.userinfo_name_item).performClick();
        app.follow(2000);
        UserInfoNameSettingActivity setting = (UserInfoNameSettingActivity) app.current;
        setting.nameInput.setText("");
        setting.commitButton.performClick();
        assertEquals("姓名输入错误不能为空", toast());
        setting.nameInput.setText("张三");
        setting.commitButton.performClick();
        until(setting::isFinishing);
        assertEquals("张三", app.server.user(PHONE).name);
    }

    @Test
    public void emailIsCheckedThenSaved() throws Exception {
        UserInfoActivity info = openProfile();
        app.current.findViewById(R.id.userinfo_email_item).performClick();
        app.follow(2000);
        UserInfoEmailSettingActivity setting = (UserInfoEmailSettingActivity) app.current;
        setting.currentEmailInput.setText("zhang@host");
        setting.commitButton.performClick();
        assertEquals("邮箱输入格式错误，请重新输入", toast());
        setting.currentEmailInput.setText("zhang@example.com");
        setting.commitButton.performClick();
        until(setting::isFinishing);
        assertEquals("zhang@example.com", app.server.user(PHONE).email);
        assertEquals("zhang@example.com", info.emailText.getText().toString());
    }

    @Test
    public void serverLockedFieldsStayLocked() throws Exception {
        StubState.User user = app.server.user(PHONE);
        user.idcard = "110101199001011234";
        user.name = "李四";
        user.canUpdateName = 0;
        UserInfoActivity info = openProfile();
        info.idcardItem.performClick();
        assertEquals("如需修改请联系客服", toast());
        ShadowToast.reset();
        info.nameItem.performClick();
        assertEquals("如需修改请联系客服", toast());
        app.follow(1000);
        assertEquals(info, app.current);
    }

    UserInfoActivity openProfile() throws Exception {
        openUserCentre(true);
        app.current.findViewById(R.id.userinfo_view).performClick();
        until(() -> app.current instanceof UserInfoActivity && find("138****0000") != null);
        return (UserInfoActivity) app.current;
    }

    MoreActivity openSettings() throws Exception {
        openUserCentre(true);
        tap("设置");
        until(() -> find("绑定微信") != null);
        return (MoreActivity) app.current;
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploaded() throws Exception {
        UserInfoActivity info = openProfile();
        info.headerImage.performClick();
        tap("从相册选取");
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File jpg = new File(app.context().getCacheDir(), "picked.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        until(() -> "恭喜,修改成功!".equals(toast()));
        assertTrue(app.server.user(PHONE).userImg.endsWith(".jpg"));
    }

    @Test
    public void phoneIsChangedWithAnSmsCode() throws Exception {
        String uid = app.server.user(PHONE).uid;
        openProfile();
        app.current.findViewById(R.id.userinfo_number_item).performClick();
        app.follow(2000);
        UserInfoNumberSettingActivity setting = (UserInfoNumberSettingActivity) app.current;
        setting.phoneInput.setText("13900000000");
        setting.sendCodeButton.performClick();
        until(() -> app.server.lastSmsCode("13900000000") != null);
        setting.codeInput.setText(app.server.lastSmsCode("13900000000"));
        setting.commitButton.performClick();
        until(() -> app.texts().contains("手机号绑定成功，资料与手机帐号同步"));
        assertEquals(uid, app.server.user("13900000000").uid);
    }

    @Test
    public void weChatIsBoundAndUnboundWithTheSwitch() throws Exception {
        MoreActivity more = openSettings();
        more.wxSwitch.performClick();
        assertFalse(more.wxSwitch.isChecked());
        // what WXEntryActivity hands on when WeChat grants the sign-in
        WxAuthResult auth = new WxAuthResult();
        auth.code = "wx-openid-1";
        EventBus.getDefault().post(auth);
        until(() -> app.texts().contains("微信绑定成功，资料与手机号账户同步"));
        assertEquals("wx-openid-1", app.server.user(PHONE).wxOpenId);
        assertTrue(more.wxSwitch.isChecked());
        tap("知道了");
        until(() -> MoreActivity.user.getBindingPhoneAndWx() == 3);
        more.wxSwitch.performClick();
        tap("确认");
        until(() -> "解绑成功".equals(toast()));
        assertEquals("", app.server.user(PHONE).wxOpenId);
        assertFalse(more.wxSwitch.isChecked());
    }

    @Test
    public void logoutGoesBackToTheLauncherLoggedOut() throws Exception {
        openSettings();
        tap("退出登录");
        tap("确认");
        until(() -> app.current instanceof PhoneLoginCommitActivity);
        assertFalse(AppConstants.isLoggedIn());
        assertTrue(app.shown.toString(), app.shown.get(app.shown.size() - 2) instanceof SplashActivity);
    }

    @Test
    public void updateCheckDownloadsTheApkAndOpensTheInstaller() throws Exception {
        MoreActivity more = openSettings();
        app.server.setLatestVersion("6.6.0", false, "修复问题");
        more.findViewById(R.id.app_version).performClick();
        until(() -> find("马上更新") != null);
        tap("马上更新");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(app.context().getCacheDir(), "innMall_6.6.0.apk"), apk);
        assertTrue(apk.length() > 0);
    }

    @Test
    public void favouritesListOpensAHotelAndDeletesOne() throws Exception {
        app.server.favorites(PHONE).add("001100001");
        openUserCentre(true);
        tap("我的收藏");
        FavoriteActivity favorites = (FavoriteActivity) app.current;
        until(() -> find("如家-如家精选酒店(北京王府井店)") != null);
        tap("如家-如家精选酒店(北京王府井店)");
        assertEquals(HotelDetailWrapActivity.class, app.current.getClass());
        app.current = favorites;
        tap("删除");
        tap("确认");
        until(() -> app.server.favorites(PHONE).isEmpty());
        until(() -> find("如家-如家精选酒店(北京王府井店)") == null);
    }

    @Test
    public void pulledBadgeMarksFeedbackInSettings() throws Exception {
        synchronized (app.server.user(PHONE).pulls) {
            app.server.user(PHONE).pulls.put("customservice", 1);
        }
        MoreActivity more = openSettings();
        app.follow(2000);
        View feedback = more.contentLayout.findViewWithTag("feedback");
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.warnpoint).getVisibility());
    }

    @Test
    public void idCardOfTheChosenTypeIsCheckedThenSaved() throws Exception {
        openProfile();
        app.current.findViewById(R.id.userinfo_idcard_item).performClick();
        app.follow(2000);
        UserInfoIdcardSettingActivity setting = (UserInfoIdcardSettingActivity) app.current;
        setting.cardTypeInput.performClick();
        tap("身份证");
        setting.cardNumberInput.setText("12345");
        setting.commitButton.performClick();
        assertEquals("身份证格式错误", toast());
        setting.cardNumberInput.setText("11010119900101123X");
        setting.commitButton.performClick();
        until(setting::isFinishing);
        assertEquals("11010119900101123X", app.server.user(PHONE).idcard);
        assertEquals(1, app.server.user(PHONE).cardType);
    }

    @Test
    public void idCardTypeChosenOnAnEarlierVisitIsNotSent() throws Exception {
        UserInfoActivity info = openProfile();
        info.idcardItem.performClick();
        app.follow(2000);
        UserInfoIdcardSettingActivity setting = (UserInfoIdcardSettingActivity) app.current;
        setting.cardTypeInput.performClick();
        tap("护照");
        setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        info.idcardItem.performClick();
        app.follow(2000);
        setting = (UserInfoIdcardSettingActivity) app.current;
        setting.cardNumberInput.setText("E12345678");
        setting.commitButton.performClick();
        assertEquals("请选择证件类型", toast());
    }

    @Test
    public void settingsRowsOpenTheirPages() throws Exception {
        MoreActivity more = openSettings();
        tap("用户协议");
        assertEquals(WebViewActivity.class, app.current.getClass());
        app.current = more;
        tap("意见反馈");
        assertEquals(com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity.class, app.current.getClass());
        app.current = more;
        click("给我们评分");
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + app.context().getPackageName(), market.getDataString());
        tap("分享给好友");
        assertNotNull(app.texts().toString(), find("朋友圈"));
    }
}
