package com.selvavik.hotel.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.AboutItem;
import com.selvavik.hotel.utility.BrowserUtil;

import java.util.regex.Matcher;

/**
 * A tap on an about entry: e-mail (type 1) writes a mail, the service phone (type 2) dials the
 * number's digits, every other entry opens its address.
 */
final class AboutItemClickListener implements View.OnClickListener {

	private final About activity;
	private final AboutItem item;

	AboutItemClickListener(About activity, AboutItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String value = item.getValue();
		if (TextUtils.isEmpty(value)) {
			return;
		}
		if (item.getType() == 1) {
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value)));
		} else if (item.getType() == 2) {
			StringBuilder number = new StringBuilder();
			Matcher m = activity.digitPattern.matcher(value);
			while (m.find()) {
				number.append(m.group());
			}
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		} else {
			BrowserUtil.openUrl(activity, value);
		}
	}
}
