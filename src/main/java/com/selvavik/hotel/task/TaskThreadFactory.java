package com.selvavik.hotel.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the worker threads of TaskExecutor's pool.
 */
final class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable r) {
		return new Thread(r, "InnmallTask #" + count.getAndIncrement());
	}
}
