package com.selvavik.hotel.webhacker;

import java.util.Map;

/**
 * Filled by the login callbacks while LoginSession.loginAndWait blocks.
 */
public final class ResultHolder {
    public String url;
    public int status;
    public Map<String, Object> extras;
}
