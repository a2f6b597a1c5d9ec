/*
 * Each message with what == 1 formats the time left until activity.date and puts it into the
 * ${time} template. It colours that part red, then posts the next message through
 * activity.handler.
 */
package com.selvavik.hotel.order;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.selvavik.hotel.utility.DateTimeUtil;

import java.util.Date;

/**
 * Redraws the confirm screen's countdown once a second. The text in activity.text is used as
 * the ${time} template.
 */
final class ConfirmCountdownHandler extends Handler {
	
	final OrderConfirmActivity activity;

	ConfirmCountdownHandler(OrderConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (!TextUtils.isEmpty(activity.text) && activity.textView != null) {
				// An empty duration ends the loop: the text switches to the expiry message and no
				// further message is posted.
				String duration = DateTimeUtil.formatDuration(new Date(), activity.date);
				if (!TextUtils.isEmpty(duration)) {
					String tip = activity.text;
					// The index is taken before the replacement, so the span covers exactly the
					// inserted duration. For example, a template with ${time} at index 3 and a
					// 5-character duration gets a red span from 3 to 8.
					int timeStartIndex = tip.indexOf("${time}");
					tip = tip.replace("${time}", duration);
					SpannableString tipSS = new SpannableString(tip);
					tipSS.setSpan(new ForegroundColorSpan(Color.RED), timeStartIndex, timeStartIndex+duration.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					activity.textView.setText(tipSS);
					// Rescheduling happens only here, so the ticks stop when the text or view is
					// missing or the time has run out.
					activity.handler.sendEmptyMessageDelayed(1, 1000);
				} else
					activity.textView.setText("订单已失效");
			}
			break;
		}
	}
}
