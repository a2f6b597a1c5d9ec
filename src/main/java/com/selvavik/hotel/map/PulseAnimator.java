/*
 * Runnable that pulses circles around the user's map location and is meant to run on its own
 * thread. While running, each 50 ms step moves both circles to center and grows or shrinks the
 * pulse radius by 5 between minRadius and maxRadius. After requestUpdate, center is recomputed
 * from location, shifted up on screen. While not running, the loop waits on lock until notified;
 * an interrupt ends it.
 */
package com.selvavik.hotel.map;

import android.graphics.Point;

import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PulseAnimator implements Runnable {
    /**
     * 0 means the radius is growing and 1 means it is shrinking; 1 - direction flips between the
     * two.
     */
    int direction = 0;
    double maxRadius;
    double minRadius;
    Circle haloCircle;
    Circle pulseCircle;
    InnLocation location;
    double radius;
    AtomicBoolean running = new AtomicBoolean();
    AtomicBoolean updateRequested = new AtomicBoolean();
    LatLng center;
    MapView mapView;
    Thread thread;

    int userHeadWidth = (int) InnmallApp.getInstance().getResources().getDimension(R.dimen.map_userhead_width);
    int userHeadHeight = (int) InnmallApp.getInstance().getResources().getDimension(R.dimen.map_userhead_height);
    /**
     * Monitor the idle loop waits on; it needs a notify on this object (or an interrupt) to
     * resume.
     */
    Object lock = new Object();

    public PulseAnimator(MapView mapView) {
        this.mapView = mapView;
    }

    public final void run() {
        while (!Thread.interrupted()) {
            if (!running.get()) {
                synchronized (lock) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt during the wait ends run entirely rather than resuming.
                        return;
                    }
                }
                continue;
            }

            if (haloCircle != null) {
                haloCircle.setCenter(center);
            }

            if (pulseCircle != null) {
                pulseCircle.setCenter(center);
                pulseCircle.setRadius(radius);
            }

            // Bounces at the limits: with max 60, a radius of 58 becomes 63, is clamped to 60 and
            // starts shrinking.
            if (direction == 0) {
                radius += 5d;
                if (radius > maxRadius) {
                    direction = 1 - direction;
                    radius = maxRadius;
                }
            } else {
                radius -= 5d;
                if (radius < minRadius) {
                    direction = 1 - direction;
                    radius = minRadius;
                }
            }

            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                break;
            }

            if (updateRequested.get()) {
                // A pending update with no location ends the loop, so the thread stops.
                if (location == null) {
                    break;
                }

                Projection projection = mapView.getMap().getProjection();
                Point centerPoint = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                // Shifts the centre up by half the user-head height plus 2 dp on screen, then
                // converts back to a LatLng so the circles sit on that point.
                centerPoint.y -= userHeadHeight / 2;
                centerPoint.y -= ViewUtility.dpToPx(InnmallApp.getInstance(), 2.0F);
                center = projection.fromScreenLocation(centerPoint);

                updateRequested.set(false);
            }
        }
    }

    /**
     * Only raises a flag; the recompute happens on the animation thread after its next sleep.
     */
    public final void requestUpdate() {
        updateRequested.set(true);
    }
}
