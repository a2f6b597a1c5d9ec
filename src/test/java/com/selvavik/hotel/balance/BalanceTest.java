package com.selvavik.hotel.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member account: balance, its bills filtered by direction, one bill's details. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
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

    void until(String text) throws Exception {
        for (int i = 0; i < 100 && !app.texts().contains(text); i++)
            app.follow(200);
        assertTrue(app.texts().toString(), app.texts().contains(text));
    }

    @Test
    public void balanceLeadsToItsBillsAndABillsDetails() throws Exception {
        app.server.addBilling(PHONE, 300, "充值", "");
        app.server.addBilling(PHONE, -120, "订单支付", "O1001");
        app.returningUser();
        app.loggedIn(PHONE);
        app.launch();
        app.open(new Intent(app.current, MyBalanceActivity.class));
        until("￥180.00");
        app.current.findViewById(R.id.btn_detail).performClick();
        app.follow(1000);
        assertEquals(AccountDetailsActivity.class, app.current.getClass());
        until("-120元");
        assertTrue(app.texts().toString(), app.texts().contains("+300元"));

        AccountDetailsActivity details = (AccountDetailsActivity) app.current;
        details.findViewById(R.id.center_tv).performClick(); // the title opens the filter menu
        details.moreWindow.getContentView().findViewById(R.id.btn_income).performClick();
        app.follow(3000);
        until("+300元");
        assertTrue(app.texts().toString(), !app.texts().contains("-120元"));

        ListView list = (ListView) ((AccountDetailsActivity) app.current).listView.getRefreshableView();
        list.getAdapter().getView(0, null, list).performClick();
        app.follow(1000);
        assertEquals(BillingDetailsActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().contains("充值"));
    }

    @Test
    public void pullAfterTheLastPageBringsLoadMoreBack() throws Exception {
        for (int i = 1; i <= 31; i++)
            app.server.addBilling(PHONE, 10, "充值", "");
        app.returningUser();
        app.loggedIn(PHONE);
        app.launch();
        app.open(new Intent(app.current, AccountDetailsActivity.class));
        AccountDetailsActivity details = (AccountDetailsActivity) app.current;
        ListView list = (ListView) details.listView.getRefreshableView();
        until("+10元");
        details.footerView.findViewById(R.id.btn_confirm).performClick(); // load more, up to the last page
        assertTrue(app.until(() -> list.getFooterViewsCount() == 0, 20000));
        details.listView.setRefreshing(); // a pull released past the header
        new AccountRefreshListener(details).onRefresh(details.listView);
        app.until(() -> !details.listView.isRefreshing(), 20000);
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(View.VISIBLE, details.footerView.getVisibility());
    }
}
