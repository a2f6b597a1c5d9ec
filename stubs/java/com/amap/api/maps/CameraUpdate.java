// Stand-in for the AMap SDK (a map renderer, not rebuilt): a camera move, worked out against the
// map's current camera and size when the map applies it.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
