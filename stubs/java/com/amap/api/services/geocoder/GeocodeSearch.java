// Stand-in for the AMap search SDK (an online service, not rebuilt): a reverse-geocode request is
// asked, off the main thread, of the map web service at serviceUrl (the host's setting; the
// backend stand-in answers /ws/geocoder/v1/), and its city and address come back on the main
// thread with code 0. With no service set, or when it can't be reached or has no answer, the
// listener gets no result and SERVICE_UNAVAILABLE.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final int SERVICE_UNAVAILABLE = 1;

    /** The map web service asked for addresses, e.g. "http://127.0.0.1:8080"; null: none. */
    public static volatile String serviceUrl;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        new Thread("regeocode") {
            public void run() {
                final RegeocodeAddress address = lookUp(query);
                handler.post(new Runnable() {
                    public void run() {
                        if (address == null) {
                            target.onRegeocodeSearched(null, SERVICE_UNAVAILABLE);
                        } else {
                            target.onRegeocodeSearched(new RegeocodeResult(query, address), 0);
                        }
                    }
                });
            }
        }.start();
    }

    private static RegeocodeAddress lookUp(RegeocodeQuery query) {
        String base = serviceUrl;
        if (base == null) {
            return null;
        }
        try {
            URL url = new URL(base + "/ws/geocoder/v1/?location=" + query.getPoint().getLatitude() + ","
                    + query.getPoint().getLongitude());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            JSONObject result = answer.optJSONObject("result");
            if (answer.optInt("status", -1) != 0 || result == null) {
                return null;
            }
            JSONObject component = result.optJSONObject("address_component");
            String city = component == null ? null : component.optString("city", null);
            String province = component == null ? null : component.optString("province", null);
            return new RegeocodeAddress(province, city, result.optString("address", null));
        } catch (Exception e) {
            return null;
        }
    }
}
