package com.selvavik.hotel.view;

import android.content.Intent;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.PayCheckResult;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeH14Test {
    void probe(AppDriver app, Intent i) {
        try {
            app.open(i);
            app.follow(3000);
            System.out.println("PROBE OK " + i.getComponent().getShortClassName() + "\n" + app.describe());
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + i.getComponent().getShortClassName() + " " + t);
            for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().contains("selvavik")) { System.out.println("   at " + e); }
            Throwable c = t.getCause();
            while (c != null) { System.out.println("  caused " + c); for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().contains("selvavik")) System.out.println("   at " + e); c = c.getCause(); }
        }
    }
    @Test
    public void probeAll() throws Exception {
        AppDriver app = AppDriver.withServer();
        app.returningUser();
        app.loggedIn("13800000000");
        android.content.Context c = app.context();
        City city = new City(); city.cityName = "北京"; city.latitude = "39.9"; city.longitude = "116.4";
        HotelSearchActivity.SearchOption opt = new HotelSearchActivity.SearchOption(); opt.scene = "official"; opt.in = "2026-12-15"; opt.out = "2026-12-16"; opt.loc = new com.selvavik.hotel.location.InnLocation(); opt.loc.setCity("北京"); opt.loc.setLatitude(39.9); opt.loc.setLongitude(116.4);
        ArrayList<PayCheckResult.CouponInfo> cs = new ArrayList<>();
        PayCheckResult.CouponInfo ci = new PayCheckResult.CouponInfo(); ci.title = "满减券"; ci.couponValue = "25"; ci.expireDate = "2027-01-01"; cs.add(ci);
        Class<?>[] none = {UserRegisterActivity.class, MainActivity.class};
        for (Class<?> k : none) probe(app, new Intent(c, k));
        app.current.findViewById(R.id.promotion_rb).performClick(); app.follow(2000); System.out.println("PROBE promo\n" + app.describe());
        app.current.findViewById(R.id.usercenter_rb).performClick(); app.follow(2000); System.out.println("PROBE uc\n" + app.describe());
        app.current.findViewById(R.id.search_rb).performClick(); app.follow(2000); System.out.println("PROBE search\n" + app.describe());
        probe(app, new Intent(c, CouponListActivity.class).putExtra("couponInfos", cs));
        probe(app, new Intent(c, StreetViewActivity.class).putExtra("hotel", new Hotel()));
        probe(app, new Intent(c, CalendarSingleActivity.class).putExtra("city", city).putExtra("searchOption", opt));
        probe(app, new Intent(c, Adwords_Biz.class).putExtra("city", city).putExtra("searchOption", opt));
        probe(app, new Intent(c, Adwords_Siz.class).putExtra("city", city).putExtra("searchOption", opt));
        probe(app, new Intent(c, NiupaiWebViewActivity.class).putExtra("url", app.server.url() + "/x").putExtra("title", "牛排"));
        probe(app, new Intent(c, RenrenWebViewActivity.class).putExtra("url", app.server.url() + "/x"));
        app.stop();
    }
}
