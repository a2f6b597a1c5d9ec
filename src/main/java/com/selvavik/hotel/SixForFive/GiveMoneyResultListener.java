/*
 * Reacts to the red-packet order result: stat 1 opens the red-packet dialog and stat 2 opens
 * WxShareDialog; a null result or any other stat does nothing, and the exception is ignored.
 */
package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class GiveMoneyResultListener implements TaskResultListener {

	final RedPacketHelper helper;
	GiveMoneyResultListener(RedPacketHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onTaskComplete(Object obj, AsyncDialogTask task, Exception exception) {
		GivemoneyResult result=(GivemoneyResult)obj;
		if (result != null && result.getStat() == 1)
            helper.showRedPacketDialog(false);
		else if (result != null && result.getStat() == 2){
            WxShareDialog.show(helper.activity, result);
		}
	}
}
