// Stand-in for the Tencent street view SDK (a renderer and online service, not rebuilt): no
// street view service can be reached offline, so every request is answered with onNetError on
// the main thread.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

public final class StreetViewShow {
    private static StreetViewShow instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private StreetViewShow() {
    }

    public static synchronized StreetViewShow getInstance() {
        if (instance == null) {
            instance = new StreetViewShow();
        }
        return instance;
    }

    public void showStreetView(Context context, GeoPoint point, int radius, final StreetViewListener listener,
            float yaw, float pitch) {
        handler.post(new Runnable() {
            public void run() {
                listener.onNetError();
            }
        });
    }

    /** Drops the answers still pending. */
    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }
}
