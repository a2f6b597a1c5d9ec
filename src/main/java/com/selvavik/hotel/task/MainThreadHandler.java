/*
 * Runs BaseTask callbacks on the main looper.
 */
package com.selvavik.hotel.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        // Message 0 comes from WorkerCallable before background work; setting finished to true
        // releases that worker's wait loop. Message 1 comes from postTaskResult and carries a
        // TaskResult.
        switch (msg.what) {
            // 后台任务线程准备好了，发回消息自动执行
            case 0:
                BaseTask task = (BaseTask) msg.obj;
                task.onPreExecute();
                task.finished.set(true);
                break;
            case 1:
                TaskResult taskResult = (TaskResult) msg.obj;
                // A cancelled task gets onCancelled instead of onPostExecute, and either way its
                // state becomes 2.
                if (taskResult.task.future.isCancelled()) {
                    taskResult.task.onCancelled();
                } else {
                    taskResult.task.onPostExecute(taskResult.data);
                }
                // 已完成队列
                taskResult.task.state = 2;
                break;
        }
    }

    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
