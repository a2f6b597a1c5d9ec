package com.selvavik.hotel.utility;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Text styles of the older screens.
 */
public final class TextViewUtil {
	private TextViewUtil() {
	}

	/** Bold text, for a screen's main action. */
	public static void applyStyle(TextView view) {
		view.getPaint().setFlags(view.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	}
}
