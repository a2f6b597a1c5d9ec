/*
 * Text span that applies a style resource and adjusts the measure paint. The single-argument form
 * raises the text by half the font ascent, and the two-argument form sets the underline flag.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

import com.selvavik.hotel.view.R;

public class InnTextAppearanceSpan extends TextAppearanceSpan {
	
	float shiftRatio;
	private int underline;
	public InnTextAppearanceSpan(Context context) {
		super(context, R.style.rmb_top);
		shiftRatio = 0.5f;
	}
	public InnTextAppearanceSpan(Context context, byte style) {
		super(context, R.style.orderdetail_clickable_text);
		underline = 1;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
	}

	@Override
	public void updateMeasureState(TextPaint ds) {
		// Ascent is negative, so with ratio 0.5 and an ascent of -20 the baseline shift drops by
		// 10 and the text moves up.
		if (shiftRatio != 0) ds.baselineShift = (int)(ds.baselineShift + ds.ascent() * shiftRatio);
		if(underline == 1){
			ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
		super.updateMeasureState(ds);
	}
}
