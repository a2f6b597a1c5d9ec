/*
 * Clears the fragment's pending share callback to an empty string, which then fails the
 * function-name check before any JavaScript call.
 */
package com.selvavik.hotel.view;

final class ClearJsCallbackRunnable implements Runnable {
    final WebViewFragment fragment;

    ClearJsCallbackRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.pendingShareCallback = "";
    }
}
