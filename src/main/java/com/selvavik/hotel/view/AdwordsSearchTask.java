/*
 * Autocomplete request for the typed query in the activity's city. Suggestions are tagged and
 * posted to the activity handler as what 1. An empty list is passed on to searchWithMessage, and
 * any exception posts what 3.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

import java.util.Iterator;

final class AdwordsSearchTask extends AsyncDialogTask {
	final AdwordsActivity activity;
	String query;

	public AdwordsSearchTask(AdwordsActivity activity, Context context, String query) {
		super(context, false);
		this.activity = activity;
		this.query = query;
	}

	@Override
	protected Object requestData() {
		Message msg = Message.obtain();
		try {
			String result = ProtocolApi.autoComplete(activity.cityLocation.getCity(), query,
					Long.toString(activity.createTime));
			SearchAdBean bean = JSON.parseObject(result, SearchAdBean.class);
			// A task cancelled before the reply is parsed posts nothing.
			if (!isCancelled()) {
				if (bean.result.size() > 0 && !bean.result.isEmpty()) {
					for (Iterator<SearchAdBean.Items> iter = bean.result.iterator(); iter.hasNext();) {
						SearchAdBean.Items element = iter.next();
						// Every item is given the source autocomplete before the list is posted.
						element.source = "autocomplete";
					}
					msg.obj = bean;
					msg.what = 1;
					// Only deliver results that still match the current input
					if (TextUtils.equals(activity.searchEdit.getText(), query)) {
						activity.handler.sendMessage(msg);
					}
				} else {
					AdwordsActivity.searchWithMessage(activity, query, msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logDebug("getAdwordsList", "--->>>Adwords" + e);
			// what 3 tells the handler the request failed, and obj stays unset.
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}
		return null;
	}
}
