/*
 * Callback with a single method that receives a selected string.
 */
package com.selvavik.hotel.view;

public interface TextSelectionCallback {

    void onSelected(String text);
}
