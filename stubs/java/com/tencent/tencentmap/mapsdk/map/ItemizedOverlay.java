// Stand-in for the old Tencent map SDK (a map renderer, not rebuilt): an overlay of items read
// through size/createItem at populate; a tap on an item's marker bounds goes to onTap(index).
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    private final List<T> items = new ArrayList<T>();
    private boolean shadowEnabled = true;

    public ItemizedOverlay(Context context) {
    }

    protected abstract T createItem(int index);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    public void setShadowEnable(boolean enabled) {
        shadowEnabled = enabled;
    }

    public static Drawable boundCenter(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        return drawable;
    }

    public static Drawable boundCenterBottom(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(-w / 2, -h, w - w / 2, 0);
        return drawable;
    }

    protected boolean onTap(int index) {
        return false;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Point tap = mapView.getProjection().toPixels(point, null);
        for (int i = items.size() - 1; i >= 0; i--) {
            T item = items.get(i);
            if (item.getMarker() == null) {
                continue;
            }
            Point at = mapView.getProjection().toPixels(item.getPoint(), null);
            Rect bounds = new Rect(item.getMarker().getBounds());
            bounds.offset(at.x, at.y);
            if (bounds.contains(tap.x, tap.y)) {
                return onTap(i);
            }
        }
        return false;
    }

    public boolean onLongPress(GeoPoint point, MotionEvent event, MapView mapView) {
        return false;
    }
}
