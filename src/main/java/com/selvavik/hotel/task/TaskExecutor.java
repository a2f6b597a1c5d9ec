/*
 * Routes PrioritizedRunnable tasks to a shared thread pool or to a serial queue that feeds the
 * same pool.
 */
package com.selvavik.hotel.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行器
 */
public final class TaskExecutor {

	private static final ThreadFactory threadFactory = new TaskThreadFactory();
	private static TaskExecutor instance;
	/**
	 * With this two-slot queue the pool grows to 11 threads, then queues two tasks, then adds
	 * threads up to 168. Past that, ThreadPoolExecutor's default policy throws
	 * RejectedExecutionException, and threads above 11 end after 1 s idle.
	 */
	private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(2);
	static final Executor parallelExecutor = new ThreadPoolExecutor(11, 168, 1, TimeUnit.SECONDS,
	        taskQueue, threadFactory);
	private static final Executor serialExecutor = new SerialExecutor();

	public static TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public static void execute(final PrioritizedRunnable task) {
		// A null task, or any priority other than 0 or 1, is not run.
		if(task == null) return;
		// 0: thread pool, 1: one after another
		switch (task.getPriority()) {
		case 0:
			parallelExecutor.execute(task);
			break;
		case 1:
			serialExecutor.execute(task);
			break;
		}
	}

}
