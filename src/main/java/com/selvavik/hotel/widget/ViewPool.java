/*
 * Static list of progress dialogs; removal locks on the list so concurrent removals run one at a
 * time.
 */
package com.selvavik.hotel.widget;

import java.util.LinkedList;

public final class ViewPool {

    private static LinkedList<CustomProgressDialog> pool = new LinkedList<CustomProgressDialog>();

    public static void removeFromPool(CustomProgressDialog o) {
        synchronized (pool) {
            pool.remove(o);
        }
    }

}
