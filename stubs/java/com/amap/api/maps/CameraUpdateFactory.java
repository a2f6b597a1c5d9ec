// Stand-in for the AMap SDK (a map renderer, not rebuilt): camera moves to a position, to a point
// at a zoom, or to fit a rectangle in the view.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(position.target, Projection.clampZoom(position.zoom));
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, Projection.clampZoom(zoom));
            }
        };
    }

    /** Centres the rectangle and takes the largest zoom at which it fits inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                LatLng sw = bounds.southwest;
                LatLng ne = bounds.northeast;
                LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                double latSpan = ne.latitude - sw.latitude;
                double lngSpan = ne.longitude - sw.longitude;
                double w = Math.max(1, width - 2 * padding);
                double h = Math.max(1, height - 2 * padding);
                if (latSpan <= 0 && lngSpan <= 0) {
                    return new CameraPosition(center, current.zoom);
                }
                double pxPerDegree = Math.min(lngSpan > 0 ? w / lngSpan : Double.MAX_VALUE,
                        latSpan > 0 ? h / latSpan : Double.MAX_VALUE);
                float zoom = (float) (Math.log(pxPerDegree / Projection.PX_PER_DEGREE_AT_ZOOM_0) / Math.log(2));
                return new CameraPosition(center, Projection.clampZoom(zoom));
            }
        };
    }
}
