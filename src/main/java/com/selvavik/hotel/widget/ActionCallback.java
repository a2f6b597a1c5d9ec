/*
 * Single-method callback taking no arguments and returning nothing.
 */
package com.selvavik.hotel.widget;

public interface ActionCallback {
    public void onAction();
}
