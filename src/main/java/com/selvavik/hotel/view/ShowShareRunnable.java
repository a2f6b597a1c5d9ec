package com.selvavik.hotel.view;

/**
 * Shows the "分享" title-bar action and wires it to ShareClickListener3 for the same fragment.
 */
final class ShowShareRunnable implements Runnable {
    final InJavaScriptLocalObj localObj;

    ShowShareRunnable(InJavaScriptLocalObj obj) {
        localObj = obj;
    }

    @Override
    public final void run() {
        localObj.fragment.titleBar.showRightTextView().setTitleText("分享")
                .setClickListener(new ShareClickListener3(localObj.fragment));
    }
}
