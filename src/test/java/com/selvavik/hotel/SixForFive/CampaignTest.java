package com.selvavik.hotel.SixForFive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.GuideDialog;
import com.selvavik.hotel.view.HotelSearchActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Campaigns and prompts of the main screen: guides, the campaign carousel, coins, red packets. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    static final String PHONE = "13800000000";
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.returningUser();
        app.loggedIn(PHONE);
        // the device is in Beijing
        shadowOf((Application) app.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.context().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(39.9);
            fix.setLongitude(116.4);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    Dialog shown(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing())
                return d;
        return null;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            app.follow(100);
        }
        assertTrue(app.describe(), done.call());
    }

    /** The first launch shows the guide; once it is dismissed the day's campaign carousel opens, only once. */
    @Test
    public void guideThenCampaignCarouselOnce() throws Exception {
        app.server.addCampaign("7", "住五送一");
        app.launch();
        Dialog guide = shown(GuideDialog.class);
        assertNotNull(app.describe(), guide);
        assertFalse(app.current instanceof FirstDialog);
        ((android.view.ViewGroup) guide.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0).performClick();
        until(() -> app.current instanceof FirstDialog && !app.current.isFinishing());
        FirstDialog carousel = (FirstDialog) app.current;
        com.selvavik.hotel.widget.MViewPager pager = (com.selvavik.hotel.widget.MViewPager) carousel.findViewById(com.selvavik.hotel.view.R.id.mViewPager);
        System.out.println("PAGER " + pager.getChildCount() + " " + app.describe());
        // 关闭 slides the carousel out
        carousel.findViewById(com.selvavik.hotel.view.R.id.backpage).performClick();
        // the screen's first frame and one after the slide-out's 300 ms (Robolectric draws no frames itself)
        android.view.animation.Animation out = carousel.findViewById(com.selvavik.hotel.view.R.id.content_view).getAnimation();
        out.getTransformation(0, new android.view.animation.Transformation());
        out.getTransformation(1000, new android.view.animation.Transformation());
        until(() -> carousel.isFinishing());
        // the next launch today shows neither the guide nor the carousel
        app.launch();
        app.follow(3000);
        System.out.println("AFTER " + app.describe());
        assertTrue(app.describe(), app.current instanceof HotelSearchActivity);
        assertEquals(null, shown(GuideDialog.class));
    }
}
