package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.stub.StubState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wallet: balance, withdraw to WeChat, transactions; member cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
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

    /** A logged-in launch, the user centre, then its row with this text. */
    void openFromUserCentre(String row) throws Exception {
        app.returningUser();
        app.loggedIn(PHONE);
        app.launch();
        app.current.findViewById(R.id.usercenter_rb).performClick();
        app.follow(3000);
        tap(row);
    }

    void tap(String text) throws Exception {
        View v = AccountTest.find(app.current.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + app.texts(), v);
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
        app.follow(3000);
    }

    /** A user who follows the public account, bound WeChat and holds 50 yuan. */
    StubState.User richUser() {
        StubState.User user = app.server.user(PHONE);
        user.wxOpenId = "wx-1";
        user.bindwxgzh = 1;
        app.server.creditWallet(PHONE, 5000, "订单返现");
        return user;
    }

    void withdraw(String amount) throws Exception {
        openFromUserCentre("我的钱包");
        assertEquals(UserWalletActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().contains("￥50.00"));
        tap("提现");
        assertEquals(UserBalanceWithdrawActivity.class, app.current.getClass());
        ((TextView) app.current.findViewById(R.id.money_et)).setText(amount);
        app.current.findViewById(R.id.commit).performClick();
        app.follow(3000);
    }

    /** Lets the app run (tasks keep their progress dialog up for a while) until the screen shows this text. */
    void until(String text) throws Exception {
        for (int i = 0; i < 100 && !app.texts().contains(text); i++)
            app.follow(200);
        assertTrue(app.texts().toString(), app.texts().contains(text));
    }

    @Test
    public void withdrawToWeChatLowersTheBalanceAndShowsInTheDetail() throws Exception {
        StubState.User user = richUser();
        withdraw("20");
        until("提现成功");
        assertEquals(3000, user.walletFen);
        app.current.finish();
        app.current = app.shown.get(app.shown.size() - 2);
        until("￥30.00");
        tap("账户明细");
        assertEquals(UserBalanceDetailActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("提现到微信", "-￥20.00", "订单返现", "+￥50.00")));
    }

    /** Fills the chain's member login form (card number or phone, password, captcha) and submits it. */
    void submitChainLogin(String user, String password) throws Exception {
        waitFor(() -> app.server.chain.lastCaptcha() != null && app.current instanceof com.selvavik.hotel.webhacker.view.HotelLoginActivity);
        android.view.ViewGroup form = app.current.findViewById(R.id.inputView);
        java.util.List<TextView> fields = new java.util.ArrayList<TextView>();
        View button = null;
        for (int i = 0; i < form.getChildCount(); i++) {
            View row = form.getChildAt(i);
            if (row.findViewById(R.id.inputET) instanceof android.widget.EditText)
                fields.add((TextView) row.findViewById(R.id.inputET));
            else if (row instanceof TextView && "登录".contentEquals(((TextView) row).getText()))
                button = row;
        }
        fields.get(0).setText(user);
        fields.get(1).setText(password);
        fields.get(2).setText(app.server.chain.lastCaptcha());
        button.performClick();
    }

    void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; )
            app.follow(100);
    }

    /** The bind panel's first card (the chain "001"), tapped. */
    void tapFirstCardToBind() throws Exception {
        waitFor(() -> app.current.findViewById(R.id.fast_grid) != null && ((android.widget.GridView) app.current.findViewById(R.id.fast_grid)).getAdapter() != null);
        android.widget.GridView grid = app.current.findViewById(R.id.fast_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    @Test
    public void memberCardIsBoundThroughTheChainLoginAndShown() throws Exception {
        app.server.chain.addMember("13900000009", "secret9", "王五");
        openFromUserCentre("会员卡");
        assertEquals(MemberCardActivity.class, app.current.getClass());
        tapFirstCardToBind();
        submitChainLogin("13900000009", "secret9");
        waitFor(() -> app.current instanceof MemberCardDetailActivity && app.texts().contains("我的青山"));
        assertTrue(app.describe(), app.texts().contains("我的青山"));
        assertEquals("13900000009", app.server.user(PHONE).cards.get("001").getString("mobile"));
    }

    @Test
    public void emptyCardNumberIsRefusedByTheForm() throws Exception {
        openFromUserCentre("会员卡");
        tapFirstCardToBind();
        submitChainLogin("", "secret9");
        app.follow(1000);
        assertEquals("请输入会员卡号或手机号", AppDriver.toast());
        assertTrue(app.server.user(PHONE).cards.isEmpty());
    }

    @Test
    public void boundCardIsUnboundFromItsDetail() throws Exception {
        com.alibaba.fastjson.JSONObject card = com.alibaba.fastjson.JSON.parseObject(
                "{brandType:'001',cardNo:'80000001',cardName:'金卡',name:'王五',mobile:'13900000009',point:'120'}");
        app.server.user(PHONE).cards.put("001", card);
        openFromUserCentre("会员卡");
        waitFor(() -> app.texts().contains("查看详情"));
        tap("查看详情");
        assertEquals(MemberCardDetailActivity.class, app.current.getClass());
        waitFor(() -> app.texts().contains("解除绑定"));
        tap("解除绑定");
        View ok = AccountTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ok.performClick();
        waitFor(() -> app.server.user(PHONE).cards.isEmpty());
        assertTrue(app.server.user(PHONE).cards.isEmpty());
    }

    @Test
    public void withdrawingMoreThanTheBalanceIsRefused() throws Exception {
        StubState.User user = richUser();
        withdraw("60");
        assertEquals("超出本次可提现金额", AppDriver.toast());
        assertEquals(5000, user.walletFen);
    }

    @Test
    public void withdrawWithoutFollowingThePublicAccountOffersWeChat() throws Exception {
        richUser().bindwxgzh = 0;
        openFromUserCentre("我的钱包");
        tap("提现");
        assertEquals(UserWalletActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().contains("去微信"));
    }
}
