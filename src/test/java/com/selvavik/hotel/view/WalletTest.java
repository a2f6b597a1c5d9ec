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
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("提现到微信", "-20.00", "订单返现", "+50.00")));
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
