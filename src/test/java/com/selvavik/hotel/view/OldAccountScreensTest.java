package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.model.CashRecord;
import com.selvavik.hotel.model.UserCash;
import com.selvavik.hotel.stub.StubState;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The old generation's account screens, started as Android would with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {
    static final String PHONE = "13800000000";
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        app.returningUser();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    Activity open(Class<?> screen, Bundle extras) throws Exception {
        Intent intent = new Intent(app.context(), screen);
        if (extras != null)
            intent.putExtras(extras);
        return app.open(intent);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    boolean sent(String text) {
        for (com.alibaba.fastjson.JSONObject m : app.server.serviceMessages(PHONE))
            if (m.getString("text").contains(text))
                return true;
        return false;
    }

    @Test
    public void aboutShowsTheContactsAndTheVersionOpensTheDevelopersPage() throws Exception {
        Activity about = open(About.class, null);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("关于我们"));
        assertTrue(texts.toString(), texts.contains(about.getString(R.string.email)));
        about.findViewById(R.id.version_tv).performClick();
        app.follow(500);
        assertEquals(ShowDeveloperActivity.class, app.current.getClass());
    }

    @Test
    public void feedbackWithAContactReachesCustomerService() throws Exception {
        app.loggedIn(PHONE);
        app.launch(); // a plain activity: the app's start takes the stored login
        Activity feedback = open(Feedback.class, null);
        type(feedback, R.id.feedbackEdit, "地图加载太慢");
        type(feedback, R.id.userContactEdit, "abc");
        feedback.findViewById(R.id.feedbackSubmit).performClick();
        assertEquals("请输入正确的邮箱或电话", AppDriver.toast());
        type(feedback, R.id.userContactEdit, "user@example.com");
        feedback.findViewById(R.id.feedbackSubmit).performClick();
        assertTrue(app.until(() -> feedback.isFinishing(), 20000));
        assertTrue(sent("地图加载太慢\n联系方式：user@example.com"));
        assertEquals("感谢您的反馈~", AppDriver.toast());
    }

    @Test
    public void feedbackScreenSendsFromItsTitleBar() throws Exception {
        app.loggedIn(PHONE);
        Activity screen = open(FeedBackActivity.class, null);
        View send = screen.findViewById(R.id.rightTextView);
        send.performClick();
        assertEquals(screen.getString(R.string.feedback_send_null), AppDriver.toast());
        type(screen, R.id.input_et, "希望能按价格排序");
        send.performClick();
        assertTrue(app.until(() -> screen.isFinishing(), 20000));
        assertTrue(sent("希望能按价格排序"));
    }

    @Test
    public void modifyItemSavesTheNameAndHandsItBack() throws Exception {
        app.loggedIn(PHONE);
        Bundle extras = new Bundle();
        extras.putInt("mode", ModifyItemActivity.MEMBER_NAME);
        extras.putString("editText", "张三");
        Activity screen = open(ModifyItemActivity.class, extras);
        assertTrue(app.texts().contains("修改姓名"));
        screen.findViewById(R.id.send_btn).performClick();
        assertEquals("您还没有做任何修改~", AppDriver.toast());
        type(screen, R.id.input_et, "李四");
        screen.findViewById(R.id.send_btn).performClick();
        assertTrue(app.until(() -> screen.isFinishing(), 20000));
        assertEquals("李四", app.server.user(PHONE).name);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("李四", shadowOf(screen).getResultIntent().getStringExtra("editText"));
    }

    @Test
    public void modifyItemShowsTheServersRefusalAndStays() throws Exception {
        app.loggedIn(PHONE);
        app.server.user(PHONE).idcard = "110101199001011234";
        Bundle extras = new Bundle();
        extras.putInt("mode", ModifyItemActivity.MEMBER_CERTIFP_CARD);
        extras.putString("editText", "110101199001011234");
        Activity screen = open(ModifyItemActivity.class, extras);
        type(screen, R.id.input_et, "");
        screen.findViewById(R.id.send_btn).performClick();
        assertEquals("身份证号不能为空~", AppDriver.toast());
        type(screen, R.id.input_et, "110101199202021234");
        screen.findViewById(R.id.send_btn).performClick();
        assertTrue(app.until(() -> "如需修改请联系客服".equals(AppDriver.toast()), 20000));
        assertFalse(screen.isFinishing());
        assertEquals("110101199001011234", app.server.user(PHONE).idcard);
    }

    @Test
    public void coverPageShowsTheCachedSplashThenTheMainScreen() throws Exception {
        app.loggedIn(PHONE);
        String url = "http://img.example/splash.png";
        try (FileOutputStream out = new FileOutputStream(HotelApp.getInstance().cache.getFile(url))) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle data = new Bundle();
        data.putString("splashUrl", url);
        Bundle extras = new Bundle();
        extras.putBundle("data", data);
        Activity cover = open(CoverPageActivity.class, extras);
        assertTrue(((ImageView) cover.findViewById(R.id.coverpage)).getDrawable() != null);
        app.follow(3000);
        assertTrue(cover.isFinishing());
        assertEquals(HotelActivity.class, app.current.getClass());
    }

    @Test
    public void userCashShowsTheWalletAndWithdrawsIt() throws Exception {
        app.loggedIn(PHONE);
        StubState.User user = app.server.user(PHONE);
        user.wxOpenId = "wx-1";
        user.bindwxgzh = 1;
        app.server.creditWallet(PHONE, 2500, "订单返现");
        Activity screen = open(UserCashActivity.class, null);
        assertTrue(app.until(() -> app.texts().contains("￥25"), 20000));
        screen.findViewById(R.id.avaliableView).performClick();
        assertTrue(app.until(() -> app.texts().contains("已提现￥25"), 20000));
        assertEquals(0, user.walletFen);
        assertTrue(app.texts().toString(), app.texts().contains("￥0"));
    }

    /** From the old map's side menu: the cash box shows the pending credits under 待激活, and a tap lists them. */
    @Test
    public void userCashShowsThePendingCashAndListsIt() throws Exception {
        app.loggedIn(PHONE);
        app.server.creditWallet(PHONE, 1800, "订单返现");
        app.server.creditPending(PHONE, 650, "邀请好友奖励");
        app.deviceAt(39.9140, 116.4105);
        app.open(new Intent(app.context(), Main.class));
        assertTrue(app.until(() -> app.current instanceof HotelActivity, 20000));
        OldWidgetsTest.row(app.current.findViewById(R.id.moreView), "我的小金库").performClick();
        assertTrue(app.until(() -> app.current instanceof UserCashActivity && app.texts().contains("￥6.5"), 20000));
        assertTrue(app.texts().toString(), app.texts().contains("￥18"));
        app.current.findViewById(R.id.waitView).performClick();
        assertTrue(app.until(() -> app.current instanceof UserCashDetailActivity, 20000));
        shadowOf((ListView) app.current.findViewById(R.id.cashlist)).populateItems();
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("待激活明细", "￥6.5", "邀请好友奖励", "+6.50")));
    }

    @Test
    public void userCashWithoutServerOffersARetry() throws Exception {
        app.loggedIn(PHONE);
        app.server.stop();
        Activity screen = open(UserCashActivity.class, null);
        TextView error = screen.findViewById(R.id.errorMsgTv);
        assertTrue(app.until(() -> error.isShown() && error.getText().length() > 0, 20000));
        assertFalse(app.texts().contains("可提现"));
        assertTrue(error.hasOnClickListeners());
    }

    @Test
    public void userCashDetailListsThePendingRecordsAndOpensTheirOrder() throws Exception {
        UserCash cash = new UserCash();
        cash.setWaitCash("30");
        cash.getPendingRecords().add(new CashRecord(1, "O1001", "订单返现待激活", "+30", "2026-12-01 10:00"));
        cash.getPendingRecords().add(new CashRecord(0, null, "活动奖励", "+5", "2026-12-02 10:00"));
        Bundle extras = new Bundle();
        extras.putSerializable("cashDetails", cash);
        Activity screen = open(UserCashDetailActivity.class, extras);
        ListView list = screen.findViewById(R.id.cashlist);
        shadowOf(list).populateItems();
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("待激活明细", "￥30", "订单返现待激活", "活动奖励")));
        shadowOf(list).performItemClick(1);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        shadowOf(list).performItemClick(0);
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.selvavik.hotel.order.OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getExtras().toString().contains("O1001"));
    }

    @Test
    public void evernoteAsksForTheServerThenSignsInThere() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("title", "如家精选酒店");
        extras.putString("content", "<en-note>HASHSTR</en-note>");
        Activity screen = open(EvernoteActivity.class, extras);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("选择您帐号所在的服务器", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1010101, signIn.requestCode);
        assertEquals("app.yinxiang.com", signIn.intent.getData().getHost());
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favoriteListShowsTheFavouritesAndALongPressCancelsOne() throws Exception {
        app.loggedIn(PHONE);
        app.server.favorites(PHONE).add("001100001");
        app.server.favorites(PHONE).add("002100002");
        Activity screen = open(FavoriteList.class, null);
        ListView list = screen.findViewById(R.id.favlist);
        assertTrue(app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 20000));
        shadowOf(list).populateItems();
        assertTrue(app.texts().toString(), app.texts().contains("如家精选酒店(北京王府井店)"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertTrue(app.until(() -> list.getAdapter().getCount() == 1, 20000));
        assertEquals(java.util.Set.of("002100002"), app.server.favorites(PHONE));
        assertEquals("汉庭酒店(北京西单店)", ((com.selvavik.hotel.model.Hotel) list.getAdapter().getItem(0)).getName());
        shadowOf(list).performItemClick(0);
        assertTrue(app.until(() -> app.current instanceof HotelDetail && app.texts().contains("汉庭酒店(北京西单店)"), 20000));
    }
}
