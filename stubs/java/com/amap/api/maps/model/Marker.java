// Stand-in for the AMap SDK (a map renderer, not rebuilt): a marker kept on the map with its
// position, title, icon and attached object; the map that owns it shows its info window.
package com.amap.api.maps.model;

public final class Marker {

    /** The owning map's side of a marker (stand-in plumbing). */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void remove(Marker marker);

        void toTop(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void setToTop() {
        host.toTop(this);
    }

    public void destroy() {
        host.remove(this);
    }
}
