/*
 * Applies a main notice fetched for the scene screen. It shows the notice text and rebuilds the
 * picture pager only when the picture list has changed. If there is more than one picture and the
 * screen is visible, it starts the 5-second page rotation that SceneRotateHandler carries on.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.CommonUtils;

final class SceneNoticeCallback implements TaskResultListener {

    private final SceneActivity activity;

    SceneNoticeCallback(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
        MainNotice notice = (MainNotice) result;
        // The activity must still be added; otherwise a result that arrives late is dropped. A
        // null result, including a failed task, is ignored.
        if (this.activity.isAdded() && notice != null) {
            this.activity.noticeView.setNotice(notice);
            // The adapter is rebuilt only if there is none, if either picture list is null, or if
            // the lists differ by equals. An unchanged list keeps the current adapter and page.
            if (activity.sceneAdapter == null ||
                    activity.sceneAdapter.pictures == null ||
                    notice == null ||
                    notice.hpPics == null ||
                    !activity.sceneAdapter.pictures.equals(notice.hpPics)) {
                activity.sceneAdapter = new ScenePicAdapter(activity);
                ScenePicAdapter adapter = activity.sceneAdapter;
                adapter.pictures = notice.hpPics;
                adapter
                        .usePictures = CommonUtils.sizeOf(adapter.pictures) > 0;
                adapter.notifyDataSetChanged();
                activity.sloganPager.setPagerAdapter(activity.sceneAdapter);
                if (activity.sceneAdapter.getCount() > 1 && activity.isVisible()) {
                    // Pending rotation messages are removed first, so that repeated notices never
                    // stack several 5-second timers.
                    activity.handler.removeMessages(1);
                    activity.handler.sendEmptyMessageDelayed(1, 5000L);
                }
            }
        }
    }
}
