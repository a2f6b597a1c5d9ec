/*
 * Background task that sends a Comment through ProtocolApi.addComment and parses the reply into a
 * BaseModel with fastjson.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Comment;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class CommentSubmitTask extends AsyncDialogTask {
	Comment comment;

	public CommentSubmitTask(Context context, Comment comment) {
		super(context);
		this.comment = comment;
	}

	private BaseModel fetchModel() {
		BaseModel baseModel = null;
		try {
			String json = ProtocolApi.addComment(comment);
			// An empty reply, or any exception while sending or parsing, yields null, which the
			// result listener treats as failure.
			baseModel = TextUtils.isEmpty(json) ? null : (BaseModel) JSON.parseObject(json, BaseModel.class);
		} catch (Exception e) {
		}
		return baseModel;
	}

	@Override
	protected final Object requestData() {
		return fetchModel();
	}
}
