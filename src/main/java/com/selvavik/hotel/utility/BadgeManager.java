package com.selvavik.hotel.utility;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the badges by id and tells the registered listeners when one goes away.
 */
public final class BadgeManager {
    private static BadgeManager instance;

    private final SparseArray<BadgeInfo> badges = new SparseArray<BadgeInfo>();
    private final List<BadgeListener> listeners = new ArrayList<BadgeListener>();

    private BadgeManager() {
    }

    public static synchronized BadgeManager getInstance() {
        if (instance == null) {
            instance = new BadgeManager();
        }
        return instance;
    }

    public void addListener(BadgeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BadgeListener listener) {
        listeners.remove(listener);
    }

    public BadgeInfo getBadge(int id) {
        return badges.get(id);
    }

    public void removeBadge(int id) {
        badges.remove(id);
        for (BadgeListener listener : new ArrayList<BadgeListener>(listeners)) {
            listener.hideBadge(id);
        }
    }

    /** The sum of all badge counts, for the title bar. */
    public BadgeInfo getInfo() {
        BadgeInfo info = new BadgeInfo();
        for (int i = 0; i < badges.size(); i++) {
            info.count += badges.valueAt(i).count;
        }
        return info;
    }
}
