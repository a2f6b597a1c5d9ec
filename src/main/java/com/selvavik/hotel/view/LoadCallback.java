/*
 * Callback pair: onResult delivers a loaded object, and onCancel reports cancellation.
 */
package com.selvavik.hotel.view;

public interface LoadCallback {
    public void onResult(Object obj);

    public void onCancel();
}
