package com.selvavik.hotel.task;

import com.selvavik.hotel.utility.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Posts a result only when the worker callable never started.
 */
final class TaskFutureTask<Result> extends FutureTask<Result> {

    final BaseTask owner;

    TaskFutureTask(BaseTask owner, Callable<Result> worker) {
        super(worker);
        this.owner = owner;
    }

    /**
     * Protected method invoked when this task transitions to state {@code isDone} (whether normally
     * or via cancellation). The default implementation does nothing. Subclasses may override this
     * method to invoke completion callbacks or perform bookkeeping. Note that you can query status
     * inside the implementation of this method to determine whether this task has been cancelled.
     */
    @Override
    protected final void done() {
        Object msg;
        try {
            msg = get();
            // If started, call() has already posted the result; posting again here would deliver
            // it twice.
            if (!owner.started.get()) {
                owner.postTaskResult(msg);
            }
        } catch (InterruptedException e) {
            LogUtil.logError("BaseTask", e.toString());
        } catch (ExecutionException e) {
            // Exceptions thrown in doInBackground are rethrown from the thread that ran the
            // future.
            throw new RuntimeException("An error occured while executing doTask()", e.getCause());
        } catch (CancellationException e) {
            // Cancelled before call began: the handler still sees a cancelled future and runs
            // onCancelled, with a null result.
            if (!owner.started.get()) {
                owner.postTaskResult(null);
            }
        } catch (Throwable e) {
            throw new RuntimeException("An error occured while executing doInBackground()", e);
        }
    }
}
