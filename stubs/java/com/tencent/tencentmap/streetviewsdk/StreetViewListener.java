// Stand-in for the Tencent street view SDK (a renderer and online service, not rebuilt).
package com.tencent.tencentmap.streetviewsdk;

import android.view.View;

import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

public interface StreetViewListener {
    void onViewReturn(View view);

    void onNetError();

    void onDataError();

    ItemizedOverlay getOverlay();

    void onAuthFail();

    void onLoaded();
}
