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

    /** Keeps the filter form the old screens loaded for the city, whose brands getChainNames lists. */
    public synchronized void putFunnelForm(String city, FunnelForm form) {
        cache.put("funnel:" + city, form);
    }

    /**
     * The brand keys of the city's filter form that the old screens loaded, else of the one the
     * filter screen saved last (FunnelDao). Empty when neither is there.
     */
    public synchronized String[] getChainNames(String city) {
        java.util.ArrayList<String> keys = new java.util.ArrayList<String>();
        FunnelForm form = (FunnelForm) cache.get("funnel:" + city);
        for (FunnelForm.FunnelItem item : brandItems(form != null ? form : FunnelDao.getInstance(context).getFunnelForm())) {
            if (!keys.contains(item.getKey())) {
                keys.add(item.getKey());
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    /** The brand items of the saved filter form, without the "不限" (any) item. */
    public static java.util.ArrayList<FunnelForm.FunnelItem> getBrandItems(Context context) {
        return brandItems(FunnelDao.getInstance(context).getFunnelForm());
    }

    private static java.util.ArrayList<FunnelForm.FunnelItem> brandItems(FunnelForm form) {
        java.util.ArrayList<FunnelForm.FunnelItem> items = new java.util.ArrayList<FunnelForm.FunnelItem>();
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
