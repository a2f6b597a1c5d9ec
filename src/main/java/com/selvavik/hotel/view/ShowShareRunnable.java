package com.selvavik.hotel.view;

/**
 * Shows the "分享" title-bar action and wires it to WebPageShareClickListener for the same fragment.
 */
final class ShowShareRunnable implements Runnable {
    final InJavaScriptLocalObj jsObject;

    ShowShareRunnable(InJavaScriptLocalObj jsObject) {
        this.jsObject = jsObject;
    }

    @Override
    public final void run() {
        jsObject.fragment.titleBar.showRightTextView().setTitleText("分享")
                .setClickListener(new WebPageShareClickListener(jsObject.fragment));
    }
}
