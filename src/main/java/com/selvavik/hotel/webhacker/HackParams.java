/*
 * Plain option holder: values starts null, cacheable and cancelled start true, and the other flags
 * start false.
 */
package com.selvavik.hotel.webhacker;

import java.util.HashMap;

public final class HackParams {
    public HashMap<String, Object> values;
    public boolean forceReload;
    public boolean cacheable = true;
    public boolean cancelled = true;
    public boolean withoutCallback;
}
