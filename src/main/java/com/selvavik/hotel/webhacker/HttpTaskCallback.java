/*
 * Single callback that receives an extras map, an AsyncDialogTask, an int status and a message.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.task.AsyncDialogTask;

import java.util.Map;

public interface HttpTaskCallback {
    public void onResult(Map<String, Object> extras, AsyncDialogTask task, int status, String message);
}
