package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.data.FunnelDao;
import com.selvavik.hotel.model.HotelChain;
import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.widget.CountdownButton;
import com.selvavik.hotel.widget.PromotionbarView;
import com.selvavik.hotel.protocol.ProtocolApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The old generation's widgets and the chain list, as the screens that host them show them. */
@RunWith(RobolectricTestRunner.class)
public class OldWidgetsTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        app.returningUser();
    }

    @After
    public void tearDown() throws Exception {
        for (Activity a : app.shown) // the code screen's resend countdown ends before the next test
            if (a.findViewById(R.id.sendAgain_btn) instanceof CountdownButton)
                ((CountdownButton) a.findViewById(R.id.sendAgain_btn)).prepare();
        app.stop();
    }

    HotelActivity map() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        HotelActivity a = (HotelActivity) app.open(new Intent(app.context(), HotelActivity.class));
        app.follow(200);
        return a;
    }

    static View row(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString()))
            return (View) view.getParent();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null)
                    return found;
            }
        return null;
    }

    void until(java.util.function.BooleanSupplier done) throws Exception {
        assertTrue(app.describe(), app.until(done, 20000));
    }

    /** The side menu's order row asks a logged-out user to log in, then opens the order list. */
    @Test
    public void sideMenuOrdersLogInFirstThenOpenTheOrderList() throws Exception {
        HotelActivity a = map();
        View menu = a.findViewById(R.id.moreView);
        for (String title : new String[] {"我的订单", "客服中心", "我的小金库", "我的收藏", "会员直通车", "个人资料", "更多"})
            assertTrue(title, row(menu, title) != null);
        row(menu, "我的订单").performClick();
        until(() -> app.current instanceof PhoneLoginActivity);
        Activity login = app.current;
        ((EditText) login.findViewById(R.id.phone_et)).setText("13912340021");
        login.findViewById(R.id.loginp_btn).performClick();
        until(() -> app.current instanceof PhoneVerifyActivity && app.server.lastSmsCode("13912340021") != null);
        Activity verify = app.current;
        ((EditText) verify.findViewById(R.id.verifyCode_et)).setText(app.server.lastSmsCode("13912340021"));
        verify.findViewById(R.id.nextStep_btn).performClick();
        until(() -> app.current instanceof com.selvavik.hotel.order.OrderListActivity);
    }

    /** A logged-in user's wallet row opens the wallet at once. */
    @Test
    public void sideMenuWalletOpensDirectlyForALoggedInUser() throws Exception {
        app.loggedIn("13912340022");
        HotelActivity a = map();
        row(a.findViewById(R.id.moreView), "我的小金库").performClick();
        until(() -> app.current instanceof UserCashActivity);
    }

    /** Cash with jiao in it is withdrawn from the cash box with a tap. */
    @Test
    public void cashBoxWithdrawsAnAmountWithJiao() throws Exception {
        app.loggedIn("13912340022");
        com.selvavik.hotel.stub.StubState.User user = app.server.user("13912340022");
        user.wxOpenId = "wx-1";
        user.bindwxgzh = 1;
        app.server.creditWallet("13912340022", 1250, "订单返现");
        Activity cash = app.open(new Intent(app.context(), UserCashActivity.class));
        until(() -> cash.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        android.widget.TextView available = (android.widget.TextView) cash.findViewById(R.id.avaliableCash);
        assertTrue(available.getText().toString(), available.getText().toString().contains("12.5"));
        cash.findViewById(R.id.avaliableView).performClick();
        until(() -> user.walletFen == 0);
        // the screen says so and shows the cash box again, now empty
        until(() -> "提现成功，请在微信中查收~".equals(AppDriver.toast()) && !available.getText().toString().contains("12.5"));
    }

    static HotelPromotion promotion(AppDriver app, int n) {
        HotelPromotion promotion = new HotelPromotion();
        promotion.setId(String.valueOf(n));
        promotion.setPicUrl(app.server.url() + "/campaign/" + n + ".png");
        return promotion;
    }

    /** The map's promotion bar shows the pictures in turn; closed ones stay hidden the next time. */
    @Test
    public void promotionBarRotatesAndRemembersClosedPromotions() throws Exception {
        HotelActivity a = map();
        ArrayList<HotelPromotion> list = new ArrayList<HotelPromotion>();
        list.add(promotion(app, 1));
        list.add(promotion(app, 2));
        HotelActivity.showPromotions(a, list);
        PromotionbarView bar = (PromotionbarView) a.findViewById(R.id.promotionbar_view);
        ImageView first = (ImageView) a.findViewById(R.id.bannerImg1);
        ImageView second = (ImageView) a.findViewById(R.id.bannerImg2);
        until(() -> bar.getVisibility() == View.VISIBLE && first.getDrawable() != null);
        assertEquals("1", bar.getCurrentPromotion().getId());
        // 3.5 s later the second picture slides in
        until(() -> "2".equals(bar.getCurrentPromotion().getId()) && second.getVisibility() == View.VISIBLE
                && second.getDrawable() != null && first.getVisibility() == View.GONE);
        a.findViewById(R.id.promotionbar_map_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // shown again with a new one behind it, the closed first one is left out
        list = new ArrayList<HotelPromotion>();
        list.add(promotion(app, 1));
        list.add(promotion(app, 3));
        HotelActivity.showPromotions(a, list);
        until(() -> bar.getVisibility() == View.VISIBLE && first.getDrawable() != null);
        assertEquals("3", bar.getCurrentPromotion().getId());
    }

    /** Once the old map's filter button has loaded its city's form, the chain list for that city lists its brands. */
    @Test
    public void chainListListsTheBrandsOfTheFormTheMapLoaded() throws Exception {
        OldMapSearchTest.wifi(app);
        app.deviceAt(31.2327, 121.4753);
        app.open(new Intent(app.context(), Main.class));
        until(() -> app.current instanceof HotelActivity && "上海".equals(((HotelActivity) app.current).cityName)
                && ((HotelActivity) app.current).hotelResult != null);
        app.current.findViewById(R.id.funnel_view).performClick();
        until(() -> app.current instanceof HotelFunnelActivity);
        Activity screen = app.open(new Intent(app.context(), HotelChainList.class).putExtra("city", "上海"));
        app.follow(200);
        ListView list = (ListView) screen.findViewById(R.id.hotelChainListView);
        assertEquals(6, list.getCount()); // the five brands, then the "全部品牌" footer
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("锦江之星", ((HotelChain) shadowOf(screen).getResultIntent().getSerializableExtra("chain")).getName());
    }

    /** A filter form saved with a price section after its brands keeps the brands for the chain list. */
    @Test
    public void chainListKeepsTheBrandsOfAFormWithMoreSections() throws Exception {
        String form = "{\"stat\":1,\"result\":{"
                + "\"brand\":[{\"title\":\"全部品牌\",\"condition\":[{\"key\":\"如家\",\"value\":\"如家\",\"weight\":\"1\"}]}],"
                + "\"price\":[{\"title\":\"价格\",\"condition\":[{\"key\":\"0-150\",\"value\":\"150元以下\",\"weight\":\"1\"}]}]}}";
        FunnelDao.getInstance(app.context()).saveFunnelForm((com.selvavik.hotel.model.FunnelForm) new com.selvavik.hotel.model.FunnelFormParser()
                .parse(new java.io.ByteArrayInputStream(form.getBytes("UTF-8"))));
        Activity screen = app.open(new Intent(app.context(), HotelChainList.class).putExtra("city", "北京"));
        app.follow(200);
        ListView list = (ListView) screen.findViewById(R.id.hotelChainListView);
        assertEquals(2, list.getCount()); // 如家, then the "全部品牌" footer
    }

    /** The chain list shows the brands of the city's filter form, the earlier pick checked, and hands back the one tapped. */
    @Test
    public void chainListPicksBrandOfCity() throws Exception {
        // the filter form the map screen loads for Beijing, saved as the funnel screen saves it
        FunnelDao.getInstance(app.context()).saveFunnelForm(ProtocolApi.getFunnelForm("", "", "北京"));
        Intent intent = new Intent(app.context(), HotelChainList.class);
        intent.putExtra("city", "北京");
        intent.putExtra("selectdKey", "汉庭");
        Activity screen = app.open(intent);
        app.follow(200);
        assertTrue(app.texts().contains("按品牌找店"));
        ListView list = (ListView) screen.findViewById(R.id.hotelChainListView);
        // 如家, 汉庭, 锦江之星, 7天, 全季 once each, then the "全部品牌" footer
        assertEquals(6, list.getCount());
        CheckedTextView second = (CheckedTextView) list.getChildAt(1);
        assertEquals("汉庭", second.getText().toString());
        assertTrue(second.isChecked());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        HotelChain chain = (HotelChain) shadowOf(screen).getResultIntent().getSerializableExtra("chain");
        assertEquals("如家", chain.getId());
    }
}
