package com.selvavik.hotel.view.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.stub.StubUpload;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reviewing a stay from the order's detail: the quick rating and the photo review with tags. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    static final String PHONE = "13800000011", HID = "002100002";
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.server.user(PHONE).name = "王五";
        app.returningUser();
        app.loggedIn(PHONE);
        // a logged-in device also holds the user's uid
        app.context().getSharedPreferences("kflqsetting", 0).edit().putString("uid", app.server.user(PHONE).uid).commit();
        JSONObject order = new JSONObject();
        order.put("innerId", "R1");
        order.put("outId", "HTR1");
        order.put("bookingType", 1);
        order.put("hid", HID);
        order.put("hotelName", "汉庭酒店(北京西单店)");
        order.put("roomTypeDesc", "标准大床房");
        order.put("checkIn", LocalDate.now().minusDays(2).toString());
        order.put("checkOut", LocalDate.now().minusDays(1).toString());
        order.put("roomNum", 1);
        order.put("totalPrice", "259");
        order.put("guestName", "王五");
        order.put("status", 2);
        order.put("statusDesc", "已离店");
        app.server.addOrder(PHONE, order);
        app.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The stayed order's detail, opened the way a notice opens it. */
    OrderDetailActivity detail() throws Exception {
        OrderDetailActivity.startByOid(app.current, "R1", 2);
        assertTrue(app.describe(), app.until(() -> app.current instanceof OrderDetailActivity
                && app.current.findViewById(R.id.pay_btn).getVisibility() == View.VISIBLE, 15000));
        return (OrderDetailActivity) app.current;
    }

    @Test
    public void quickRatingIsSentAndShowsInTheHotelsReviews() throws Exception {
        OrderDetailActivity detail = detail();
        assertTrue(app.texts().toString(), app.texts().contains("评价订单"));
        detail.findViewById(R.id.pay_btn).performClick();
        assertTrue(app.describe(), app.until(() -> app.current instanceof CommentDialog, 15000));
        CommentDialog dialog = (CommentDialog) app.current;
        assertTrue(app.describe(), app.until(() -> app.texts().contains("酒店评分"), 5000));
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("亲，两个都要评分哟～", AppDriver.toast());
        ((RatingBar) dialog.findViewById(R.id.hotelRating)).setRating(4);
        ((RatingBar) dialog.findViewById(R.id.innmallRating)).setRating(5);
        ((EditText) dialog.findViewById(R.id.content_container)).setText("房间干净，早餐不错");
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(app.describe(), app.until(() -> "评论成功".equals(AppDriver.toast()), 15000));
        assertEquals(View.GONE, detail.findViewById(R.id.pay_btn).getVisibility());
        assertEquals("房间干净，早餐不错", ProtocolApi.getHotelComments(HID, "0", "20").getSummars().get(0).content);
        assertEquals(1, app.server.orders(PHONE).get(0).getIntValue("hasComment"));
    }

    @Test
    public void photoReviewWithATagShowsInTheHotelsReviews() throws Exception {
        StubUpload upload = StubUpload.start();
        AppConstants.upyunDomain = upload.domain();
        try {
            OrderDetailActivity detail = detail();
            // 晒图 picks one album photo (the album itself: PhotoAlbumTest)
            click(detail, "晒图");
            Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
            shadowOf((android.app.Application) app.context()).getNextStartedActivity();
            ArrayList<String> albums = new ArrayList<String>();
            albums.add(photo());
            shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("albums", albums));
            assertTrue(app.describe(), app.until(() -> app.current instanceof CommentPicEditActivity, 5000));
            click(app.current, "下一步");
            assertTrue(app.describe(), app.until(() -> app.current instanceof CommentPicTagEditActivity, 15000));
            CommentPicTagEditActivity tagEdit = (CommentPicTagEditActivity) app.current;
            click(app.current, "下一步");
            assertEquals("至少创建一个标签!", AppDriver.toast());
            // a tap opens the new-tag menu, a tap on its middle handle adds a tag and asks for its text
            int middle = app.context().getResources().getDisplayMetrics().widthPixels / 2;
            tap(tagEdit.tagImageView, 40, 40);
            tap(tagEdit.tagImageView, middle, middle);
            Intent ask = shadowOf(tagEdit).getNextStartedActivityForResult().intent;
            assertTrue(app.describe(), app.until(() -> app.current instanceof TagListActivity
                    && ((TagListActivity) app.current).expandableAdapter != null, 15000));
            TagListActivity list = (TagListActivity) app.current;
            ExpandableListView tags = list.findViewById(R.id.tag_list_view);
            tags.performItemClick(null, 1, 0); // the first tag of the first group
            assertTrue(list.isFinishing());
            shadowOf(tagEdit).receiveResult(ask, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
            app.current = tagEdit;
            click(tagEdit, "下一步");
            assertTrue(app.describe(), app.until(() -> app.current instanceof CommentCommitActivity, 5000));
            CommentCommitActivity commit = (CommentCommitActivity) app.current;
            commit.contentEdit.setText("大床很软，推荐");
            commit.likeBox.setChecked(true);
            click(commit, "完成");
            assertTrue(app.describe(), app.until(() -> "评论成功!".equals(AppDriver.toast()), 20000));
            String name = "/a" + app.server.user(PHONE).uid;
            assertTrue(upload.files.keySet().toString(), upload.files.keySet().iterator().next().startsWith("/YOUR_BUCKET" + name));
            CommentActivity.launch(detail, HID);
            // the list shows the reviewer and the photo with its tags
            assertTrue(app.describe(), app.until(() -> app.current instanceof CommentActivity && app.texts().contains("王五"), 15000));
            com.selvavik.hotel.model.CommentSummar review = ProtocolApi.getHotelComments(HID, "0", "20").getSummars().get(0);
            assertEquals("大床很软，推荐", review.content);
            assertTrue(review.pic, review.pic.startsWith("http://images.example" + name));
            assertEquals("干净整洁", review.getTags().get(0).name);
        } finally {
            upload.stop();
        }
    }

    @Test
    public void photoReviewWithoutTextOrVoteShowsTheAppsMessage() throws Exception {
        StubUpload upload = StubUpload.start();
        AppConstants.upyunDomain = upload.domain();
        try {
            int before = reviews();
            CommentCommitActivity.launch(app.current, photo(), new ArrayList<com.selvavik.hotel.model.CommentTag>());
            assertTrue(app.describe(), app.until(() -> app.current instanceof CommentCommitActivity, 5000));
            click(app.current, "完成");
            assertTrue(app.describe(), app.until(() -> "未知错误，请稍后重试".equals(AppDriver.toast()), 20000));
            assertEquals(before, reviews());
        } finally {
            upload.stop();
        }
    }

    static int reviews() {
        java.util.List<?> reviews = ProtocolApi.getHotelComments(HID, "0", "20").getSummars();
        return reviews == null ? 0 : reviews.size();
    }

    /** A picture in the phone's storage. */
    String photo() throws Exception {
        File photo = new File(app.context().getExternalFilesDir(null), "room.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo.getPath();
    }

    /** After a pinch the photo follows the finger left down, by that finger's own movement. */
    @Test
    public void photoDraggedOnByTheSecondFingerMovesByItsOwnDistance() throws Exception {
        CommentPicEditActivity edit = (CommentPicEditActivity) app.open(new Intent(app.context(), CommentPicEditActivity.class).putExtra("path", photo()));
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = at[0].y = 100;
        at[1].x = at[1].y = 300;
        edit.picView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        edit.picView.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        edit.picView.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_POINTER_UP, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        float[] before = new float[9], after = new float[9];
        edit.picView.getImageMatrix().getValues(before);
        edit.picView.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 310, 310, 0));
        edit.picView.getImageMatrix().getValues(after);
        assertEquals(10, after[android.graphics.Matrix.MTRANS_X] - before[android.graphics.Matrix.MTRANS_X], 0.01);
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks the view that shows this text on the screen. */
    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue(text + " not in " + a.getWindow().getDecorView(), v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
