package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.widget.CalenderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** The old generation's hotel detail, opened as the old hotel lists open it (a tall screen lays out the rooms). */
@Config(qualifiers = "w360dp-h1400dp")
@RunWith(RobolectricTestRunner.class)
public class OldHotelDetailTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        app.returningUser();
        app.loggedIn("13800000000");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The detail of a hotel of a list result for one night from today, once its rooms came. */
    HotelDetail open(String hid, boolean waitForRooms) throws Exception {
        Hotel hotel = new Hotel();
        hotel.setHid(hid);
        hotel.setName("如家精选酒店(北京王府井店)");
        hotel.setCheckIn(LocalDate.now().toString());
        hotel.setCheckOut(LocalDate.now().plusDays(1).toString());
        // as the old hotel list opens it, from its own screen
        HotelDetail.start(Robolectric.buildActivity(Activity.class).setup().get(), hotel, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HotelDetail detail = (HotelDetail) app.open(intent);
        if (waitForRooms) {
            assertTrue(app.describe(), app.until(() -> app.texts().contains("大床房"), 20000));
        }
        return detail;
    }

    @Test
    public void detailShowsTheHotelAndItsRoomsForTheStay() throws Exception {
        HotelDetail detail = open("001100001", true);
        // the first room type opens with its offer
        assertTrue(app.describe(), app.until(() -> app.texts().contains("预订"), 5000));
        String texts = app.texts().toString();
        assertTrue(texts, texts.contains("北京市东城区王府井大街88号"));
        assertTrue(texts, texts.contains("010-65120001 "));
        assertTrue(texts, texts.contains("¥329"));
        assertTrue(texts, texts.contains("双床房"));
        // one night from today
        assertEquals("1", detail.daysText.getText().toString());
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), detail.inDayText.getText().toString());
        // the phone row calls the hotel
        detail.telView.performClick();
        assertEquals("tel:010-65120001",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void shareOffersTheChannelsAndTheAddressTheRoute() throws Exception {
        HotelDetail detail = open("001100001", true);
        detail.tipView.findViewById(R.id.share_btn).performClick();
        assertTrue(app.texts().toString(), app.texts().contains("分享到微信朋友圈"));
        detail.addressView.performClick();
        assertTrue(app.texts().toString(), app.texts().contains("使用以下方式导航"));
        // the note of a hotel with wifi and parking but no subway names the parking
        com.selvavik.hotel.utility.ImageShare share = new com.selvavik.hotel.utility.ImageShare(detail);
        HotelDetail.fillShareContent(detail, share, detail.hotel);
        assertTrue(share.evernoteContent, share.evernoteContent.contains("附近有停车场"));
        assertFalse(share.evernoteContent, share.evernoteContent.contains("地铁站"));
    }

    /** A part-time stay whose rooms the caller already has opens the part-time layout and asks for no rooms. */
    @Test
    public void partTimeStartWithKnownRoomsAsksForNone() throws Exception {
        Hotel hotel = new Hotel();
        hotel.setHid("001100001");
        hotel.setName("如家精选酒店(北京王府井店)");
        HotelDetail.start(Robolectric.buildActivity(Activity.class).setup().get(), null, hotel, 1, false);
        HotelDetail detail = (HotelDetail) app.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(detail.partTimeRoomView != null && detail.roomListView == null);
        assertEquals(null, detail.roomLoadTask);
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheHotel() throws Exception {
        HotelDetail detail = open("001100001", true);
        assertEquals("收 藏", detail.favText.getText().toString());
        detail.tipView.findViewById(R.id.fav_btn).performClick();
        assertTrue(app.until(() -> detail.favText.getText().toString().equals("取消收藏"), 15000));
        assertTrue(app.server.favorites("13800000000").contains("001100001"));
        detail.tipView.findViewById(R.id.fav_btn).performClick();
        assertTrue(app.until(() -> detail.favText.getText().toString().equals("收 藏"), 15000));
        assertFalse(app.server.favorites("13800000000").contains("001100001"));
    }

    @Test
    public void datesPickedInTheCalendarReloadTheRooms() throws Exception {
        HotelDetail detail = open("001100001", true);
        detail.findViewById(R.id.check_inout_date).performClick();
        app.follow(200);
        CalenderView calendar = detail.calendarPopup.calendar;
        // a tap on the day after tomorrow: the grid's rows are weeks from Sunday, today in the first
        int today = LocalDate.now().getDayOfWeek().getValue() % 7;
        int cell = (today == 0 ? 7 : today) + 2;
        float size = calendar.getWidth() / 7f;
        float x = (cell % 7 + 0.5f) * size;
        float y = (cell / 7 + 0.5f) * size;
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(String.valueOf(LocalDate.now().plusDays(2).getDayOfMonth()), detail.inDayText.getText().toString());
        // closing the calendar loads the rooms for that night
        detail.calendarPopup.dismiss();
        String checkIn = LocalDate.now().plusDays(2).toString();
        assertTrue(app.until(() -> checkIn.equals(detail.hotel.getCheckIn()), 20000));
        assertEquals(LocalDate.now().plusDays(3).toString(), detail.hotel.getCheckOut());
        assertTrue(app.texts().toString(), app.texts().contains("大床房"));
    }

    @Test
    public void unknownHotelShowsTheFailView() throws Exception {
        HotelDetail detail = open("009900099", false);
        assertTrue(app.until(() -> app.texts().contains("暂时没有可预订的房间"), 20000));
        assertFalse(app.texts().contains("大床房"));
    }
}
