package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Finding hotels on the main map screen: nearby tonight, city, dates, destination, filters, cache. */
@RunWith(RobolectricTestRunner.class)
public class FindHotelsTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Follows the app until the condition holds (real time, for tasks on background threads). */
    void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out\n" + app.describe(), System.currentTimeMillis() < end);
            app.follow(200);
        }
    }

    HotelSearchActivity openMap() throws Exception {
        app.returningUser();
        app.loggedIn("13800000000");
        app.launch();
        return (HotelSearchActivity) app.current;
    }

    static HotelMapFragment map(HotelSearchActivity a) {
        return (HotelMapFragment) a.currentFragment;
    }

    static List<String> hotelMarkers(HotelSearchActivity a) {
        List<String> names = new ArrayList<String>();
        for (Marker m : map(a).mapView.getMap().getMapScreenMarkers())
            if (m.getObject() instanceof Hotel)
                names.add(((Hotel) m.getObject()).getName());
        return names;
    }

    /** Clicks the shown view (activity or dialog) whose text is this. */
    void click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : app.current.getWindow().getDecorView();
        View v = find(root, text);
        assertTrue("no " + text + "\n" + app.describe(), v != null);
        v.performClick();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The shown screen has finished: its result goes back to the screen below, which shows again. */
    void back(Activity below) throws Exception {
        Activity done = app.current;
        assertTrue(done.isFinishing());
        shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.current = below;
        app.follow(500);
    }

    @Test
    public void nearbyHotelsTonightShowAsMarkers() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        List<String> names = hotelMarkers(a);
        assertTrue(names.toString(), names.contains("7天连锁酒店(北京前门店)"));
        assertTrue(names.toString(), !names.contains("锦江之星(上海人民广场店)"));
    }

    @Test
    public void fewHotelsNearbyOffersToWidenTheRadius() throws Exception {
        app.deviceAt(39.9088, 116.4700);
        final HotelSearchActivity a = openMap();
        until(() -> app.texts().contains("5公里内没有符合条件的酒店,是否扩大范围到10公里?"));
        assertTrue(hotelMarkers(a).isEmpty());
        click("帮我搜~");
        assertTrue(hotelMarkers(a).toString(), hotelMarkers(a).contains("如家精选酒店(北京王府井店)"));
    }

    /** Opens the city list from the map's title, once its groups are shown. */
    CityListActivity openCities(HotelSearchActivity a) throws Exception {
        until(() -> a.cityToolLayout.isEnabled());
        a.cityToolLayout.performClick();
        app.follow(1000);
        final CityListActivity cities = (CityListActivity) app.current;
        until(() -> cities.groupTitles != null);
        return cities;
    }

    /** Picks a city by name in the city list and comes back to the map. */
    void changeCity(HotelSearchActivity a, String name) throws Exception {
        CityListActivity cities = openCities(a);
        cities.searchBox.setText(name);
        ListView results = cities.searchResultList;
        assertEquals(name, results.getAdapter().getItem(0));
        results.performItemClick(results.getChildAt(0), 0, 0);
        back(a);
    }

    @Test
    public void changingCitySearchesThere() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        changeCity(a, "上海");
        until(() -> hotelMarkers(a).contains("锦江之星(上海人民广场店)"));
        assertEquals("上海", a.cityText.getText().toString());
        assertTrue(!hotelMarkers(a).contains("7天连锁酒店(北京前门店)"));
    }

    /** The map brought back with another place's search searches there. */
    @Test
    public void reopenedWithAnotherPlaceSearchesThere() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
        option.in = a.searchOption.in;
        option.out = a.searchOption.out;
        option.loc = new com.selvavik.hotel.location.InnLocation(31.2327, 121.4753);
        option.loc.setCity("上海");
        a.onNewIntent(HotelSearchActivity.buildIntent(a, option));
        until(() -> hotelMarkers(a).contains("锦江之星(上海人民广场店)"));
        assertTrue(!hotelMarkers(a).contains("7天连锁酒店(北京前门店)"));
    }

    @Test
    public void hotCityGridSearchesThere() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        CityListActivity cities = openCities(a);
        GridView grid = (GridView) cities.groupAdapter.getChildView(cities.groupTitles.indexOf("热点城市"), 0, true, null, cities.cityListView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (find(grid.getAdapter().getView(i, null, grid), "上海") != null)
                grid.performItemClick(null, i, i);
        back(a);
        until(() -> hotelMarkers(a).contains("锦江之星(上海人民广场店)"));
        assertEquals("上海", a.cityText.getText().toString());
    }

    @Test
    public void pinyinFindsEachCityOnceAndPicksIt() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        CityListActivity cities = openCities(a);
        cities.searchBox.setText("sz"); // 深圳 is also among the hot cities
        ListView results = cities.searchResultList;
        List<Object> found = new ArrayList<Object>();
        for (int i = 0; i < results.getAdapter().getCount(); i++)
            found.add(results.getAdapter().getItem(i));
        assertEquals(found.toString(), 2, found.size());
        assertTrue(found.toString(), found.contains("深圳") && found.contains("苏州"));
        int suzhou = found.indexOf("苏州");
        results.performItemClick(results.getChildAt(suzhou), suzhou, suzhou);
        back(a);
        until(() -> "苏州".equals(a.cityText.getText().toString()) && a.searchOption.loc.getLatitude() > 31.2);
        assertEquals(120.5853, a.searchOption.loc.getLongitude(), 0.001);
    }

    @Test
    public void sideIndexJumpsToTheLettersCities() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        CityListActivity cities = openCities(a);
        app.follow(500);
        SideCityList side = cities.sideCityList;
        float y = (java.util.Arrays.asList(side.letters).indexOf("B") + 0.5f) * side.getHeight() / side.letters.length;
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        app.follow(200);
        assertEquals("B", cities.overlayText.getText().toString());
        long first = cities.cityListView.getExpandableListPosition(cities.cityListView.getFirstVisiblePosition());
        assertEquals(cities.groupTitles.indexOf("B"), android.widget.ExpandableListView.getPackedPositionGroup(first));
    }

    @Test
    public void longPressSearchesAtThatSpot() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        app.follow(2000);
        View mapView = map(a).mapView;
        android.graphics.Point spot = new android.graphics.Point(mapView.getWidth() / 4, mapView.getHeight() / 4);
        final LatLng pressed = map(a).mapView.getMap().getProjection().fromScreenLocation(spot);
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, spot.x, spot.y, 0));
        app.follow(1000);
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, spot.x, spot.y, 0));
        until(() -> Math.abs(a.searchOption.loc.getLatitude() - pressed.latitude) < 0.0001);
        assertEquals(pressed.longitude, a.searchOption.loc.getLongitude(), 0.0001);
        assertTrue(pressed.latitude > 39.9087 + 0.001); // above the centre: north of the start
        // the spot's address, from the geocoder, stands in the keyword bar
        until(() -> map(a).toolKeywordText.getText().toString().startsWith("北京市"));
        assertTrue(map(a).toolKeywordText.getText().toString().endsWith("号"));
    }

    static List<Integer> prices(HotelListFragment list) {
        List<Integer> prices = new ArrayList<Integer>();
        for (int i = 0; i < list.adapter.getCount(); i++)
            prices.add(Integer.valueOf(((Hotel) list.adapter.getItem(i)).getMinPrice()));
        return prices;
    }

    @Test
    public void listTabShowsTheResultsSortedByPrice() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        a.findViewById(R.id.list_btn).performClick();
        app.follow(500);
        final HotelListFragment list = (HotelListFragment) a.funnelFragment;
        until(() -> list.adapter.getCount() >= 3);
        list.listView.setSelection(list.listView.getCount() - 1); // a new order shows at the list's end
        app.follow(200);
        list.sortText.performClick();
        ListView sorts = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sorts.performItemClick(null, 3, 3); // 价格由高到低 (row 0 is 智能推荐)
        app.follow(500);
        List<Integer> prices = prices(list);
        List<Integer> highFirst = new ArrayList<Integer>(prices);
        highFirst.sort(java.util.Collections.reverseOrder());
        assertTrue(prices.toString(), prices.size() >= 3 && prices.equals(highFirst));
        list.mapViewText.performClick();
        assertTrue(a.funnelFragment instanceof FunnelActivity);
        a.findViewById(R.id.list_btn).performClick(); // the tabs followed: the list opens again
        assertTrue(a.funnelFragment instanceof HotelListFragment);
    }

    @Test
    public void listFilterButtonNarrowsTheHotelsToThePickedBrand() throws Exception {
        org.robolectric.RuntimeEnvironment.setQualifiers("+h1200dp"); // the list's end shows: it takes new results
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        a.findViewById(R.id.list_btn).performClick();
        app.follow(500);
        a.funnelFragment.getView().findViewById(R.id.funnel_tv).performClick();
        until(() -> app.current instanceof HotelFunnelActivity && ((ListView) app.current.findViewById(R.id.funnel_list)).getCount() > 0);
        ListView options = (ListView) app.current.findViewById(R.id.funnel_list);
        assertTrue(options.isItemChecked(0)); // the search's brands are checked
        for (int i = 0; i < options.getCount(); i++)
            if (options.isItemChecked(i) != options.getAdapter().getItem(i).toString().matches(".*· (汉庭|7天)"))
                options.performItemClick(null, i, i);
        click("确定(2家)");
        back(a);
        until(() -> new java.util.HashSet<String>(hotelMarkers(a)).equals(new java.util.HashSet<String>(
            java.util.Arrays.asList("汉庭酒店(北京西单店)", "7天连锁酒店(北京前门店)"))));
        assertEquals(2, ((HotelListFragment) a.funnelFragment).adapter.getCount());
    }

    @Test
    public void cityWithoutHotelsShowsAnEmptyMap() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        changeCity(a, "杭州");
        until(() -> "杭州".equals(a.cityText.getText().toString()) && a.searchOption.loc.getLatitude() < 31);
        app.follow(2000);
        assertTrue(hotelMarkers(a).toString(), hotelMarkers(a).isEmpty());
        assertEquals(30.2741, map(a).mapView.getMap().getCameraPosition().target.latitude, 0.01);
    }

    /** Taps the day's cell in the calendar's month list. */
    static void tapDay(CalendarActivity calendar, Calendar day) {
        SimpleMonthAdapter months = calendar.dayPicker.getMonthAdapter();
        SimpleMonthAdapter.CalendarDay wanted = new SimpleMonthAdapter.CalendarDay(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < months.getCount(); i++) {
            View cell = months.getView(i, null, calendar.dayPicker).findViewWithTag(wanted);
            if (cell != null) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no day " + wanted);
    }

    /** Searches the app keeps in its offline hotel cache for this check-in day. */
    int cachedSearches(String in) {
        SQLiteDatabase db = app.context().openOrCreateDatabase("Innmall", 0, null);
        Cursor c = db.rawQuery("select count(*) from radius where check_date = ?", new String[]{in});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void changingDatesSearchesForThem() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        map(a).toolDateLayout.performClick();
        app.follow(1000);
        CalendarActivity calendar = (CalendarActivity) app.current;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        String in = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        tapDay(calendar, day);
        day.add(Calendar.DAY_OF_MONTH, 2);
        tapDay(calendar, day);
        back(a);
        until(() -> cachedSearches(in) > 0);
        assertEquals(in, a.searchOption.in);
        assertTrue(map(a).toolDateText.getText().toString(), map(a).toolDateText.getText().toString().contains("住2晚"));
    }

    @Test
    public void destinationSearchMovesTheMapThere() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        changeCity(a, "北京");
        map(a).toolKeywordLayout.performClick();
        app.follow(1000);
        final AdwordsActivity search = (AdwordsActivity) app.current;
        until(() -> search.searchEdit.isEnabled());
        assertTrue(app.texts().toString(), app.texts().contains("地标"));
        search.searchEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.follow(1000);
        // no place of that name: no suggestions
        search.searchEdit.setText("长城");
        app.follow(1500);
        assertEquals(View.GONE, search.searchListView.getVisibility());
        search.searchEdit.setText("王府井");
        until(() -> search.searchListView.getVisibility() == View.VISIBLE && search.searchListView.getCount() > 0);
        assertEquals("王府井", search.searchAdBean.result.get(0).sitename);
        search.searchListView.performItemClick(search.searchListView.getChildAt(0), 0, 0);
        until(() -> search.isFinishing());
        back(a);
        until(() -> Math.abs(a.searchOption.loc.getLatitude() - 39.9142) < 0.0001 && hotelMarkers(a).size() >= 3);
        assertEquals("王府井", map(a).toolKeywordText.getText().toString());
        assertEquals("王府井", app.server.searchFeedbacks().get(0).getString("keyword"));
        // the next destination search offers it among the recent places
        map(a).toolKeywordLayout.performClick();
        app.follow(1000);
        final AdwordsActivity again = (AdwordsActivity) app.current;
        until(() -> again.searchEdit.isEnabled());
        again.searchEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.follow(1000);
        assertEquals("王府井", again.popupListView.getAdapter().getItem(0));
    }

    /** Taps the keyword bar of a nearby start: the map web service names the position's city. */
    AdwordsActivity openDestinationSearchNearby(HotelSearchActivity a) throws Exception {
        until(() -> hotelMarkers(a).size() >= 3);
        map(a).toolKeywordLayout.performClick();
        until(() -> app.current instanceof AdwordsActivity);
        final AdwordsActivity search = (AdwordsActivity) app.current;
        until(() -> search.searchEdit.isEnabled());
        return search;
    }

    @Test
    public void keywordBarOfANearbyStartSearchesInTheGeocodedCity() throws Exception {
        AdwordsActivity search = openDestinationSearchNearby(openMap());
        assertEquals("北京", search.cityLocation.getCity());
        until(() -> app.texts().contains("天安门"));
    }

    @Test
    public void aStreetNoDestinationNamesIsFoundByTheMapPlaceSearch() throws Exception {
        final HotelSearchActivity a = openMap();
        final AdwordsActivity search = openDestinationSearchNearby(a);
        search.searchEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.follow(1000);
        search.searchEdit.setText("前门大街");
        until(() -> search.searchListView.getVisibility() == View.VISIBLE && search.searchListView.getCount() > 0);
        assertEquals("7天连锁酒店(北京前门店)", search.searchAdBean.result.get(0).sitename);
        assertEquals("map", search.searchAdBean.result.get(0).source);
        search.searchListView.performItemClick(search.searchListView.getChildAt(0), 0, 0);
        until(() -> search.isFinishing());
        back(a);
        until(() -> Math.abs(a.searchOption.loc.getLatitude() - 39.899) < 0.0001);
        assertEquals("北京", a.searchOption.loc.getCity());
    }

    @Test
    public void brandFilterNarrowsTheHotelsShown() throws Exception {
        final HotelSearchActivity a = openMap();
        final FunnelActivity funnel = (FunnelActivity) a.funnelFragment;
        until(() -> hotelMarkers(a).size() >= 3 && funnel.titleRadioGroup.getChildCount() == 3);
        View budget = null;
        for (int i = 0; i < funnel.titleRadioGroup.getChildCount(); i++)
            if (find(funnel.titleRadioGroup.getChildAt(i), "经济型") != null)
                budget = funnel.titleRadioGroup.getChildAt(i);
        budget.performClick();
        app.follow(1000);
        List<String> names = hotelMarkers(a);
        assertEquals(names.toString(), 2, names.size());
        assertTrue(names.toString(), names.contains("汉庭酒店(北京西单店)") && names.contains("7天连锁酒店(北京前门店)"));
    }

    @Test
    public void locateMeOfflineShowsTheCachedHotelsNearby() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        changeCity(a, "上海");
        until(() -> hotelMarkers(a).contains("锦江之星(上海人民广场店)"));
        app.server.stop();
        map(a).locationImg.performClick();
        until(() -> hotelMarkers(a).contains("7天连锁酒店(北京前门店)"));
        assertTrue(!hotelMarkers(a).contains("锦江之星(上海人民广场店)"));
    }

    @Test
    public void panningTheMapSearchesAtItsNewCentre() throws Exception {
        final HotelSearchActivity a = openMap();
        // the map has loaded and fitted the hotels
        until(() -> hotelMarkers(a).size() >= 3);
        app.follow(2000);
        View mapView = map(a).mapView;
        int y = mapView.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 300; x += 20)
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 300, y, 0));
        final LatLng centre = map(a).mapView.getMap().getCameraPosition().target;
        assertTrue(centre.longitude < 116.3975 - 0.001);
        until(() -> Math.abs(a.searchOption.loc.getLongitude() - centre.longitude) < 0.0001);
        assertEquals(centre.latitude, a.searchOption.loc.getLatitude(), 0.0001);
    }

    @Test
    public void cachedHotelsOlderThanFifteenMinutesAreNotUsed() throws Exception {
        final HotelSearchActivity a = openMap();
        until(() -> hotelMarkers(a).size() >= 3);
        changeCity(a, "上海");
        until(() -> hotelMarkers(a).contains("锦江之星(上海人民广场店)"));
        app.context().openOrCreateDatabase("Innmall", 0, null)
                .execSQL("update radius set cache_time = cache_time - 16 * 60 * 1000");
        app.server.stop();
        map(a).locationImg.performClick();
        until(() -> Math.abs(map(a).mapView.getMap().getCameraPosition().target.latitude - 39.9087) < 0.01);
        app.follow(2000);
        assertTrue(hotelMarkers(a).toString(), hotelMarkers(a).isEmpty());
    }
}
