/*
 * Declares one no-argument completion callback, onComplete, for implementers to run.
 */
package com.selvavik.hotel.widget;

public interface ActionCallback2 {

    public void onComplete();

}
