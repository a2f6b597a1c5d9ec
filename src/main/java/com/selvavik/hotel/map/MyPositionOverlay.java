/*
 * Map overlay holding at most two markers: the user's position (kind 0) and one searched place
 * (kind 1). Each show call first removes the earlier marker of the same kind, then adds the new
 * one through addOverlay, whose populate() makes ItemizedOverlay re-read the list through size()
 * and createItem(). Tapping a marker, or adding a search place, shows a single shared popup with
 * the marker's title above it. The map pans if the popup would be cut off at a side edge, and a
 * delayed task is posted after 3000 ms.
 */
package com.selvavik.hotel.map;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.view.HotelActivity;
import com.selvavik.hotel.view.HotelApp;
import com.selvavik.hotel.view.R;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.ItemizedOverlay;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.tencent.tencentmap.mapsdk.map.Projection;

import java.util.ArrayList;

public final class MyPositionOverlay extends
        ItemizedOverlay<OverlayItem> {
    /**
     * The list order is the index order ItemizedOverlay passes to createItem() and onTap(int).
     */
    private ArrayList<MyPositionOverlay.MOverlay> overlays = new ArrayList<MyPositionOverlay.MOverlay>(
            2);

    private class MOverlay extends OverlayItem {
        public MOverlay(GeoPoint arg0, String arg1, String arg2) {
            super(arg0, arg1, arg2);
        }

        public int kind = -1; // 0 我的位置 1 搜索出来的点
        public String title;
    }

    MapView mapView;

    public MyPositionOverlay(MapView mapView) {
        // Shadows are turned off so only the marker drawables are drawn.
        super(mapView.getContext());

        this.mapView = mapView;
        setShadowEnable(false);
    }
    
    public final void showMyPosition(GeoPoint currentPoint, Drawable icon) {
        // The break right after remove() is required, because continuing a for-each after removing
        // from an ArrayList throws ConcurrentModificationException.
        for  (MOverlay overlay : this.overlays) {
            if (overlay.kind == 0) {
                this.overlays.remove(overlay);
                break;
            }
        }

        MOverlay overlay = new MOverlay(currentPoint, "", "");

        // Centres the bounds on the origin, e.g. a 40x30 icon gets (-20, -15, 20, 15).
        int intrinsicWidth = icon.getIntrinsicWidth() / 2;
        int intrinsicHeight = icon.getIntrinsicHeight() / 2;
        icon.setBounds(-intrinsicWidth, -intrinsicHeight, intrinsicWidth, intrinsicHeight);
        boundCenter(icon);
        overlay.setMarker(icon);

        overlay.kind = 0;
        overlay.title = "我的位置";
        addOverlay(overlay);
    }

    public final void showSearchPlace(HotelActivity activity, Location pointLocation, String title) {
        for (MOverlay overlay : this.overlays) {
            if (overlay.kind == 1) {
                this.overlays.remove(overlay);
                // Re-populates at once, so the old search marker leaves the map even when no new
                // one is added.
                populate();
                break;
            }
        }
        // With a null location the old search marker is only removed from the map and nothing new
        // is shown.
        if (pointLocation != null) {
            // Converts degrees to the integer micro-degrees GeoPoint takes, e.g. 31.2304 becomes
            // 31230400.
            GeoPoint mapPoint = new GeoPoint((int) (pointLocation.getLatitude() * 1E6), (int) (pointLocation.getLongitude() * 1E6));
            MOverlay overlay = new MOverlay(mapPoint, "", "");
            
            Drawable drawable = activity.getResources().getDrawable(R.drawable.map_searchplace);
            int intrinsicWidth = drawable.getIntrinsicWidth() / 2;
            int intrinsicHeight = drawable.getIntrinsicHeight() / 2;
            drawable.setBounds(-intrinsicWidth, -intrinsicHeight, intrinsicWidth, intrinsicHeight);
            overlay.setMarker(drawable);
            boundCenterBottom(drawable);
            overlay.kind = 1;
            overlay.title = title;
            addOverlay(overlay);
            // The new search place pops up its title straight away; a null or empty title shows no
            // popup.
            showPopup(overlay);
        }
    }

    /**
     * Every add goes through populate(), so the map never works from a stale item count.
     */
    private void addOverlay(MOverlay overlay) {
        this.overlays.add(overlay);
        populate();
    }

    @Override
    protected final OverlayItem createItem(int i) {
        return this.overlays.get(i);
    }

    @Override
    public final int size() {
        // With no list the overlay reports zero items.
        return this.overlays == null ? 0 : this.overlays.size();
    }

    /**
     * One popup view is shared by all markers, so showing a popup for one marker replaces the
     * other's.
     */
    ViewGroup popupView;

    public final void hidePopup() {
        if  (this.popupView != null) {
            this.popupView.setVisibility(View.GONE);
        }
    }

    Runnable hidePopupTask = new HidePopupTask(this);

    private void showPopup(MOverlay overlay) {
        // A title-less marker leaves the popup and any pending delayed task as they are.
        if  (overlay != null && !TextUtils.isEmpty(overlay.title)) {
            // Removes any earlier posting of the task, so each new popup restarts the 3000 ms
            // delay.
            HotelApp.getInstance().removeRunnable(this.hidePopupTask);
            // The popup is inflated and added to the map only once; later calls reuse it and
            // replace its contents.
            if (this.popupView == null) {
                this.popupView = (ViewGroup) LayoutInflater.from(HotelApp.getInstance())
                        .inflate(R.layout.map_overlay_popup, null);
                // 81: bottom | center horizontal
                mapView.addView(this.popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
                        81));
            }
            Projection projection = mapView.getProjection();

            TextView titleView = new TextView(this.mapView.getContext());
            String title = overlay.title;
            // Long titles are cut, e.g. a 20-character title becomes its first 13 characters plus
            // "..".
            if (title.length() > 13) {
                title = title.substring(0, 13) + "..";
            }
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            int bm = DensityUtils.dipToPx(this.mapView.getContext(), 6f);
            // Horizontal padding is 6dp converted to pixels; vertical padding is 5 raw pixels.
            titleView.setPadding(bm, 5, bm, 5);
            titleView.setTextSize(16);
            ViewGroup contentLayout = (ViewGroup) this.popupView
                    .findViewById(R.id.content_panel);
            // Clears the previous title before the new one is added.
            contentLayout.removeAllViews();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            try {
                // A bottom margin equal to the marker height lifts the text above the marker; if
                // reading the marker throws, 20 pixels is used instead.
                params.bottomMargin = overlay.getMarker().getIntrinsicHeight();
            } catch (Exception e) {
                params.bottomMargin = 20;
            }
            contentLayout.setLayoutParams(params);
            contentLayout.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Measure specs of 0 mean UNSPECIFIED, so the width measured is the text's natural
            // width.
            titleView.measure(0, 0);
            int width = titleView.getMeasuredWidth();

            // Screen pixel position of the marker, used to find where the popup will sit.
            Point point = projection.toPixels(overlay.getPoint(), null);

            GeoPoint mapPoint = overlay.getPoint();

            this.popupView.setVisibility(View.VISIBLE);
            // Anchors the popup to the marker's geo point with the same bottom-centre gravity, so
            // it follows the map.
            MapView.LayoutParams layout = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                    mapPoint, 81);

            layout.mode = 0;
            this.mapView.updateViewLayout(this.popupView, layout);

            // Assumes the popup is centred on the marker, e.g. point.x = 30 and width = 100 give a
            // left edge of -20.
            int leftLeft = point.x - width / 2;
            int rightRight = point.x + width / 2;

            GeoPoint mapCenter = this.mapView.getMapCenter();
            Point centerPoint = new Point();
            projection.toPixels(mapCenter, centerPoint);

            // Pan the map so the popup is not cut off at the left or right edge
            if (leftLeft < 0) {
                // Moves the centre left by the overflow, e.g. a left edge of -20 shifts the centre
                // 20 pixels left.
                GeoPoint newAutoCenter = projection.fromPixels(centerPoint.x + leftLeft,
                        centerPoint.y);
                this.mapView.getController().animateTo(newAutoCenter);
            } else if (rightRight > this.mapView.getRight()) {
                // Moves the centre right by the overflow, e.g. a right edge of 1100 with
                // getRight() = 1080 shifts it 20 pixels right.
                GeoPoint newAutoCenter = projection.fromPixels(
                        rightRight + centerPoint.x - this.mapView.getRight(), centerPoint.y);
                this.mapView.getController().animateTo(newAutoCenter);
            }
            HotelApp.getInstance().postDelayedRunnable(hidePopupTask, 3000);
        }
    }

    @Override
    protected final boolean onTap(int index) {
        MOverlay overlay = this.overlays.get(index);
        if (overlay != null) {
            this.showPopup(overlay);
        }
        // Every marker tap is consumed.
        return true;
    }

    @Override
    public final boolean onTap(GeoPoint p, MapView mapView) {
        // With no markers, taps pass through without reaching ItemizedOverlay's hit test.
        return (this.overlays == null) || (this.overlays.size() <= 0) ? false : super.onTap(p,
                mapView);
    }
    
    @Override
    public final boolean onLongPress(GeoPoint p, MotionEvent e, MapView mapView) {
        // Long presses are never consumed, so they reach other handlers.
        return false;
    }
}
