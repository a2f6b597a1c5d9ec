package com.selvavik.hotel.push;

import com.selvavik.hotel.model.PullModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.PullListResult;

import java.util.concurrent.Callable;

/**
 * 退出应用后的轮询: 取一次角标列表 (/system/v1/getpulllist).
 */
final class ExitPollingRequest implements Callable<String> {

	@Override
	public String call() {
		PullListResult result = ProtocolApi.getPullList();
		StringBuilder sb = new StringBuilder("pull:");
		if (result != null && result.getItems() != null) {
			for (PullModel item : result.getItems()) {
				sb.append(' ').append(item.getSubject()).append('=').append(item.getCount());
			}
		}
		return sb.toString();
	}
}
