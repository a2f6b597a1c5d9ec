/*
 * Listens for the gift request that PriceQueryCallback starts, ignores the outcome, and does
 * nothing with the parent it holds.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class EmptyTaskCallback
	implements TaskResultListener
{
	final PriceQueryCallback parent;

	EmptyTaskCallback(PriceQueryCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception)
	{
	}
}
