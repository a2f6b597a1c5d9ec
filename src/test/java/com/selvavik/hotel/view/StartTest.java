package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data.CityDbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start from its launcher: welcome pages, login, main screen, no server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void firstLaunchShowsWelcomePagesThenGoesOn() throws Exception {
        app.launch();
        assertEquals(SplashActivity.class, app.shown.get(0).getClass());
        WelcomeActivity welcome = (WelcomeActivity) app.current;
        for (int page = 1; page < WelcomeActivity.BG_IMAGES.length; page++)
            welcome.viewPager.setCurrentItem(page);
        // the last page leaves on its own after a while: back to Splash, which goes on to login
        app.follow(10000);
        assertTrue(welcome.isFinishing());
        assertEquals(SplashActivity.class, app.shown.get(2).getClass());
        assertEquals(PhoneLoginCommitActivity.class, app.current.getClass());
    }

    @Test
    public void laterLaunchFillsCitiesAndOpensPhoneLogin() throws Exception {
        app.returningUser();
        app.launch();
        assertEquals(PhoneLoginCommitActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().size() > 0);
        // the city table was filled from the server's list
        assertEquals(1, CityDbUtils.searchCitiesByName(app.context(), "杭州").size());
    }

    @Test
    public void loggedInLaunchOpensHotelSearch() throws Exception {
        app.returningUser();
        app.loggedIn("13800000000");
        app.launch();
        assertTrue(AppConstants.isLoggedIn());
        assertEquals(HotelSearchActivity.class, app.current.getClass());
    }

    @Test
    public void serverDownShowsNetworkError() throws Exception {
        app.returningUser();
        app.server.stop();
        // with the network up, the failed start-up requests don't stop the app
        app.launch();
        assertEquals(PhoneLoginCommitActivity.class, app.current.getClass());
        // without one, Splash says so and offers to retry
        shadowOf(app.context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.open(SplashActivity.newIntent(app.context()));
        String shown = app.texts().toString();
        assertTrue(shown, shown.contains("网络连接不可用") && shown.contains("重试"));
    }
}
