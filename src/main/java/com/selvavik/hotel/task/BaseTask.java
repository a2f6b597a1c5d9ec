package com.selvavik.hotel.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a worker thread through a FutureTask. onPreExecute and the result
 * callbacks run on the main thread through a shared handler.
 */
public abstract class BaseTask<Result> implements PrioritizedRunnable<Result> {

    /**
     * Shared by all tasks; the first instance creates it on the main looper.
     */
    static Handler handler;

    final AtomicBoolean started;
    private final Callable<Result> worker;
    final FutureTask<Result> future;
    int state;
    private int progress;
    /**
     * Set true on the main thread after onPreExecute returns. The worker waits on it before
     * calling doInBackground.
     */
    AtomicBoolean finished;
    private Result result;

    protected void onCancelled() {
    }

    protected abstract void onPostExecute(Result result);

    protected abstract void onPreExecute();

    protected abstract Result doInBackground();

    public final Result runInBackground() {
        result = doInBackground();
        return result;
    }

    /**
     * Records the result and posts message 1, so the handler calls onPostExecute or onCancelled on
     * the main thread.
     */
    Result postTaskResult(Result r) {
        result = r;
        Message message = handler.obtainMessage(1, new TaskResult<Object>(this, r));
        message.sendToTarget();
        return r;
    }

    /**
     * Returns progress, which stays 0 in this class.
     */
    @Override
    public int getPriority() {
        return progress;
    }

    /**
     * Cancels this task, interrupting the worker thread if it is already running.
     */
    public final void cancel() {
        future.cancel(true);
    }

    /**
     * Returns true if this task was cancelled before it completed normally.
     */
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used to create a thread,
     * starting the thread causes the object's <code>run</code> method to be called in that
     * separately executing thread.
     * <p>The general contract of the method <code>run</code> is that it may take any action
     * whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        this.future.run();
    }

    /**
     * 任务的状态，0表示初始化后，等待未执行的状态 1表示已执行 2表示已完成
     */
    public final int getStatus() {
        return state;
    }

    {
        started = new AtomicBoolean();
        state = 0;
        progress = 0;
        finished = new AtomicBoolean();
        if (handler == null) {
            handler = new MainThreadHandler(Looper.getMainLooper());
        }
        // Each instance gets its own callable and future, so run() executes this task's worker
        // once.
        worker = new WorkerCallable<Result>(this);
        future = new TaskFutureTask<Result>(this, worker);
    }
}
