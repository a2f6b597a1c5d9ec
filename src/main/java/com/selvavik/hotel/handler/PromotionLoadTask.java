package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.BindCardTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Binds to the user the member card of the chain whose site the user is logged in on (the card
 * the chain's login or registration kept in its session).
 */
public final class PromotionLoadTask extends AsyncDialogTask<BaseModel> {
	final String brandType;

	public PromotionLoadTask(Context context, String brandType) {
		super(context);
		this.brandType = brandType;
	}

	@Override
	protected BaseModel requestData() {
		return new BindCardTask(context, brandType, "").queryBoundCard();
	}

	public void setListener(TaskResultListener<BaseModel> listener) {
		addResultListener(listener);
	}

	public void startTask(Void... params) {
		TaskExecutor.execute(this);
	}
}
