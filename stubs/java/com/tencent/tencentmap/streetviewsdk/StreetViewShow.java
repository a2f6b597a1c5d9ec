// Stand-in for the Tencent street view SDK (a renderer and online service, not rebuilt): every
// request is answered on the main thread with a plain view of the requested position (hidden
// until shown), then onLoaded.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
        final View view = new View(context);
        view.setContentDescription(point.getLatitudeE6() + "," + point.getLongitudeE6() + " " + yaw + "," + pitch);
        view.setBackgroundColor(0xFF8899AA);
        view.setVisibility(View.INVISIBLE);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            public void run() {
                listener.onViewReturn(view);
                listener.onLoaded();
            }
        });
    }

    /** Drops the answers still pending. */
    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }
}
