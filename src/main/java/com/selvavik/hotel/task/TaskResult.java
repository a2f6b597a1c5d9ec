/*
 * Pairs a task with its result for message 1 on MainThreadHandler.
 */
package com.selvavik.hotel.task;

final class TaskResult<Data> {

    final BaseTask task;
    final Data data;

    TaskResult(BaseTask task, Data data) {
        this.task = task;
        this.data = data;
    }
}
