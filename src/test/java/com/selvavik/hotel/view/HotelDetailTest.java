package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.DateTimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hotel's details opened from the map's marker: rooms, dates, favourites, reviews, photos, route, share. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A logged-in launch, then the marker of a hotel of the search result, as the map's click passes it. */
    HotelDetailWrapActivity openDetail(String hid, String name) throws Exception {
        app.returningUser();
        app.loggedIn("13800000000");
        app.launch();
        assertEquals(HotelSearchActivity.class, app.current.getClass());
        return showDetail(hid, name);
    }

    /** The detail of a hotel, opened from the shown screen. */
    HotelDetailWrapActivity showDetail(String hid, String name) throws Exception {
        Hotel hotel = new Hotel();
        hotel.setHid(hid);
        hotel.setName(name);
        HotelDetailWrapActivity.start(app.current, hotel, DateTimeUtil.getNowFormatted("yyyy-MM-dd"),
                DateTimeUtil.getTomorrowFormatted("yyyy-MM-dd"), 0, "北京");
        app.follow(4000);
        loaded();
        return (HotelDetailWrapActivity) app.current;
    }

    /** Waits until the detail's loading text is gone (the grab and detail calls take real time). */
    void loaded() throws Exception {
        app.until(() -> !app.texts().contains("加载中..."), 20000);
    }

    @Test
    public void detailShowsHotelAndRoomsForTheDates() throws Exception {
        HotelDetailWrapActivity wrap = openDetail("001100001", "如家精选酒店(北京王府井店)");
        String texts = app.texts().toString();
        assertTrue(texts, texts.contains("如家精选酒店(北京王府井店)"));
        assertTrue(texts, texts.contains("大床房"));
        assertTrue(texts, texts.contains("双床房"));
        assertTrue(texts, texts.contains("329"));
    }

    /** A tap on the info tab whose finger wobbles by a pixel still switches to the hotel's info. */
    @Test
    public void aTapThatWobblesAPixelStillSwitchesTheTab() throws Exception {
        HotelDetailActivity detail = openDetail("001100001", "如家精选酒店(北京王府井店)").detailFragment;
        int[] frame = new int[2], tab = new int[2];
        detail.moveableFrame.getLocationInWindow(frame);
        detail.infoTab.getLocationInWindow(tab);
        float x = tab[0] - frame[0] + detail.infoTab.getWidth() / 2f, y = tab[1] - frame[1] + detail.infoTab.getHeight() / 2f;
        detail.moveableFrame.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        detail.moveableFrame.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x, y + 1, 0));
        detail.moveableFrame.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, x, y + 1, 0));
        app.follow(500);
        assertTrue(detail.infoTab.isChecked());
    }

    @Test
    public void hotelPhotosShowAndASecondOpenTakesThemFromTheCache() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // where pictures are cached
        HotelDetailWrapActivity wrap = openDetail("001100001", "如家精选酒店(北京王府井店)");
        com.selvavik.hotel.widget.RemoteImageView photo = (com.selvavik.hotel.widget.RemoteImageView) wrap.detailFragment.hotelImgPager.getChildAt(0);
        assertTrue(app.until(photo::isLoaded, 10000));
        int fetched = app.server.hotelPictureGets.get();
        wrap.finish();
        app.current = app.shown.get(app.shown.indexOf(wrap) - 1); // back on the search screen
        wrap = showDetail("001100001", "如家精选酒店(北京王府井店)");
        photo = (com.selvavik.hotel.widget.RemoteImageView) wrap.detailFragment.hotelImgPager.getChildAt(0);
        assertTrue(photo.isLoaded());
        assertEquals(fetched, app.server.hotelPictureGets.get());
    }

    @Test
    public void openingAChainHotelShowsTheRoomsLeftOnTheChainsSite() throws Exception {
        app.server.chain.setRoomsLeft("001100001", "R1001", 2);
        app.server.chain.setRoomsLeft("001100001", "R1002", 1);
        HotelDetailActivity detail = openDetail("001100001", "如家精选酒店(北京王府井店)").detailFragment;
        assertTrue(app.until(() -> "2".equals(detail.selectedRoom.room.getDescription().getEnableOrderNum()), 20000));
        detail.roomNumView.performClick();
        app.follow(200);
        assertTrue(app.texts().toString(), app.texts().contains("2间房") && !app.texts().contains("3间房"));
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            d.dismiss();
        ((android.view.ViewGroup) detail.roomContainer.getChildAt(1)).getChildAt(0).performClick(); // 双床房
        detail.roomNumView.performClick();
        app.follow(200);
        assertTrue(app.texts().toString(), app.texts().contains("1间房") && !app.texts().contains("2间房"));
    }

    @Test
    public void deepLinkOpensTheDetailAndAnUnknownHotelSaysSo() throws Exception {
        app.returningUser();
        app.loggedIn("13800000000");
        app.launch();
        openLink("innmall://inmall?t=hoteldetail&v=003100003");
        assertEquals(HotelDetailWrapActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("上海", "商务大床房", "家庭房")));
        openLink("innmall://inmall?t=hoteldetail&v=009900099");
        assertTrue(app.texts().toString(), app.texts().contains("没有找到该酒店"));
    }

    void openLink(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        android.content.pm.ResolveInfo handler = app.context().getPackageManager().resolveActivity(view, 0);
        app.open(view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name));
        app.follow(4000);
        loaded();
    }

    @Test
    public void changedDatesReloadTheRooms() throws Exception {
        HotelDetailWrapActivity wrap = openDetail("001100001", "如家精选酒店(北京王府井店)");
        wrap.detailFragment.checkDateView.performClick();
        Intent calendar = shadowOf(wrap).getNextStartedActivityForResult().intent;
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        ContentValues dates = new ContentValues();
        dates.put("beginDate", DateTimeUtil.getTomorrowFormatted("yyyy-MM-dd"));
        dates.put("endDate", java.time.LocalDate.now().plusDays(4).toString());
        shadowOf(wrap).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("contentValues", dates));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        app.follow(3000);
        loaded();
        assertTrue(app.texts().toString(), app.texts().contains("住 3 天"));
        assertTrue(app.texts().toString(), app.texts().contains("大床房"));
    }

    @Test
    public void favouriteIsAddedAndRemovedOnTheServer() throws Exception {
        HotelDetailWrapActivity wrap = openDetail("002100002", "汉庭酒店(北京西单店)");
        wrap.favButton.performClick();
        waitFor(() -> wrap.detailFragment.hotel.getIsFavorite() == 1);
        assertTrue(app.server.favorites("13800000000").contains("002100002"));
        wrap.favButton.performClick();
        waitFor(() -> wrap.detailFragment.hotel.getIsFavorite() == 0);
        assertTrue(app.server.favorites("13800000000").isEmpty());
    }

    @Test
    public void allRoomTypesAndRatePlansOpenFromTheDetail() throws Exception {
        HotelDetailWrapActivity wrap = openDetail("003100003", "锦江之星(上海人民广场店)");
        wrap.detailFragment.roomDetailText.performClick();
        app.follow(2000);
        assertEquals(HoteldetailRoomsActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("商务大床房", "标准价", "家庭房")));
        android.widget.ExpandableListView rooms = (android.widget.ExpandableListView) app.current.findViewById(R.id.listview);
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        app.follow(500);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("含早", "会员价", "¥379")));
    }

    @Test
    public void agreementCompaniesAreChosenFromTheRoomList() throws Exception {
        HotelDetailWrapActivity wrap = openDetail("003100003", "锦江之星(上海人民广场店)");
        wrap.detailFragment.roomDetailText.performClick();
        app.follow(2000);
        HoteldetailRoomsActivity rooms = (HoteldetailRoomsActivity) app.current;
        rooms.titleBar.findViewById(R.id.rightTextView).performClick();
        app.follow(2000);
        assertEquals(HighStarLevelProActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), click(app.current.getWindow().getDecorView(), "百度在线"));
        app.follow(200);
        assertTrue(app.texts().toString(), click(app.current.getWindow().getDecorView(), "确定"));
        waitFor(() -> app.current.isFinishing());
        assertEquals(java.util.Collections.singleton("C1003"), app.server.corps("13800000000"));
    }

    @Test
    public void corporateRatesOfTheHotelsBrandAreBoundFromTheDetail() throws Exception {
        HotelDetailWrapActivity wrap = openDetail("003100003", "锦江之星(上海人民广场店)");
        wrap.detailFragment.infoTab.performClick();
        wrap.detailFragment.starHotelItem.performClick();
        waitFor(() -> app.texts().contains("腾讯科技"));
        android.view.View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(click(dialog, "腾讯科技"));
        assertTrue(click(dialog, "完成"));
        waitFor(() -> "腾讯科技".equals(wrap.detailFragment.starHotelItem.getRightTextView().getText().toString()));
        assertEquals(java.util.Collections.singleton("C1004"), app.server.corps("13800000000"));
        // the detail keeps both lists as bound, for its next opening
        com.selvavik.hotel.model.StarHotelCropList kept = com.selvavik.hotel.data.StarHotelDbUtils.findByBrandType(wrap.detailFragment.hotel.getGroupId());
        assertEquals(1, kept.binding.size());
        assertEquals("C1004", kept.binding.get(0).set_code);
        for (com.selvavik.hotel.model.StarHotelCropList.StarHotelCrop crop : kept.canbinding)
            assertTrue(!"C1004".equals(crop.set_code));
    }

    @Test
    public void reviewsArePagedTwentyAtATime() throws Exception {
        for (int i = 1; i <= 25; i++)
            app.server.addComment("001100001", "住客" + i, "干净 " + i);
        HotelDetailWrapActivity wrap = openDetail("001100001", "如家精选酒店(北京王府井店)");
        wrap.detailFragment.infoTab.performClick();
        assertEquals("25", wrap.detailFragment.remarkNumText.getText().toString());
        wrap.detailFragment.remarkView.performClick();
        app.follow(3000);
        assertEquals(com.selvavik.hotel.view.comment.CommentActivity.class, app.current.getClass());
        android.widget.ListView list = (android.widget.ListView) app.current.findViewById(R.id.comment_list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(20, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertTrue(app.texts().toString(), app.texts().contains("住客25"));
        list.setSelection(list.getCount() - 1);
        app.follow(500);
        assertTrue(app.texts().toString(), app.texts().contains("加载更多"));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        app.follow(3000);
        assertEquals(25, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertTrue(app.texts().toString(), app.texts().contains("已加载全部"));
    }

    @Test
    public void refreshedReviewsHideTheBarWithItsUpdateTime() throws Exception {
        app.server.addComment("001100001", "住客", "干净");
        HotelDetailWrapActivity wrap = openDetail("001100001", "如家精选酒店(北京王府井店)");
        wrap.detailFragment.infoTab.performClick();
        wrap.detailFragment.remarkView.performClick();
        app.follow(3000);
        com.selvavik.hotel.widget.PullToRefreshListView list = (com.selvavik.hotel.widget.PullToRefreshListView) app.current.findViewById(R.id.comment_list_view);
        waitFor(() -> list.getAdapter() != null);
        list.refreshListener.onAction();
        android.view.View bar = list.getAdapter().getView(0, null, list);
        android.widget.TextView updated = (android.widget.TextView) ((android.view.ViewGroup) bar).getChildAt(1);
        waitFor(() -> updated.getText().toString().startsWith("最近更新："));
        int any = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
        bar.measure(any, any);
        assertEquals(0, bar.getMeasuredHeight());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReviewRowReusedForAnotherPhotoShowsThatPhotosTags() throws Exception {
        for (String tag : new String[] {"干净整洁", "早餐丰富"})
            app.server.addComment("001100001", "住客", "好").put("tags", new com.alibaba.fastjson.JSONArray().fluentAdd(
                    new com.alibaba.fastjson.JSONObject().fluentPut("name", tag).fluentPut("card_id", "http://images.example/" + tag)));
        HotelDetailWrapActivity wrap = openDetail("001100001", "如家精选酒店(北京王府井店)");
        wrap.detailFragment.infoTab.performClick();
        wrap.detailFragment.remarkView.performClick();
        app.follow(3000);
        android.widget.ListView list = (android.widget.ListView) app.current.findViewById(R.id.comment_list_view);
        waitFor(() -> list.getAdapter() != null);
        android.widget.Adapter reviews = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        android.view.View row = reviews.getView(1, reviews.getView(0, null, list), list);
        Object picture = row.findViewById(R.id.pic_view);
        java.lang.reflect.Field shown = picture.getClass().getDeclaredField("tags");
        shown.setAccessible(true);
        java.util.List<com.selvavik.hotel.view.comment.DragItem> tags = (java.util.List<com.selvavik.hotel.view.comment.DragItem>) shown.get(picture);
        assertEquals(1, tags.size());
        assertEquals("干净整洁", tags.get(0).subtitle);
    }

    @Test
    public void callPhotosRouteAndShare() throws Exception {
        HotelDetailWrapActivity wrap = openDetail("001100001", "如家精选酒店(北京王府井店)");
        HotelDetailActivity detail = wrap.detailFragment;
        detail.infoTab.performClick();
        detail.telView.performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:010-65120001", dial.getDataString());

        detail.hotelImgPager.getChildAt(0).performClick();
        app.follow(2000);
        assertEquals(HotelPhotoActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("外观", "大堂")));
        app.current = wrap;

        android.content.ComponentName amap = new android.content.ComponentName("com.autonavi.minimap", "com.autonavi.minimap.Map");
        shadowOf(app.context().getPackageManager()).addActivityIfNotPresent(amap);
        android.content.IntentFilter geo = new android.content.IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        shadowOf(app.context().getPackageManager()).addIntentFilterForActivity(amap, geo);
        detail.addressView.performClick();
        app.follow(2000);
        assertEquals(HotelRouteActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), click(app.current.getWindow().getDecorView(), "北京市东城区王府井大街88号"));
        android.app.AlertDialog chooser = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用以下方式导航", shadowOf(chooser).getTitle().toString());
        shadowOf(chooser).clickOnItem(1); // row 0 is the street view
        Intent navigate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("androidamap://viewMap?") && navigate.getDataString().contains("lat=39.9142"));
        app.current = wrap;

        wrap.shareButton.performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(share.getWindow().getDecorView(), "短信");
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("如家精选酒店(北京王府井店)"));
    }

    @Test
    public void streetViewOpensFromTheRouteChoosersFirstRow() throws Exception {
        HotelDetailWrapActivity wrap = openDetail("001100001", "如家精选酒店(北京王府井店)");
        wrap.detailFragment.infoTab.performClick();
        wrap.detailFragment.addressView.performClick();
        app.follow(2000);
        assertTrue(app.texts().toString(), click(app.current.getWindow().getDecorView(), "北京市东城区王府井大街88号"));
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        app.follow(1000);
        StreetViewActivity street = (StreetViewActivity) app.current;
        assertEquals(street.layout, street.placeholderView.getParent());
        assertEquals(android.view.View.VISIBLE, street.placeholderView.getVisibility());
        assertTrue(street.placeholderView.getContentDescription().toString().startsWith("39914200,116410800"));
        assertTrue(app.texts().toString(), !app.texts().contains("网络出错") && !app.texts().contains("正在加载街景..."));
    }

    @Test
    public void routeChooserOpensWhereTheDecimalMarkIsAComma() throws Exception {
        HotelDetailWrapActivity wrap = openDetail("001100001", "如家精选酒店(北京王府井店)");
        wrap.detailFragment.infoTab.performClick();
        wrap.detailFragment.addressView.performClick();
        app.follow(2000);
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertTrue(app.texts().toString(), click(app.current.getWindow().getDecorView(), "北京市东城区王府井大街88号"));
        } finally {
            java.util.Locale.setDefault(locale);
        }
        android.app.AlertDialog chooser = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用以下方式导航", shadowOf(chooser).getTitle().toString());
    }

    @Test
    public void favouriteWithoutLoginLeadsToLoginAgainAfterLeavingIt() throws Exception {
        app.returningUser();
        app.launch();
        Hotel hotel = new Hotel();
        hotel.setHid("001100001");
        hotel.setName("如家精选酒店(北京王府井店)");
        HotelDetailWrapActivity.start(app.current, hotel, DateTimeUtil.getNowFormatted("yyyy-MM-dd"),
                DateTimeUtil.getTomorrowFormatted("yyyy-MM-dd"), 0, "北京");
        app.follow(4000);
        HotelDetailWrapActivity wrap = (HotelDetailWrapActivity) app.current;
        wrap.detailFragment.infoTab.performClick();
        android.view.View fav = wrap.detailFragment.infoView.findViewById(R.id.fav_btn);
        fav.performClick();
        app.follow(2000);
        Activity login = app.current;
        assertEquals(PhoneLoginCommitActivity.class, login.getClass());
        login.onBackPressed();
        fav.performClick();
        app.follow(2000);
        assertTrue(app.current != login && app.current instanceof PhoneLoginCommitActivity);
    }

    /** The favourite tasks hold their progress dialog for a while in real time. */
    void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            app.follow(100);
            Thread.sleep(50);
        }
        assertTrue(app.texts().toString(), done.getAsBoolean());
    }

    static boolean click(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View)
                v = (android.view.View) v.getParent();
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (click(((android.view.ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }
}
