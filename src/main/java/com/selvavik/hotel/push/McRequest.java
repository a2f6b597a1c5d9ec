package com.selvavik.hotel.push;

import com.selvavik.hotel.model.NoticeList;
import com.selvavik.hotel.model.NoticeModel;
import com.selvavik.hotel.protocol.ProtocolApi;

import java.util.concurrent.Callable;

/**
 * 消息中心: 取第一页消息, 报告其中的新消息条数.
 */
final class McRequest implements Callable<String> {

	@Override
	public String call() {
		NoticeList list = ProtocolApi.getMsgList("50", "0");
		int count = 0;
		if (list != null && list.msg_list != null) {
			for (NoticeModel notice : list.msg_list) {
				if (!"0".equals(notice.isnew)) {
					count++;
				}
			}
		}
		return "new msg:" + count;
	}
}
