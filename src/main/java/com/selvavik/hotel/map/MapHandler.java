/*
 * Runs the delayed messages posted by HuoliMapView: what 0 marks a long press and reports the
 * stored down event, and what 100 reports map idle with the saved camera target.
 */
package com.selvavik.hotel.map;

import android.os.Handler;
import android.os.Message;

/**
 * 处理地图触摸点击 回调事件
 */
final class MapHandler extends Handler {
    final HuoliMapView mapView;

    MapHandler(HuoliMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                mapView.longPressed = true;
                mapView.listener.onLongPress(mapView.lastDownEvent);
                break;
            case 100:
                mapView.listener.onMapIdle(mapView.savedTarget);
                break;
        }
    }
}
