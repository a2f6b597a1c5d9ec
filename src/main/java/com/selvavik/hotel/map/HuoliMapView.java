/*
 * MapView that takes AMap touch events and turns them into MapTouchCallback calls: double tap or
 * end of a multi-finger gesture, long press, move, move start and map idle. Long press and idle
 * are delayed messages posted to a MapHandler, which reads this view's package-private fields
 * (listener, lastDownEvent, savedTarget, longPressed). Those fields are therefore shared between
 * touch handling and message handling. It also reports the camera centre and moves the camera to a
 * location.
 */
package com.selvavik.hotel.map;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.utility.LogUtil;

public class HuoliMapView extends MapView implements AMap.OnMapTouchListener {
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    Handler handler;

    MapTouchCallback listener;

    MotionEvent lastDownEvent;

    MotionEvent lastUpEvent;

    /**
     * Slops are stored squared so distance checks compare squared lengths without a square root.
     */
    private int touchSlopSq;

    private int doubleTapSlopSq;

    float downX;

    float downY;

    private Vibrator vibrator;

    /**
     * Camera target and zoom captured on a down that is not a double tap, or on a second finger
     * down; savedTarget is what onMapIdle receives.
     */
    LatLng savedTarget;

    float savedZoom;

    TouchMode touchMode;

    Context context;

    /**
     * Set when a drag is detected on up, and cleared once the idle message is scheduled.
     */
    boolean dragPending = false;

    /**
     * Set by MapHandler when the long-press message fires; the next up clears it and skips drag
     * handling.
     */
    public boolean longPressed = false;

    /**
     * When false, a drag never schedules the map-idle callback.
     */
    boolean autoLoad = true;

    /**
     * Sets only the handler: the slops stay zero and no listener is set, so setListener is needed
     * before callbacks are reached.
     */
    public HuoliMapView(Context context) {
        super(context);
        this.handler = new MapHandler(HuoliMapView.this);
    }

    public HuoliMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.handler = new MapHandler(HuoliMapView.this);

