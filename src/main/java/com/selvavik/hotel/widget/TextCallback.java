/*
 * Callback interface that delivers a single string result through onResult.
 */
package com.selvavik.hotel.widget;

public interface TextCallback {
    public void onResult(String result);
}
