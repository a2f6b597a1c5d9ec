// Stand-in for the Tencent street view SDK (a renderer, not rebuilt): an overlay type for the
// street view; nothing draws it.
package com.tencent.tencentmap.streetviewsdk.overlay;

public abstract class ItemizedOverlay {
}
