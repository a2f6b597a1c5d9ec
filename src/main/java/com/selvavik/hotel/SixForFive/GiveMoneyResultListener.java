package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class GiveMoneyResultListener implements TaskResultListener {

	final RedPacketHelper task;
	GiveMoneyResultListener(RedPacketHelper redPacketHelper) {
		task = redPacketHelper;
	}

	@Override
	public final void onTaskComplete(Object obj, AsyncDialogTask asyncdialogtask, Exception exception) {
		GivemoneyResult givemoneyresult=(GivemoneyResult)obj;
		if (givemoneyresult != null && givemoneyresult.getStat() == 1)
            task.showRedPacketDialog(false);
		else if (givemoneyresult != null && givemoneyresult.getStat() == 2){
            WxShareDialog.show(task.activity, givemoneyresult);
		}
	}
}
