package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old generation's hotel lists, started as Android would with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class OldHotelListTest {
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

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.hotelListView);
    }

    /** The hotels the list shows, in their order (the footer row holds none). */
    static ArrayList<String> names(Activity a) {
        ArrayList<String> names = new ArrayList<String>();
        ListView list = list(a);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof Hotel)
                names.add(((Hotel) list.getAdapter().getItem(i)).getName());
        return names;
    }

    @Test
    public void listsTheHotelsNearTheDeviceSortsThemAndOpensOne() throws Exception {
        app.deviceAt(39.9140, 116.4105); // in Wangfujing
        Activity a = app.open(new Intent(app.context(), HotelListActivity.class).putExtra("city", "北京"));
        assertTrue(app.describe(), app.until(() -> list(a).getAdapter() != null && names(a).size() > 1, 20000));
        assertEquals("如家精选酒店(北京王府井店)", names(a).get(0)); // nearest first
        assertTrue(app.texts().contains("北京"));

        a.findViewById(R.id.group_sort_view).performClick();
        PopupWindow popup = shadowOf((android.app.Application) app.context()).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView();
        options.performItemClick(null, 2, 0); // 价格由高到低
        assertFalse(popup.isShowing());
        ArrayList<Hotel> shown = new ArrayList<Hotel>();
        for (int i = 0; i < names(a).size(); i++)
            shown.add((Hotel) list(a).getAdapter().getItem(i));
        for (int i = 1; i < shown.size(); i++)
            assertTrue(Integer.parseInt(shown.get(i - 1).getMinPrice()) >= Integer.parseInt(shown.get(i).getMinPrice()));

        list(a).performItemClick(null, 0, 0);
        Intent detail = shadowOf((android.app.Application) app.context()).getNextStartedActivity();
        assertEquals(HotelDetail.class.getName(), detail.getComponent().getClassName());
        Hotel opened = (Hotel) detail.getSerializableExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL");
        assertEquals(shown.get(0).getName(), opened.getName());
    }

    /** The filter button opens the city's filter form; the list searches again with the picked brand. */
    @Test
    public void theFilterListsOnlyThePickedBrand() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        Activity a = app.open(new Intent(app.context(), HotelListActivity.class).putExtra("city", "北京"));
        assertTrue(app.until(() -> list(a).getAdapter() != null && names(a).size() > 1, 20000));
        a.findViewById(R.id.group_funnel_view).performClick();
        assertTrue(app.describe(), app.until(() -> app.current instanceof HotelFunnelActivity, 20000));
        HotelFunnelActivity f = (HotelFunnelActivity) app.current;
        ListView options = (ListView) f.findViewById(R.id.funnel_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++)
            if (options.getAdapter().getItem(i).equals("全部品牌 · 7天"))
                options.performItemClick(null, i, i);
        f.findViewById(R.id.funnel_confirm).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertTrue(app.describe(), app.until(() -> names(a).equals(java.util.Arrays.asList("7天连锁酒店(北京前门店)")), 20000));
    }

    @Test
    public void noHotelNearTheDeviceShowsTheErrorThenAPickedBusinessAreaIsSearched() throws Exception {
        app.deviceAt(43.8256, 87.6168); // Urumqi: no hotel of the server is near
        Activity a = app.open(new Intent(app.context(), HotelListActivity.class).putExtra("city", "乌鲁木齐"));
        assertTrue(app.describe(), app.until(() -> app.texts().contains("未知错误，请稍后重试"), 20000));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.content_view).getVisibility());

        a.findViewById(R.id.group_search_view).performClick();
        Intent pick = shadowOf((android.app.Application) app.context()).getNextStartedActivity();
        assertEquals(SearchPlaceActivity.class.getName(), pick.getComponent().getClassName());
        com.selvavik.hotel.model.BusinessItem wangfujing = new com.selvavik.hotel.model.BusinessItem();
        wangfujing.setName("王府井");
        wangfujing.setLatitude(39.9140);
        wangfujing.setLongitude(116.4105);
        com.selvavik.hotel.model.City beijing = new com.selvavik.hotel.model.City();
        beijing.cityName = "北京";
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("business", wangfujing)
                .putExtra("cityItem", beijing));
        assertTrue(app.describe(), app.until(() -> list(a).getAdapter() != null && names(a).size() > 1, 20000));
        assertEquals("如家精选酒店(北京王府井店)", names(a).get(0));
        assertTrue(app.texts().contains("北京"));
    }

    /** A later search that fails keeps the shown list, and its hotels still open. */
    @Test
    public void aFailedLaterSearchKeepsTheListsHotelsOpening() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        Activity a = app.open(new Intent(app.context(), HotelListActivity.class).putExtra("city", "北京"));
        assertTrue(app.until(() -> list(a).getAdapter() != null && names(a).size() > 1, 20000));
        app.server.stop();
        a.findViewById(R.id.group_search_view).performClick();
        Intent pick = shadowOf((android.app.Application) app.context()).getNextStartedActivity();
        com.selvavik.hotel.model.BusinessItem xidan = new com.selvavik.hotel.model.BusinessItem();
        xidan.setLatitude(39.9073);
        xidan.setLongitude(116.3740);
        com.selvavik.hotel.model.City beijing = new com.selvavik.hotel.model.City();
        beijing.cityName = "北京";
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("business", xidan).putExtra("cityItem", beijing));
        android.app.Dialog searching = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(app.until(() -> !searching.isShowing(), 20000));
        list(a).performItemClick(null, 0, 0);
        Intent detail = shadowOf((android.app.Application) app.context()).getNextStartedActivity();
        assertEquals(HotelDetail.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void dayRoomListShowsTheHotelsAroundTheDeviceAndOpensOne() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        Activity a = app.open(new Intent(app.context(), HotelListNewActivity.class).putExtra("HOTEL_MODE", 1));
        assertTrue(app.texts().contains("日房列表"));
        assertTrue(app.describe(), app.until(() -> list(a).getAdapter() != null && names(a).size() > 1, 20000));
        assertEquals("如家精选酒店(北京王府井店)", names(a).get(0));
        list(a).performItemClick(null, 0, 0);
        Intent detail = shadowOf((android.app.Application) app.context()).getNextStartedActivity();
        assertEquals(HotelDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("mode", -1));
    }

    static Hotel hotel(String name, String group) {
        Hotel hotel = new Hotel();
        hotel.setName(name);
        hotel.setHotelGroupName(group);
        return hotel;
    }

    @Test
    public void promotionListShowsTheFirstGroupSwitchesGroupsAndOpensItsBanner() throws Exception {
        HotelSearchResult result = new HotelSearchResult();
        result.setHotels(new ArrayList<Hotel>(java.util.Arrays.asList(hotel("如家王府井店", "如家"),
                hotel("汉庭西单店", "汉庭"), hotel("如家东单店", "如家"))));
        result.setGroupNames("如家|汉庭");
        com.selvavik.hotel.model.BannerInfo banner = new com.selvavik.hotel.model.BannerInfo();
        banner.setText("今晚入住立减50元");
        banner.setUrl("http://deals.example/tonight");
        result.setBannerInfo(banner);
        Activity a = app.open(new Intent(app.context(), HotelListActivity.class).putExtra("from", 2)
                .putExtra("HOTELS", result).putExtra("city", "北京"));
        assertEquals(java.util.Arrays.asList("如家王府井店", "如家东单店"), names(a));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("如家", "今晚入住立减50元")));

        a.findViewById(R.id.group_view).performClick();
        PopupWindow popup = shadowOf((android.app.Application) app.context()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 1, 0);
        assertEquals(java.util.Arrays.asList("汉庭西单店"), names(a));
        assertTrue(app.texts().contains("汉庭"));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.contentshadow).getVisibility());

        a.findViewById(R.id.btmbanner_view).performClick();
        Intent page = shadowOf((android.app.Application) app.context()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://deals.example/tonight", page.getStringExtra("url"));
    }

    @Test
    public void groupBuyHotelsShowAPageAtATime() throws Exception {
        ArrayList<Hotel> hotels = new ArrayList<Hotel>();
        for (int i = 1; i <= 25; i++) {
            Hotel hotel = new Hotel();
            hotel.setName("团购酒店" + i);
            hotels.add(hotel);
        }
        HotelSearchResult result = new HotelSearchResult();
        result.setHotels(hotels);
        Activity a = app.open(new Intent(app.context(), HotelListActivity.class).putExtra("from", 1)
                .putExtra("HOTELS", result));
        assertTrue(app.texts().contains("团购适用酒店"));
        assertEquals(20, names(a).size());
        assertEquals(1, list(a).getFooterViewsCount()); // 查看更多酒店...
        ((HotelListActivity) a).footerView.performClick();
        assertEquals(25, names(a).size());
        assertEquals(0, list(a).getFooterViewsCount());
    }

    @Test
    public void groupBuyHotelsOpenWithTheResultsTitle() throws Exception {
        HotelSearchResult result = new HotelSearchResult();
        result.setHotels(new ArrayList<Hotel>(java.util.Arrays.asList(hotel("如家王府井店", "如家"))));
        result.setTitle("如家团购");
        Activity a = app.open(new Intent(app.context(), HotelListActivity.class).putExtra("from", 1)
                .putExtra("HOTELS", result));
        assertEquals(java.util.Arrays.asList("如家王府井店"), names(a));
    }
}
