/*
 * Calls showDialog(false) on the parent callback's ShareHelper; ShareImageCallback posts it to the
 * web view so that it runs on the UI thread.
 */
package com.selvavik.hotel.view;

final class ShareDismissRunnable implements Runnable {
    final ShareImageCallback parent;

    ShareDismissRunnable(ShareImageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.shareData.showDialog(false);
    }
}
