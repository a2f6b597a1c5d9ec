package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selvavik.hotel.data.FavoriteColumns;
import com.selvavik.hotel.data.OrderHotelColumns;
import com.selvavik.hotel.model.RemarkData;
import com.selvavik.hotel.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old generation's search screens, started as Android would (fragments in a plain host). */
@RunWith(RobolectricTestRunner.class)
public class OldSearchScreensTest {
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

    FragmentActivity host;

    /** The search-condition page in a plain host, once the device has its fix. */
    MySearchConditionActivity searchPage() throws Exception {
        InnmallApp.getInstance().locationClient.startLocating();
        assertTrue(app.until(() -> InnmallApp.getInstance().locationClient.getLastLocation() != null, 20000));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app.current = host;
        MySearchConditionActivity page = new MySearchConditionActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        app.follow(200);
        return page;
    }

    /** The search-condition page: nearby hotel's pictures from the server, then a search near the device. */
    @Test
    public void searchConditionShowsNearbyHotelAndSearches() throws Exception {
        app.deviceAt(39.9140, 116.4105); // next to the hotel in Wangfujing, which has three photos
        MySearchConditionActivity page = searchPage();
        // the nearby hotel's introduction has come; scrolling to its page shows its three pictures
        assertTrue(app.until(() -> page.views.size() == 2 && page.views.get(1).getTag() != null, 20000));
        page.viewPager.setCurrentItem(1);
        assertTrue(app.until(() -> page.pictureLayout.getChildCount() == 3, 5000));
        page.pictureLayout.getChildAt(2).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("image_index", -1));
        assertEquals("我附近的酒店", page.locationText.getText().toString());
        page.searchButton.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotelSearchActivity.class.getName(), next.getComponent().getClassName());
        HotelSearchActivity.SearchOption option = (HotelSearchActivity.SearchOption) next.getSerializableExtra("mSearchOption");
        assertEquals(1, option.loc.getType());
        assertEquals("2", option.from);
    }

    /** Going back to the nearby hotel's page shows its pictures once. */
    @Test
    public void searchConditionShowsNearbyHotelPicturesOnceWhenVisitedAgain() throws Exception {
        app.deviceAt(39.9140, 116.4105);
        MySearchConditionActivity page = searchPage();
        assertTrue(app.until(() -> page.views.size() == 2 && page.views.get(1).getTag() != null, 20000));
        page.viewPager.setCurrentItem(1);
        page.viewPager.setCurrentItem(0);
        page.viewPager.setCurrentItem(1);
        app.follow(500);
        assertEquals(3, page.pictureLayout.getChildCount());
    }

    /** A chosen city becomes the search place; a landmark pick left without a choice keeps it. */
    @Test
    public void searchConditionKeepsCityWhenLandmarkPickCancelled() throws Exception {
        MySearchConditionActivity page = searchPage();
        // the server has told the device's city, which a cancelled pick would fall back on if nothing else were kept
        assertTrue(app.until(() -> InnmallApp.getInstance().locationClient.getLastLocation().getType() == 2, 20000));
        assertEquals("北京", InnmallApp.getInstance().locationClient.getLastLocation().getCity());
        page.cityButton.performClick();
        Intent cityList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), cityList.getComponent().getClassName());
        com.selvavik.hotel.model.City shanghai = new com.selvavik.hotel.model.City();
        shanghai.cityName = "上海";
        shanghai.latitude = "31.230400";
        shanghai.longitude = "121.473700";
        shadowOf(host).receiveResult(cityList, Activity.RESULT_OK, new Intent().putExtra("city", shanghai));
        assertEquals("上海", page.locationText.getText().toString());
        page.adwordsButton.performClick();
        Intent landmarks = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdwordsActivity.class.getName(), landmarks.getComponent().getClassName());
        shadowOf(host).receiveResult(landmarks, Activity.RESULT_OK, new Intent());
        assertEquals("上海", page.locationText.getText().toString());
        assertEquals(2, page.searchOption.loc.getType());
        assertEquals("2", page.searchOption.from);
    }

    /** A landmark picked without a city name gets its city from the map service. */
    @Test
    public void searchConditionLooksUpTheCityOfALandmark() throws Exception {
        MySearchConditionActivity page = searchPage();
        page.adwordsButton.performClick();
        Intent landmarks = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.selvavik.hotel.location.InnLocation point = new com.selvavik.hotel.location.InnLocation(39.9140, 116.4105);
        point.setAddress("王府井");
        shadowOf(host).receiveResult(landmarks, Activity.RESULT_OK, new Intent().putExtra("inLocation", point));
        assertTrue(app.until(() -> "北京".equals(page.locationText.getText().toString()), 20000));
        assertEquals("王府井", page.addressText.getText().toString());
    }

    /** The help screen loads the help page. */
    @Test
    public void guideLoadsHelpPage() throws Exception {
        Activity guide = app.open(new Intent(app.context(), Guide.class));
        WebView page = (WebView) guide.findViewById(R.id.guideView);
        assertEquals("http://help.hotel.example/help.jsp", shadowOf(page).getLastLoadedUrl());
    }

    /** A download that no installed app can open leaves the help screen open. */
    @Test
    public void guideKeepsOpenOnADownloadNoAppOpens() throws Exception {
        Activity guide = app.open(new Intent(app.context(), Guide.class));
        shadowOf((android.app.Application) app.context()).checkActivities(true);
        WebView page = (WebView) guide.findViewById(R.id.guideView);
        shadowOf(page).getDownloadListener().onDownloadStart("http://help.hotel.example/guide.pdf", "", "", "application/pdf", 1024);
        assertTrue(!guide.isFinishing());
    }

    /** The hotel-type filter keeps the user's choice for the next time it opens. */
    @Test
    public void hotelFilterKeepsChoice() throws Exception {
        HotelFilter filter = (HotelFilter) app.open(new Intent(app.context(), HotelFilter.class));
        assertTrue(filter.listView.isItemChecked(1));
        filter.listView.performItemClick(filter.listView.getChildAt(1), 1, 1);
        filter.finish();
        HotelFilter again = (HotelFilter) app.open(new Intent(app.context(), HotelFilter.class));
        assertEquals(false, again.listView.isItemChecked(1));
        assertTrue(again.listView.isItemChecked(0) && again.listView.isItemChecked(2));
    }

    /** A written review goes back to the hotel screen when the user leaves through the title bar. */
    @Test
    public void remarkReturnsReview() throws Exception {
        Activity remark = app.open(new Intent(app.context(), Remark.class).putExtra("hotel_id", "001100001"));
        ((EditText) remark.findViewById(R.id.remarkContent)).setText("早餐不错");
        ((RatingBar) remark.findViewById(R.id.remarkScore)).setRating(4.5f);
        ((TitleBar) remark.findViewById(R.id.titlebar)).findViewById(R.id.leftView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        Intent result = shadowOf(remark).getResultIntent();
        RemarkData review = (RemarkData) result.getSerializableExtra("remark");
        assertEquals("001100001", result.getStringExtra("hotel_id"));
        assertEquals("匿名", review.getNickname());
        assertEquals("早餐不错", review.getContent());
        assertEquals("4.5", review.getScore());
    }

    /** The back key also returns the written review, with the time it was written. */
    @Test
    public void remarkReturnsReviewOnBackKey() throws Exception {
        Activity remark = app.open(new Intent(app.context(), Remark.class).putExtra("hotel_id", "001100001"));
        ((EditText) remark.findViewById(R.id.remarkContent)).setText("早餐不错");
        remark.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        RemarkData review = (RemarkData) shadowOf(remark).getResultIntent().getSerializableExtra("remark");
        assertEquals("早餐不错", review.getContent());
        assertEquals(com.selvavik.hotel.utility.MaskUtil.formatTime(System.currentTimeMillis()).substring(0, 10), review.getTime().substring(0, 10));
    }

    /** The old generation's store keeps favourites by hotel, and one value per order-hotel key. */
    @Test
    public void hotelProviderStoresFavouritesAndOrderHotels() throws Exception {
        ContentResolver store = app.context().getContentResolver();
        ContentValues favourite = new ContentValues();
        favourite.put("hotel_id", "001100001");
        favourite.put("name", "如家精选酒店(北京王府井店)");
        assertTrue(store.insert(FavoriteColumns.CONTENT_URI, favourite) != null);
        try (Cursor c = store.query(FavoriteColumns.CONTENT_URI.buildUpon().appendPath("001100001").build(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("如家精选酒店(北京王府井店)", c.getString(c.getColumnIndex("name")));
        }
        ContentValues order = new ContentValues();
        order.put(OrderHotelColumns.KEY, "status_url");
        order.put(OrderHotelColumns.VALUE, "1");
        assertTrue(store.insert(OrderHotelColumns.CONTENT_URI, order) != null);
        assertEquals(null, store.insert(OrderHotelColumns.CONTENT_URI, order));
    }
}
