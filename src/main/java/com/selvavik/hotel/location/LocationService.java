package com.selvavik.hotel.location;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.InnmallApp;

import java.util.LinkedList;

/**
 * Location service, start and stop locating task through this service.
 */

public final class LocationService {
	LocationProvider provider;
	LocationTask locateTask;
	/**
	 * Guarded by synchronizing on the list itself. LocationTask removes each listener after
	 * notifying it, so a listener fires once per add.
	 */
	LinkedList<LocationListener> listeners = new LinkedList<LocationListener>();
	/**
	 * Written by LocationTask after each run; may be null when nothing was located.
	 */
	InnLocation lastLocation;

	public LocationService(LocationProvider provider) {
		this.provider = provider;
	}

	/**
	 * Null listeners are ignored. Duplicates are kept and each entry is notified.
	 */
	public final void addListener(final LocationListener listener) {
		if (listener != null) {
			synchronized (listeners) {
				this.listeners.add(listener);
			}
		}
	}

	public final void removeListener(final LocationListener listener) {
		synchronized (listeners) {
			this.listeners.remove(listener);
		}
	}

	public final void startLocating() {
		// a new task is started only when none exists or the previous one has reached state 2
		if (locateTask == null || locateTask.getStatus() == 2) {
			locateTask = new LocationTask(this, InnmallApp.getInstance());
			TaskExecutor.getInstance().execute(locateTask);
		}
	}

	public final InnLocation getLastLocation() {
		return this.lastLocation;
	}

	public final void setLastLocation(InnLocation location) {
		this.lastLocation = location;
	}

	public final void stopLocating() {
		provider.stopLocating();
	}

}
