/*
 * Callback that receives an HttpTask's extras map, the task itself and an integer status.
 */
package com.selvavik.hotel.webhacker;

import java.util.Map;

public interface TaskCallback {
    public void onResult(Map<String, Object> extras, HttpTask task, int status);
}
