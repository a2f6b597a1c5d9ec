package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.view.WebViewActivity.WebController;
import com.selvavik.hotel.webhacker.HttpTask;

import java.util.ArrayList;

/**
 * Opens the web flow configured for the tapped item's "ui" field, then closes the form activity.
 */
final class SelectionItemClickListener implements DialogInterface.OnClickListener {
	final SelectionDialogClickListener	owner;
	
	SelectionItemClickListener(final SelectionDialogClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final JSONObject item = owner.items.getJSONObject(which);
		if (item == null) {
			return;
		}
		
		final String tag = item.getString("ui");
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		
		// A missing settings entry throws before the hand-over. The exception is swallowed and the
		// activity stays open.
		try {
			final JSONObject list = owner.activity.settings
					.getJSONObject("settings").getJSONObject("input_fields");
			
			final JSONObject field = list.getJSONObject(tag);
			final String link = field.getString("link");
			
			final ArrayList<WebController> controlList = HttpTask.parseWebControllers(field
					.getJSONArray("control"));
			
			final InnmallApp app = InnmallApp.getInstance();
			// The web session goes to WebViewActivity and is cleared here, so this activity must
			// not use webSession afterwards.
			app.registerService(owner.activity.webSession, WebViewActivity.class);
			owner.activity.webSession = null;
			
			WebViewActivity.startWithControllers(owner.activity, link,
					controlList, owner.activity.query, owner.activity.actionType,
					(controlList != null) ? 3 : 0);
			
			owner.activity.finish();
		} catch (Exception e) {
		}
	}
}
