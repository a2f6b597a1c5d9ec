package com.selvavik.hotel.view;

/**
 * Shows the "分享" title-bar action and wires it to ShareClickListener3 for the same fragment.
 */
final class ShowShareRunnable implements Runnable {
    final WebViewFragment.InJavaScriptLocalObj localObj;

    ShowShareRunnable(WebViewFragment.InJavaScriptLocalObj obj) {
        localObj = obj;
    }

    @Override
    public final void run() {
        localObj.fragment.titleBar.getActionItem().setText("分享").show()
                .setOnClickListener(new ShareClickListener3(localObj.fragment));
    }
}
