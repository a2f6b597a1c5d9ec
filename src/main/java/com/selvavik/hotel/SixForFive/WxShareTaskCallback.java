package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Result of the red packet request made right after binding WeChat: stat 1 shows the packet,
 * stat 2 asks for a share first.
 */
final class WxShareTaskCallback implements TaskResultListener {
	final WxOrderAuthListener listener;

	WxShareTaskCallback(WxOrderAuthListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onTaskComplete(Object obj, AsyncDialogTask task, Exception exception) {
		GivemoneyResult result = (GivemoneyResult) obj;
		if (result != null && result.getStat() == 1) {
			listener.helper.showRedPacketDialog(false);
		} else if (result != null && result.getStat() == 2) {
			WxShareDialog.show(listener.helper.activity, result);
		}
	}
}
