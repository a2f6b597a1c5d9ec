package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.task.AsyncDialogTask;

import java.util.Map;

/**
 * Result of a chain-site login started by LoginSession.startLogin, on the main thread.
 */
public interface LoginListener {
    public void onResult(AsyncDialogTask task, Map<String, Object> resultMap, String message);
}