        int touchSlop;
        int doubleTapSlop;
        // With no context, this falls back to the unscaled touch slop and a double-tap slop of 10.
        if (context == null) {
            touchSlop = ViewConfiguration.getTouchSlop();
            doubleTapSlop = 10;
        } else {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
            touchSlop = configuration.getScaledTouchSlop();
        }
        this.touchSlopSq = touchSlop * touchSlop;
        this.doubleTapSlopSq = doubleTapSlop * doubleTapSlop;

        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Starts with a do-nothing listener so the callbacks can be invoked without null checks.
        this.listener = new NoOpMapListener();
    }

    @Override
    public void onTouch(MotionEvent event) {
        // The result of the handling is ignored because this listener method returns nothing.
        handleTouchEvent(event);
    }

    public final void setListener(MapTouchCallback listener) {
        this.listener = listener;
    }

    /**
     * Switches on the masked action so pointer indexes don't affect the match. Exceptions are
     * swallowed, and every path except an up after a long press then passes the event to
     * super.onTouchEvent.
     */
    private boolean handleTouchEvent(MotionEvent event) {
        boolean result = true;
        try {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A new down counts as a double tap when it comes within doubleTapTimeout of
                    // the last up, the first tap moved at most 20 px between its down and up, and
                    // it lands within the double-tap slop of the first down. For example, first
                    // down (100,100) and up (110,105) give 125 ≤ 400, and a new down at (115,100)
                    // gives 225, which passes if the slop squared is above that.
                    if (lastDownEvent != null && lastUpEvent != null) {
                        MotionEvent firstDown = lastDownEvent;
                        MotionEvent firstUp = lastUpEvent;

                        boolean isConsideredDoubleTap;
                        if (event.getEventTime() - firstUp.getEventTime() > doubleTapTimeout) {
                            isConsideredDoubleTap = false;
                        } else {
                            int deltaX = (int) firstDown.getX() - (int) firstUp.getX();
                            int deltaY = (int) firstDown.getY() - (int) firstUp.getY();
                            if (deltaX * deltaX + deltaY * deltaY > 20 * 20) {
                                isConsideredDoubleTap = false;
                            } else {
                                int secondDeltaX = (int) firstDown.getX() - (int) event.getX();
                                int secondDeltaY = (int) firstDown.getY() - (int) event.getY();
                                isConsideredDoubleTap = secondDeltaX * secondDeltaX + secondDeltaY * secondDeltaY < doubleTapSlopSq;
                            }
                        }

                        if (!isConsideredDoubleTap) {
                            final float zoom = getMap().getCameraPosition().zoom;
                            savedZoom = zoom;
                            savedTarget = getMap().getCameraPosition().target;

                        } else {
                            listener.onDoubleTap();
                        }
                    }

                    longPressed = false;

                    // The framework reuses incoming events, so a copy is kept via obtain and the
                    // previous copy is recycled first.
                    if (lastDownEvent != null)
                        lastDownEvent.recycle();
                    lastDownEvent = MotionEvent.obtain(event);

                    touchMode = TouchMode.PAN;
                    downX = x;
                    downY = y;

                    //延时发送长按回调
                    handler.removeMessages(0);
                    // The long press fires at downTime + tapTimeout + longPressTimeout; with 100
                    // and 500 ms that is 600 ms after the down, unless a move or up removes
                    // message 0 first.
                    handler.sendEmptyMessageAtTime(0, lastDownEvent.getDownTime() + tapTimeout
                            + longPressTimeout);

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger switches to ZOOM mode and snapshots the camera; the mode
                    // stays ZOOM until the next first-finger down.
                    touchMode = TouchMode.ZOOM;
                    final float zoom = getMap().getCameraPosition().zoom;
                    savedZoom = zoom;
                    savedTarget = getMap().getCameraPosition().target;
                    LogUtil.logDebug("HuoliMapView", "muti point down ---");
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Distance is measured from the stored down event. Every move beyond the touch
                    // slop cancels the pending long press and idle messages and calls onMove
                    // again.
                    int deltaX = (int) (x - lastDownEvent.getX());
                    int deltaY = (int) (y - lastDownEvent.getY());
                    if ((deltaX * deltaX + deltaY * deltaY) > touchSlopSq) {
                        //地图move回调
                        handler.removeMessages(HANDLER_MAPIDLE);
                        handler.removeMessages(0);
                        listener.onMove();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    MotionEvent upEvent = MotionEvent.obtain(event);
                    if (lastUpEvent != null)
                        lastUpEvent.recycle();
                    lastUpEvent = upEvent;
                    handler.removeMessages(0);

                    // Ending a multi-finger gesture reports onDoubleTap and skips the drag check.
                    if (touchMode == TouchMode.ZOOM) {
                        listener.onDoubleTap();
                        break;
                    } else if (longPressed) {
                        longPressed = false;
                        // Returns before super.onTouchEvent, so this up is not passed on after a
                        // long press.
                        return result;
                    }

                    // Up farther than the touch slop from the down counts as a drag and reports
                    // onMoveStart.
                    double dist = (x - downX) * (x - downX) + (y - downY) * (y - downY);
                    if (dist > touchSlopSq) {
                        dragPending = true;
                        listener.onMoveStart();

                        Projection proj = getMap().getProjection();
                        // 180 km in metres; the idle callback is scheduled only while the visible
                        // top edge is narrower than this.
                        double distance = Math.max(0, 180 * 1000);
                        VisibleRegion vr = proj.getVisibleRegion();
                        if (vr != null
                                && LocationUtils.distanceMeters(vr.farLeft.latitude, vr.farLeft.longitude, vr.farRight.latitude, vr.farRight.longitude) < distance
                                && dragPending) {// 可视区域宽度小于180km时
                            // Idle fires 1000 ms after the drag ends; any move in that second
                            // removes it, so only a settled map gets reported.
                            if (autoLoad) {
                                //重新加载数据
                                dragPending = false;

                                //地图快速滚动结束，发送 mapIdle 回调
                                handler.sendEmptyMessageDelayed(HANDLER_MAPIDLE, 1000);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }

        result = super.onTouchEvent(event);

        return result;
    }

    /**
     * 获取当前地图中心坐标
     */
    public final InnLocation getCenterLocation() {
        // Builds a new InnLocation from the current camera target each call.
        LatLng center = getMap().getCameraPosition().target;
        InnLocation location = new InnLocation();
        location.setLatitude(center.latitude);
        location.setLongitude(center.longitude);
        return location;
    }

    public final void moveToLocation(InnLocation loc, boolean animate) {
        if (loc != null) {
            LatLng center = new LatLng(loc.getLatitude(), loc.getLongitude());
            if (animate) {
                // Fixed zoom 14; the animated path takes 500 ms. A null location does nothing.
                getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14), 500L, null);
            } else {
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
            }
        }
    }

    /**
     * Must equal the 100 that MapHandler switches on for the idle callback.
     */
    private static final int HANDLER_MAPIDLE = 100;
}
