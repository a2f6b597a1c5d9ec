/*
 * Runs one locating attempt in the background for a LocationService and hands the result to its
 * listeners. onDialogReady starts the provider. fetchLocation then polls the provider's cache
 * until a valid fix appears or the retries run out, fills in missing address text by reverse
 * geocoding, and stores the result on the owner. postResult pauses the provider and, unless the
 * task was cancelled, passes the location to each registered listener once.
 */
package com.selvavik.hotel.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LocationTask extends AsyncDialogTask {
    /**
     * 重试次数
     */
    private int retryCount = 30;
    /**
     * 重试获取定位间隔
     */
    private long retryIntervalMs = 500;
    /**
     * 当前定位值
     */
    private InnLocation location;
    /**
     * 请求归属
     */
    final LocationService owner;

    /**
     * Set false while the task is working and true once it finishes, is interrupted or is
     * cancelled.
     */
    boolean running = true;

    @Override
    protected Object requestData() {
        return fetchLocation();
    }

    @Override
    protected void postResult(final Object result) {
        // The result argument is always null because fetchLocation returns null, so the location
        // is read from the field instead.
        running = true;
        if (owner.provider != null) {
            owner.provider.pauseLocating();
        }
        if (!isCancelled()) {
            LogUtil.logDebug("AnimateTask", "location result:" + location);

            notifyListeners(location);
        }

    }

    public LocationTask(final LocationService owner, final Context context) {
        super(context, true);
        this.owner = owner;
    }

    @Override
    protected void onDialogReady() {
        running = false;
        owner.provider.startLocating();
    }

    /**
     * Fetch the location and reverse geo-code it when the address is incomplete
     */
    private Void fetchLocation() {
        running = false;
        if (!isCancelled()) {
            // 从缓存中取值
            while (LocationUtils.isInvalid(location) && retryCount > 0) {

                // With 30 retries at 500 ms each, polling lasts at most about 15 seconds; each
                // pass sleeps before it reads the cache.
                try {
                    Thread.sleep(retryIntervalMs);
                    --retryCount;
                } catch (InterruptedException e) {
                    Log.e("AnimateTask", "InterruptedException");
                    running = true;
                    return null;
                }

                location = owner.provider.getCachedLocation();

                if (!LocationUtils.isInvalid(location)) {
                    break;
                }

                if (isCancelled()) {
                    running = true;
                    return null;
                }
            }

            // 从provider中取值
            if (LocationUtils.isInvalid(location)) {
                // One last direct read after the retries, which may still be null or invalid.
                location = owner.provider.getLocation();
            }

            // When any address part is missing, the whole object is replaced by the geocoded one.
            // That object carries only the coordinates and address fields, so accuracy, altitude
            // and time are dropped.
            if (location != null && (TextUtils.isEmpty(location.getCity()) || TextUtils.isEmpty(location.getAddress())
                    || TextUtils.isEmpty(location.getShortAddress()))) {
                try {
                    InnLocation geoLoc = LocationUtils
                            .reverseGeocode(location.getLatitude(), location.getLongitude());
                    // Update location
                    location = geoLoc;
                } catch (Exception e) {
                    // If the lookup fails, the original fix is kept with its incomplete address.
                    LogUtil.logError("AnimateTask", "====经纬度反查位置失败====");
                }

            }
            if (location != null) {
                location.setType(InnLocation.type_locate);
                location.setCity(LocationUtils.stripCitySuffix(location
                        .getCity()));
            }
            owner.lastLocation = location;
        } else {
            running = true;
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        running = true;
        // The provider is paused only when the application's locationClient is set.
        InnmallApp _application = InnmallApp.getInstance();
        if (_application.locationClient != null) {
            owner.provider.pauseLocating();
        }
    }

    private void notifyListeners(final InnLocation location) {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                // Listeners are copied and the list cleared under the lock. A listener that
                // re-adds itself from its callback joins the emptied list, not the copy, so it is
                // not called twice for this result.
                List<LocationListener> pending = new ArrayList<LocationListener>();
                for (Iterator<LocationListener> it = owner.listeners.iterator(); it.hasNext();) {
                    pending.add(it.next());
                    // Each listener is removed before being called, so it must add itself again to
                    // hear the next result.
                    it.remove();
                }
                for (LocationListener item : pending) {
                    item.onLocationReceived(location);
                }
            }
        }
    }

}
