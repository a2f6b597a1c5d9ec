package com.selvavik.hotel.map;

import android.view.MotionEvent;

import com.amap.api.maps.model.LatLng;

/**
 * 地图触摸事件 回调
 */
public interface MapTouchCallback {
    /**
     * 双击或多指缩放结束 回调
     */
    void onDoubleTap();

    /**
     * 长按 回调
     */
    void onLongPress(MotionEvent event);

    /**
     * 拖动地图后抬起手指
     */
    void onMoveStart();

    /**
     * 地图拖动结束
     */
    void onMapIdle(LatLng center);

    /**
     * 滑动回调
     */
    void onMove();
}
