/*
 * Runs runnables one at a time on TaskExecutor's pool in the order they were given. Each is
 * wrapped in a SerialRunnable that calls scheduleNext when done, and active is null only when the
 * queue has emptied.
 */
package com.selvavik.hotel.task;

import java.util.LinkedList;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {

	final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	Runnable active;

	@Override
	public synchronized void execute(final Runnable r) {
		tasks.offer(new SerialRunnable(this, r));
		if (active == null) {
			scheduleNext();
		}
	}

	protected synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			TaskExecutor.parallelExecutor.execute(active);
		}
	}
}
