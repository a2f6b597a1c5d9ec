/*
 * Single-method callback that receives one float value through onOffset.
 */
package com.selvavik.hotel.widget;

public interface FloatCallback {
    public void onOffset(float floatValue);
}
