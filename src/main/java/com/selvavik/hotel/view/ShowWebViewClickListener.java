/*
 * Dialog button listener that dismisses the dialog, opens WebViewActivity at the campaign path,
 * and then calls takePullModel with "activity" on the PullTaskManager singleton.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.protocol.CampaignUrls;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.widget.ButtonClickListener;

final class ShowWebViewClickListener extends ButtonClickListener {
	
	final HotelSearchActivity activity;
	
	ShowWebViewClickListener(HotelSearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		WebViewActivity.start(this.activity, CampaignUrls.myCampaignPath);
		PullTaskManager.getInstance().takePullModel("activity");
	}
}
