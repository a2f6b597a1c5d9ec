package com.selvavik.hotel.location;

import android.app.Activity;
import android.location.Location;

import com.selvavik.hotel.view.HuoliActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.LoadingDialog;

/**
 * Starts, pauses and stops a LocationProvider for the old-generation screens. Made for a screen,
 * it locates through the application's LocationService with a dialog showing, and tells the
 * screen's callback the position found.
 */
public class LocationHelper implements LocationListener {

    private final LocationProvider provider;
    private Activity activity;
    private LocationService service;
    private LoadingDialog dialog;
    private LocationCallback callback;
    private OnLocationListener onLocationListener;

    public LocationHelper(LocationProvider provider) {
        this.provider = provider;
    }

    public LocationHelper(Activity activity) {
        this(InnmallApp.getInstance().locationClient.provider);
        this.activity = activity;
        this.service = InnmallApp.getInstance().locationClient;
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.onLocationListener = listener;
    }

    public void start() {
        if (service != null) {
            locate();
        } else {
            provider.startLocating();
        }
    }

    /** Shows the locating dialog (the screen's managed one, which its search reuses) and locates. */
    public void locate() {
        if (activity instanceof HuoliActivity) {
            dialog = ((HuoliActivity) activity).createCustomDialog(100,
                    activity.getString(R.string.wait_location), null);
        } else {
            dialog = new LoadingDialog(activity, R.string.wait_location, null);
        }
        dialog.show();
        service.addListener(this);
        service.startLocating();
    }

    @Override
    public void onLocationReceived(InnLocation found) {
        Location location = null;
        if (found != null) {
            location = new Location("");
            location.setLatitude(found.getLatitude());
            location.setLongitude(found.getLongitude());
        }
        // Without a position the callbacks only show their error, so the dialog closes here.
        if (location == null || activity.isFinishing()) {
            dialog.dismiss();
            if (activity.isFinishing())
                return;
        }
        if (callback != null) {
            callback.onLocationChanged(location, dialog);
        }
        if (onLocationListener != null) {
            onLocationListener.onLocationReceived(location, dialog);
        }
    }

    // A screen's helper leaves the provider to the LocationService task, which starts and pauses it.
    public void resume() {
        if (service == null) {
            provider.startLocating();
        }
    }

    public void pause() {
        if (service == null) {
            provider.pauseLocating();
        }
    }

    public void stop() {
        provider.stopLocating();
    }
}
