package com.selvavik.hotel.view;

import android.content.DialogInterface;

/**
 * The server the Evernote account lives on: 印象笔记 (China) or Evernote International, then
 * sign-in; "取消" closes the screen.
 */
final class ServerChoiceListener implements DialogInterface.OnClickListener {

	private final EvernoteActivity activity;

	ServerChoiceListener(EvernoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0 || which == 1) {
			EvernoteActivity.evernoteHost = which == 0 ? "app.yinxiang.com" : "www.evernote.com";
			activity.initSession();
			activity.evernoteSession.authenticate(activity);
		} else {
			activity.finish();
		}
	}
}
