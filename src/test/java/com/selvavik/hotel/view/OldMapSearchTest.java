package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.model.BusinessItem;
import com.selvavik.hotel.model.Hotel;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The old map search (Tencent map), started as Android would. */
@RunWith(RobolectricTestRunner.class)
public class OldMapSearchTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        app.returningUser();
        wifi(app);
    }

    /** The device is on Wi-Fi (a 2G connection sends the map screen to the list). */
    static void wifi(AppDriver app) {
        ConnectivityManager cm = (ConnectivityManager) app.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    static ArrayList<String> shown(HotelActivity a) {
        ArrayList<String> names = new ArrayList<String>();
        for (Hotel hotel : a.getHotelOverlay().getHotels())
            names.add(hotel.getName());
        return names;
    }

    static void tap(HuoliMapView map, int x, int y) {
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Hotels around the device are drawn on the map; a tap on one opens it. */
    @Test
    public void showsTheHotelsNearTheDeviceAndOpensOne() throws Exception {
        app.deviceAt(39.9140, 116.4105); // in Wangfujing
        HotelActivity a = (HotelActivity) app.open(new Intent(app.context(), HotelActivity.class));
        assertTrue(app.describe(), app.until(() -> shown(a).size() > 0, 20000));
        assertTrue(shown(a).contains("如家精选酒店(北京王府井店)"));
        assertTrue(shown(a).contains("7天连锁酒店(北京前门店)"));
        assertTrue(shown(a).toString(), !shown(a).contains("锦江之星(上海人民广场店)"));
        assertEquals(39914000, a.getMapView().getMapCenter().getLatitudeE6());

        Hotel hotel = null; // one away from the device's own marker
        for (Hotel h : a.getHotelOverlay().getHotels())
            if (h.getName().equals("7天连锁酒店(北京前门店)"))
                hotel = h;
        Point at = a.getMapView().getProjection().toPixels(
                new GeoPoint((int) (hotel.getLat() * 1E6), (int) (hotel.getLnt() * 1E6)), null);
        tap(a.getMapView(), at.x, at.y - 5);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotelDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(hotel.getName(), ((Hotel) detail.getSerializableExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL")).getName());
    }

    /** Started from the old launcher in Shanghai: the map names the device's city, and 特惠 lists that city's brand deals. */
    @Test
    public void theStartNamesTheDevicesCityAndItsDeals() throws Exception {
        app.deviceAt(31.2327, 121.4753); // at People's Square
        CheapHotelsActivity.cache = null;
        app.open(new Intent(app.context(), Main.class));
        assertTrue(app.until(() -> app.current instanceof HotelActivity, 20000));
        HotelActivity a = (HotelActivity) app.current;
        assertTrue(app.describe(), app.until(() -> "上海".equals(((TextView) a.findViewById(R.id.cityTv)).getText().toString()), 20000));
        a.findViewById(R.id.cheapButton).performClick();
        assertTrue(app.until(() -> app.current instanceof CheapHotelsActivity && app.texts().contains("品牌特惠"), 20000));
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("上海", "锦江之星特惠 1家酒店 ￥399起", "汉庭特惠 1家酒店 ￥289起")));
        assertTrue(app.describe(), !app.texts().toString().contains("如家特惠"));
    }

    /** The list button shows the hotels on the map as a list. */
    @Test
    public void listsTheHotelsOnTheMap() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        HotelActivity a = (HotelActivity) app.open(new Intent(app.context(), HotelActivity.class));
        assertTrue(app.until(() -> shown(a).size() > 0, 20000));
        a.findViewById(R.id.listButton).performClick();
        Intent list = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity l = app.open(list);
        assertTrue(app.describe(), app.until(() -> OldHotelListTest.list(l).getAdapter() != null, 20000));
        assertEquals(new java.util.HashSet<String>(shown(a)), new java.util.HashSet<String>(OldHotelListTest.names(l)));
    }

    /** A place picked in the place search moves the map there and searches around it. */
    @Test
    public void searchesAroundAPickedPlace() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        HotelActivity a = (HotelActivity) app.open(new Intent(app.context(), HotelActivity.class));
        assertTrue(app.until(() -> shown(a).size() > 0, 20000));

        a.findViewById(R.id.map_search_view).performClick();
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SearchPlaceActivity.class.getName(), search.getComponent().getClassName());
        BusinessItem place = new BusinessItem();
        place.setName("人民广场");
        place.setLatitude(31.2327);
        place.setLongitude(121.4753);
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("business", place));
        assertTrue(app.describe(), app.until(() -> shown(a).contains("锦江之星(上海人民广场店)"), 20000));
        assertTrue(shown(a).contains("汉庭酒店(上海外滩店)"));
        assertTrue(!shown(a).contains("如家精选酒店(北京王府井店)"));
        assertEquals("人民广场", ((TextView) a.findViewById(R.id.search_tv)).getText().toString());
    }

    /** The filter button opens the city's filter form; the brand picked there narrows the map. */
    @Test
    public void theFilterNarrowsTheMapToThePickedBrand() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        HotelActivity a = (HotelActivity) app.open(new Intent(app.context(), HotelActivity.class));
        assertTrue(app.until(() -> shown(a).size() > 1, 20000));
        a.findViewById(R.id.funnel_view).performClick();
        assertTrue(app.until(() -> app.current instanceof HotelFunnelActivity, 20000));
        HotelFunnelActivity f = (HotelFunnelActivity) app.current;
        Intent funnel = shadowOf(a).getNextStartedActivityForResult().intent;
        ListView list = (ListView) f.findViewById(R.id.funnel_list);
        int row = 0;
        while (!list.getAdapter().getItem(row).equals("全部品牌 · 汉庭"))
            row++;
        list.performItemClick(null, row, row);
        assertEquals("确定(1家)", ((TextView) f.findViewById(R.id.funnel_confirm)).getText().toString());
        f.findViewById(R.id.funnel_confirm).performClick();
        assertTrue(f.isFinishing());
        shadowOf(a).receiveResult(funnel, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertTrue(app.describe(), app.until(() -> shown(a).equals(java.util.Arrays.asList("汉庭酒店(北京西单店)")), 20000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.funnel_notnull).getVisibility());
    }

    /** A long press on the map searches around the pressed point. */
    @Test
    public void aLongPressSearchesAroundThePressedPoint() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        HotelActivity a = (HotelActivity) app.open(new Intent(app.context(), HotelActivity.class));
        assertTrue(app.until(() -> shown(a).size() > 0, 20000));
        Hotel far = null;
        for (Hotel h : a.getHotelOverlay().getHotels())
            if (h.getName().equals("汉庭酒店(北京西单店)"))
                far = h;
        assertTrue(far.getDistance() > 2000);
        Point at = a.getMapView().getProjection().toPixels(
                new GeoPoint((int) (far.getLat() * 1E6), (int) (far.getLnt() * 1E6)), null);
        long t = SystemClock.uptimeMillis();
        a.getMapView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        app.follow(1500);
        a.getMapView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0));
        assertTrue(app.until(() -> distanceTo(a, "汉庭酒店(北京西单店)") < 200, 20000));
        assertTrue(distanceTo(a, "如家精选酒店(北京王府井店)") > 2000);
    }

    static float distanceTo(HotelActivity a, String name) {
        for (Hotel h : a.getHotelOverlay().getHotels())
            if (h.getName().equals(name))
                return h.getDistance();
        return Float.MAX_VALUE;
    }

    /** A search the server does not answer empties the map and says why. */
    @Test
    public void saysSoWhenTheServerCannotBeReached() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        HotelActivity a = (HotelActivity) app.open(new Intent(app.context(), HotelActivity.class));
        assertTrue(app.until(() -> shown(a).size() > 0, 20000));
        app.server.stop();
        a.findViewById(R.id.map_search_view).performClick();
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        BusinessItem place = new BusinessItem();
        place.setName("人民广场");
        place.setLatitude(31.2327);
        place.setLongitude(121.4753);
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("business", place));
        assertTrue(app.until(() -> "网络连接不可用，请检查网络设置".equals(AppDriver.toast()), 40000));
        assertEquals(0, shown(a).size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.funnel_tv).getVisibility());
    }

    /** The places found for a typed address are listed; the picked one goes back to the caller. */
    @Test
    public void searchedPlacesListReturnsThePickedAddress() throws Exception {
        ArrayList<Address> addresses = new ArrayList<Address>();
        ArrayList<String> names = new ArrayList<String>();
        for (String name : new String[] {"王府井", "西单"}) {
            Address address = new Address(Locale.CHINA);
            address.setFeatureName(name);
            addresses.add(address);
            names.add(name);
        }
        Activity a = app.open(new Intent(app.context(), SearchedPlacesList.class)
                .putParcelableArrayListExtra("addresses", addresses).putStringArrayListExtra("places", names));
        assertTrue(app.texts().containsAll(names));
        ListView list = (ListView) a.findViewById(android.R.id.list);
        list.performItemClick(null, 1, 1);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("西单", ((Address) shadowOf(a).getResultIntent().getParcelableExtra("address")).getFeatureName());
    }
}
