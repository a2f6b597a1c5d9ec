// Stand-in for the AMap search SDK (an online service, not rebuilt): there is no geocoding
// service offline, so every reverse-geocode request is answered, on the main thread, with no
// result and the error code SERVICE_UNAVAILABLE.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final int SERVICE_UNAVAILABLE = 1;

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

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                target.onRegeocodeSearched(null, SERVICE_UNAVAILABLE);
            }
        });
    }
}
