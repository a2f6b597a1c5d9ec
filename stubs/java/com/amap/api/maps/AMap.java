// Stand-in for the AMap SDK's map (a renderer, not rebuilt): it keeps the camera, markers and
// circles (getMapScreenMarkers tells the markers in view), applies camera moves at once (an
// animated move reports onFinish on the next main-loop turn), shows a marker's info window as a
// child view of the MapView and passes taps on markers and info windows to the listeners.
// Nothing is drawn.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f);
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Circle> circles = new CopyOnWriteArrayList<Circle>();
    private Marker infoWindowMarker;
    private View infoWindowView;
    private int mapTextZIndex;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapLoadedListener mapLoadedListener;
    OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;

    private final Marker.Host markerHost = new Marker.Host() {
        public void showInfoWindow(Marker marker) {
            AMap.this.showInfoWindow(marker);
        }

        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                closeInfoWindow();
            }
        }

        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }

        public void remove(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
        }

        public void toTop(Marker marker) {
            if (markers.remove(marker)) {
                markers.add(marker);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    int width() {
        return view.getWidth();
    }

    int height() {
        return view.getHeight();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, options);
        markers.add(marker);
        return marker;
    }

    /** The markers within the shown part of the map, oldest first (before the first layout: all). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<Marker>();
        for (Marker marker : markers) {
            Point p = marker.getPosition() == null ? null : projection.toScreenLocation(marker.getPosition());
            if (width() <= 0 || p != null && p.x >= 0 && p.x <= width() && p.y >= 0 && p.y <= height()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(circles, options);
        circles.add(circle);
        return circle;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, width(), height()));
        cameraMoveFinished();
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250L, callback);
    }

    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            handler.post(new Runnable() {
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    void setCamera(CameraPosition position) {
        camera = position;
        if (infoWindowMarker != null) {
            placeInfoWindow();
        }
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void cameraMoveFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void mapLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /** A tap at (x, y): the top-most marker whose icon (anchored bottom-centre) holds the point. */
    void tap(int x, int y) {
        List<Marker> ordered = new ArrayList<Marker>(markers);
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = marker.getIcon() != null ? marker.getIcon().getBitmap().getWidth() : 0;
            int h = marker.getIcon() != null ? marker.getIcon().getBitmap().getHeight() : 0;
            if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
    }

    private void showInfoWindow(final Marker marker) {
        closeInfoWindow();
        infoWindowMarker = marker;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            return;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindowView = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    /** Puts the window's top-left corner at the marker's point. */
    private void placeInfoWindow() {
        if (infoWindowView == null || infoWindowMarker.getPosition() == null) {
            return;
        }
        Point p = projection.toScreenLocation(infoWindowMarker.getPosition());
        infoWindowView.setTranslationX(p.x);
        infoWindowView.setTranslationY(p.y);
    }

    private void closeInfoWindow() {
        if (infoWindowView != null) {
            view.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMapTextZIndex(int zIndex) {
        mapTextZIndex = zIndex;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
