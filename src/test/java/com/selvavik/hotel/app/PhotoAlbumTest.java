package com.selvavik.hotel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.app.photo.PhotoAlbumSelectionActivity;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 客服 "图片": pick a photo of the phone's album and send it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    static final String PHONE = "13800000006";
    static final List<String> PHOTOS = new ArrayList<String>();
    AppDriver app;

    /** The phone's media store: the pictures in PHOTOS, newest first. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            for (int i = PHOTOS.size() - 1; i >= 0; i--)
                if (!uri.getLastPathSegment().matches("\\d+") || ContentUris.parseId(uri) == i + 1)
                    c.addRow(new Object[]{i + 1, PHOTOS.get(i)});
            if (projection != null && projection.length == 1) {
                MatrixCursor one = new MatrixCursor(projection);
                while (c.moveToNext())
                    one.addRow(new Object[]{"_id".equals(projection[0]) ? c.getLong(0) : c.getString(1)});
                c.close();
                return one;
            }
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        PHOTOS.clear();
        for (String name : new String[]{"room.png", "lobby.png"}) {
            File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            PHOTOS.add(f.getAbsolutePath());
        }
        Robolectric.setupContentProvider(Media.class, "media");
        app = AppDriver.withServer();
        app.returningUser();
        app.loggedIn(PHONE);
        app.launch();
        // main screen → 个人中心 → 设置 → 意见反馈 (customer service)
        app.current.findViewById(R.id.usercenter_rb).performClick();
        app.follow(3000);
        tap("设置");
        tap("意见反馈");
        assertEquals(ConsumerServiceActivity.class, app.current.getClass());
    }

    /** Clicks the row showing this text once the screen shows it (screens fill in from background tasks). */
    void tap(String text) throws Exception {
        for (int i = 0; i < 400 && find(app.current.getWindow().getDecorView(), text) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View v = find(app.current.getWindow().getDecorView(), text);
        assertTrue(text + " not in " + app.texts(), v != null);
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        v.performClick();
        app.follow(3000);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pickedPhotoIsSentToCustomerService() throws Exception {
        Activity chat = app.current;
        find(chat.getWindow().getDecorView(), "图片").performClick();
        app.follow(1000);
        PhotoAlbumSelectionActivity album = (PhotoAlbumSelectionActivity) app.current;
        GridView grid = (GridView) findType(album.getWindow().getDecorView(), GridView.class);
        assertEquals(2, grid.getAdapter().getCount());
        // the newest picture comes first; with one photo allowed the first tap picks it and returns
        grid.getAdapter().getView(0, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(album.isFinishing());
        Intent result = shadowOf(album).getResultIntent();
        assertEquals(PHOTOS.get(1), ((ArrayList<?>) result.getSerializableExtra("albums")).get(0));

        Intent request = shadowOf(chat).peekNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(request, shadowOf(album).getResultCode(), result);
        for (int i = 0; i < 400 && app.server.serviceMessages(PHONE).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        JSONObject sent = app.server.serviceMessages(PHONE).get(0);
        assertEquals("image", sent.getString("msgtype"));
        assertTrue(sent.getString("imgurl"), sent.getString("imgurl").startsWith(PHOTOS.get(1)));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static View findType(View v, Class<?> type) {
        if (type.isInstance(v))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
