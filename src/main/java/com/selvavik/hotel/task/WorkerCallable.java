/*
 * Background body of a BaseTask run by its TaskFutureTask. It posts message 0 so onPreExecute runs
 * on the main thread, spins until that handler sets finished to true, then runs doInBackground and
 * posts the result as message 1.
 */
package com.selvavik.hotel.task;

import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;

final class WorkerCallable<Result> implements Callable<Result> {

    final BaseTask<Result> task;

    WorkerCallable(BaseTask<Result> t) {
        task = t;
    }

    @Override
    public final Result call() {
        // 将结束线程的flag设为false
        task.finished.set(false);
        Message msg = task.handler.obtainMessage(0, task);
        msg.sendToTarget();
        // Setting started to true means TaskFutureTask.done will not post the result a second
        // time; this method posts it itself.
        task.started.set(true);
        // 已提交队列，运行队列状态为1，表示正在等待执行
        task.state = 1;
        // A priority of 10 equals Process.THREAD_PRIORITY_BACKGROUND, which lowers this worker
        // below normal threads.
        Process.setThreadPriority(10);
        // Wait until onPreExecute has run on the main thread
        while (!task.finished.get()) {
        }
        Result result = task.runInBackground();
        return task.postTaskResult(result);
    }
}
