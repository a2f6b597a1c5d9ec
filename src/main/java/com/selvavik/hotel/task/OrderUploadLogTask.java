/*
 * Builds a text report of an order upload and sends it through ErrorReportSender; the task result
 * is null. The report holds the upload result, or a placeholder when it is null, followed by the
 * order's request parameters encoded by HttpClient.encodeParams with utf-8.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.log.ErrorReportSender;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.order.OrderHelper;

import java.io.UnsupportedEncodingException;

public final class OrderUploadLogTask extends AsyncDialogTask {

	Order order;
	UploadOrderResult uploadResult;

	public OrderUploadLogTask(final Context context, final Order order, final UploadOrderResult uploadResult) {
		super(context, false);
		this.order = order;
		this.uploadResult = uploadResult;
	}

	@Override
	protected final Object requestData() throws UnsupportedEncodingException {
		final StringBuffer sb = new StringBuffer();
		sb.append("\n").append(uploadResult == null ? "uploadOrderResult == null" : uploadResult.toString()).append("============\n");
		// An UnsupportedEncodingException from this step leaves requestData before anything is
		// sent.
		sb.append(HttpClient.encodeParams(OrderHelper.buildRequestParams(order), "utf-8"));
		ErrorReportSender.send(sb.toString());
		return null;
	}

}
