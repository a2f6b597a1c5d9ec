package com.selvavik.hotel.data;

import android.content.Context;

import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.SplashInfo;

import java.util.HashMap;

/**
 * In-memory cache of data the old-generation screens load once per session.
 */
public final class DataCenter {

    private static DataCenter instance;

    private final Context context;
    private final HashMap<String, Object> cache = new HashMap<String, Object>();

    private DataCenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataCenter getInstance(Context context) {
        if (instance == null) {
            instance = new DataCenter(context);
        }
        return instance;
    }

    /** The stored splash, or null when none is stored. */
    public SplashInfo getSplashInfo() {
        SplashInfo splash = new SplashInfo(context);
        splash.load();
        return splash.getImageUrl() == null ? null : splash;
    }

    /**
     * The brand keys of the filter form last loaded (FunnelDao): the brands the server lists for
     * the city being searched. Empty when no form is saved.
     */
    public String[] getChainNames(String city) {
        java.util.ArrayList<String> keys = new java.util.ArrayList<String>();
        for (FunnelForm.FunnelItem item : getBrandItems(context)) {
            if (!keys.contains(item.getKey())) {
                keys.add(item.getKey());
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    /** The brand items of the saved filter form, without the "不限" (any) item. */
    public static java.util.ArrayList<FunnelForm.FunnelItem> getBrandItems(Context context) {
        java.util.ArrayList<FunnelForm.FunnelItem> items = new java.util.ArrayList<FunnelForm.FunnelItem>();
        FunnelForm form = FunnelDao.getInstance(context).getFunnelForm();
        java.util.ArrayList<FunnelForm.Condition> groups = form == null ? null : form.getContitions().get(FunnelForm.BRAND);
        if (groups != null) {
            for (FunnelForm.Condition group : groups) {
                for (FunnelForm.FunnelItem item : group.getCondition()) {
                    if (!android.text.TextUtils.isEmpty(item.getKey())) {
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    /** Drops the cached data so that it is loaded again. */
    public synchronized void refresh() {
        cache.clear();
    }

    public void close() {
        refresh();
        synchronized (DataCenter.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
