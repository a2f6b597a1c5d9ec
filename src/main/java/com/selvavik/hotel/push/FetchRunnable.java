package com.selvavik.hotel.push;

import com.selvavik.hotel.utility.Logger;

import java.util.concurrent.Callable;

/**
 * 闹铃触发的一次消息拉取, 在自己的线程里执行, 结果记入 msglog.txt.
 */
final class FetchRunnable implements Runnable {
	final Callable<String> request;

	FetchRunnable(Callable<String> request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			Logger.logToFile("msglog.txt", "fetch msg done:" + request.call());
		} catch (Exception e) {
			Logger.logToFile("msglog.txt", "fetch msg failed:" + e);
		}
	}
}
