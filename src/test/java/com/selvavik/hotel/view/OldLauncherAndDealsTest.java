package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.widget.ListView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.Hotel;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.Projection;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old start screen and the brand deals with their map, started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class OldLauncherAndDealsTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        app.returningUser();
        CheapHotelsActivity.cache = null; // a fresh process has cached no deals
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A first start: the device gets its token from the server, then the map home opens. */
    @Test
    public void startGetsDeviceTokenAndOpensMapHome() throws Exception {
        Activity main = app.open(new Intent(app.context(), Main.class));
        assertTrue(app.until(() -> app.current instanceof HotelActivity, 20000));
        assertTrue(main.isFinishing());
        assertTrue(app.until(() -> AppConstants.token.startsWith("device"), 20000));
    }

    /** A kept splash is fetched on a start; the next start shows it, and a tap on it opens its page. */
    @Test
    public void keptSplashShowsOnTheNextStartAndOpensItsPage() throws Exception {
        String image = AppConstants.serverUrl + "/campaign/7.png";
        String page = AppConstants.serverUrl + "/h5/splash";
        app.context().getSharedPreferences("splash", 0).edit().putString("imageUrl", image).putString("targetUrl", page).commit();
        Main first = (Main) app.open(new Intent(app.context(), Main.class));
        assertFalse(first.hasSplashImage);
        assertTrue(app.until(() -> HotelApp.getInstance().getMemoryCache().contains(image), 20000));
        Main main = (Main) app.open(new Intent(app.context(), Main.class));
        assertTrue(main.hasSplashImage);
        main.findViewById(R.id.appLauncher).performClick();
        Intent web;
        do {
            web = shadowOf(main).getNextStartedActivity();
        } while (!WebViewActivity.class.getName().equals(web.getComponent().getClassName()));
        assertEquals(page, web.getStringExtra("url"));
    }

    /** Alipay starts the app with its user and auth code: the user is logged in, then the map home opens. */
    @Test
    public void alipayStartLogsInAndOpensMapHome() throws Exception {
        app.open(new Intent(app.context(), Main.class).putExtra("alipay_user_id", "2088001").putExtra("auth_code", "ac01"));
        assertTrue(app.until(() -> app.current instanceof HotelActivity, 20000));
        assertTrue(AppConstants.token, AppConstants.isLoggedIn());
    }

    /** An Alipay login that fails (no server) still goes on to the map home, logged out. */
    @Test
    public void failedAlipayLoginStillOpensMapHome() throws Exception {
        app.server.stop();
        app.open(new Intent(app.context(), Main.class).putExtra("alipay_user_id", "2088001").putExtra("auth_code", "ac01"));
        assertTrue(app.until(() -> app.current instanceof HotelActivity, 20000));
        assertFalse(AppConstants.isLoggedIn());
    }

    /** The deals of the city, opened from a screen of the app as the map home does. */
    CheapHotelsActivity openDeals(String city) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CheapHotelsActivity.launchWithCity(home, city, "39.9087", "116.3975");
        int shown = app.shown.size();
        assertTrue(app.until(() -> app.shown.size() > shown && app.current instanceof CheapHotelsActivity, 20000));
        return (CheapHotelsActivity) app.current;
    }

    /** The city's brand deals under the campaigns' header; within three minutes the city opens from the cache. */
    @Test
    public void brandDealsAreListedAndCached() throws Exception {
        app.server.addCampaign("7", "住五送一");
        CheapHotelsActivity deals = openDeals("北京");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("品牌特惠", "北京",
                "如家特惠 1家酒店 ￥329起", "汉庭特惠 1家酒店 ￥259起")));
        assertEquals(1, deals.headerPager.getAdapter().getCount());

        app.server.stop();
        openDeals("北京市");
        assertTrue(app.texts().toString(), app.texts().contains("如家特惠 1家酒店 ￥329起"));
    }

    /** The campaigns' page dots taken out of the list's window and put back have their pictures again. */
    @Test
    public void campaignDotsAreLoadedAgainWhenTheHeaderComesBack() throws Exception {
        app.server.addCampaign("7", "住五送一");
        CheapHotelsActivity deals = openDeals("北京");
        android.view.ViewGroup header = (android.view.ViewGroup) deals.navigateView.getParent();
        header.removeView(deals.navigateView);
        header.addView(deals.navigateView);
        java.lang.reflect.Field light = com.selvavik.hotel.widget.NavigateView.class.getDeclaredField("lightBitmap");
        light.setAccessible(true);
        assertFalse(((android.graphics.Bitmap) light.get(deals.navigateView)).isRecycled());
    }

    /** Deals cached over three minutes ago are asked for again: with the server down that fails and nothing opens. */
    @Test
    public void expiredDealsAreAskedForAgain() throws Exception {
        openDeals("北京");
        CheapHotelsActivity.cache.get("北京").setCachedTime(System.currentTimeMillis() - 4 * 60 * 1000);
        app.server.stop();
        int shown = app.shown.size();
        CheapHotelsActivity.launchWithCity(app.current, "北京", "39.9087", "116.3975");
        assertTrue(app.until(() -> AppDriver.toast() != null, 20000));
        app.follow(500);
        assertEquals(shown, app.shown.size());
        assertTrue(CheapHotelsActivity.cache.isEmpty());
    }

    /** Another city picked in the city list shows that city's deals. */
    @Test
    public void pickedCityShowsItsDeals() throws Exception {
        CheapHotelsActivity deals = openDeals("北京");
        deals.findViewById(R.id.titlebar_center_view).performClick();
        Intent pick = shadowOf(deals).getNextStartedActivityForResult().intent;
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the list answers at once
        City city = new City();
        city.cityName = "上海";
        city.latitude = "31.2304";
        city.longitude = "121.4737";
        shadowOf(deals).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", city));
        assertTrue(app.until(() -> app.texts().contains("锦江之星特惠 1家酒店 ￥399起"), 20000));
        assertEquals("上海", deals.cityName);
    }

    /** A brand deal shows the brand's hotels nearby on its map; a tapped hotel opens its detail. */
    @Test
    public void dealShowsBrandHotelsOnMapAndOpensDetail() throws Exception {
        CheapHotelsActivity deals = openDeals("北京");
        ListView list = deals.listView;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(app.until(() -> app.current instanceof CheapHotelMapActivity, 20000));
        CheapHotelMapActivity map = (CheapHotelMapActivity) app.current;
        assertTrue(app.texts().toString(), app.texts().contains("如家特惠 1家酒店 ￥329起"));
        assertTrue(app.until(() -> map.overlay.size() == 1, 20000));
        Hotel hotel = map.overlay.getHotels().get(0);
        assertEquals("如家", hotel.getBrand());
        // a tap on the hotel's marker
        Projection projection = map.mapView.getProjection();
        Point at = projection.toPixels(new GeoPoint((int) (hotel.getLat() * 1E6), (int) (hotel.getLnt() * 1E6)), null);
        assertTrue(map.overlay.onTap(projection.fromPixels(at.x, at.y - 5), map.mapView));
        assertTrue(app.until(() -> app.current instanceof HotelDetail, 20000));
    }
}
