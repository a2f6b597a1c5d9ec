package com.selvavik.hotel.push;

import android.text.TextUtils;

import com.selvavik.hotel.model.NoticeList;
import com.selvavik.hotel.model.NoticeModel;
import com.selvavik.hotel.protocol.ProtocolApi;

import java.util.concurrent.Callable;

/**
 * 订单相关的闹铃: 取消息列表中的新订单消息, orderIn 不为空时只取该订单的.
 */
final class OrderMsgRequest implements Callable<String> {
	final String orderIn;

	OrderMsgRequest(String orderIn) {
		this.orderIn = orderIn;
	}

	@Override
	public String call() {
		NoticeList list = ProtocolApi.getMsgList("50", "0");
		StringBuilder sb = new StringBuilder("order msg:");
		if (list != null && list.msg_list != null) {
			for (NoticeModel notice : list.msg_list) {
				if (notice.params != null && TextUtils.equals(NoticeModel.TYPE_ORDER, notice.params.dest)
						&& !"0".equals(notice.isnew)
						&& (orderIn == null || TextUtils.equals(orderIn, notice.params.orderid))) {
					sb.append(' ').append(notice.msg);
				}
			}
		}
		return sb.toString();
	}
}
