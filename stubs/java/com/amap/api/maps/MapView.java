// Stand-in for the AMap SDK's MapView (a renderer, not rebuilt): a FrameLayout that owns the
// AMap. Every touch goes to the map's touch listener; a drag pans the camera by the finger's
// movement and a tap is passed to the markers. The map reports itself loaded once the view
// first has a size, and onSaveInstanceState/onCreate keep the camera across a restart.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap(this);
    private boolean loaded;
    private boolean dragging;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        CameraPosition saved = savedInstanceState == null ? null
                : (CameraPosition) savedInstanceState.getParcelable(STATE_CAMERA);
        if (saved != null) {
            map.setCamera(saved);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_CAMERA, map.getCameraPosition());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!loaded && w > 0 && h > 0) {
            loaded = true;
            post(new Runnable() {
                public void run() {
                    map.mapLoaded();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        if (super.dispatchTouchEvent(event)) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = lastX = x;
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(x - downX, y - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    CameraPosition camera = map.getCameraPosition();
                    double scale = Projection.pxPerDegree(camera.zoom);
                    LatLng target = new LatLng(camera.target.latitude + (y - lastY) / scale,
                            camera.target.longitude - (x - lastX) / scale);
                    map.setCamera(new CameraPosition(target, camera.zoom));
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraMoveFinished();
                } else {
                    map.tap((int) x, (int) y);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
