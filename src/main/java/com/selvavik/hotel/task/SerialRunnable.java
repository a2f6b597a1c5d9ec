/*
 * Wraps one task for SerialExecutor; the finally block starts the next queued task even when this
 * one throws.
 */
package com.selvavik.hotel.task;

final class SerialRunnable implements Runnable {
	
	final SerialExecutor serial;
	final Runnable task;
	
	SerialRunnable(final SerialExecutor serial, final Runnable task) {
		this.serial = serial;
		this.task = task;
	}
	
	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			serial.scheduleNext();
		}
	}
}
