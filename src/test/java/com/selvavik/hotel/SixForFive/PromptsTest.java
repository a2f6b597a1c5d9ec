package com.selvavik.hotel.SixForFive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.GoMarketDialog;
import com.selvavik.hotel.view.HotelSearchActivity;
import com.selvavik.hotel.view.PromotionActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.widget.DarkGuideDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Prompts of the live app: the night guide, the rate-the-app dialog and the campaign page Android starts. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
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

    Dialog shown(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing())
                return d;
        return null;
    }

    /** At one in the morning tonight's search is the night theme, whose guide shows once. */
    @Test
    public void nightGuideShowsOnceAtNight() throws Exception {
        AppDriver.clockAt(1);
        app.launch();
        Dialog guide = shown(DarkGuideDialog.class);
        assertNotNull(app.describe(), guide);
        ((ViewGroup) guide.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(!guide.isShowing());
        app.launch();
        assertTrue(app.describe(), app.current instanceof HotelSearchActivity);
        assertNull(shown(DarkGuideDialog.class));
    }

    /** The rating prompt sends the user to the app's market page, or to the FAQ. */
    @Test
    public void ratePromptOpensTheMarketOrTheFaq() throws Exception {
        app.launch();
        GoMarketDialog.start(app.current);
        app.follow(500);
        assertTrue(app.describe(), app.current instanceof GoMarketDialog);
        app.current.findViewById(R.id.view_container).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + app.context().getPackageName(), String.valueOf(market.getData()));
        GoMarketDialog.start(app.current);
        app.follow(500);
        GoMarketDialog rate = (GoMarketDialog) app.current;
        rate.findViewById(R.id.go_feedback).performClick();
        app.follow(500);
        assertTrue(rate.isFinishing());
        assertTrue(app.describe(), app.current instanceof WebViewActivity);
        assertTrue(app.current.getIntent().getExtras().toString().contains("/activity/static/html/faq/index.html"));
    }

    /** Android starts the promotion screen: it shows the campaign page. */
    @Test
    public void promotionScreenShowsTheCampaignPage() throws Exception {
        PromotionActivity screen = (PromotionActivity) app.open(new Intent(app.context(), PromotionActivity.class));
        app.follow(1000);
        WebView web = find(screen.getWindow().getDecorView());
        assertNotNull(app.describe(), web);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/wap/myCampaign"));
    }

    static WebView find(View v) {
        if (v instanceof WebView)
            return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null)
                    return w;
            }
        return null;
    }
}
