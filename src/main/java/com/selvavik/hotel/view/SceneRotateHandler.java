/*
 * Drives the automatic banner rotation on the scene screen. Message 1 moves the pager to the next
 * page and wraps to the first. While there is more than one page, it schedules itself again 5
 * seconds later. SceneNoticeCallback sends the first message.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

final class SceneRotateHandler extends Handler {

    private final SceneActivity activity;

    SceneRotateHandler(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int nextItem = this.activity.sloganPager.getCurrentPage() + 1;
                // For example, with 3 pages and page 2 showing, next is 3, which wraps to 0.
                if (nextItem >= this.activity.sceneAdapter.getCount()) {
                    nextItem = 0;
                }
                if (nextItem >= 0 && nextItem < this.activity.sceneAdapter.getCount()) {
                    this.activity.sloganPager.setCurrentPage(nextItem);
                }
                if (this.activity.sceneAdapter.getCount() > 1) {
                    // The loop stops once there is at most one page, and a later notice restarts
                    // it.
                    this.activity.handler.sendEmptyMessageDelayed(1, 5000L);
                    return;
                } else if (this.activity.sceneAdapter.getCount() == 1 &&
                        this.activity.sloganPager.getCurrentPage() != 0) {
                    // With a single page, any leftover position is reset to the first page.
                    this.activity.sloganPager.setCurrentPage(0);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
