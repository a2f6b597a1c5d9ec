/*
 * Vertical index strip that draws a fixed list of labels, one per equal-height slot, and shows the
 * touched label in a centred custom toast. onDraw recomputes height, itemHeight and textSize from
 * the measured size. onTouchEvent maps the touch y to a slot using the itemHeight from the latest
 * draw.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavik.hotel.view.R;

public class IndexScrollBar extends View {
	Paint paint = new Paint();
	/**
	 * 27 labels, a first non-letter entry followed by A to Z. Array order is the top-to-bottom
	 * drawing order and also the slot index a touch maps to.
	 */
	private static final String[] indexLabels = { "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	Toast toast;
	TextView toastText;
	int height;
	float itemHeight;
	float textSize;

	public IndexScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(context.getResources().getColor(R.color.toastview_textcolor));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		// A single toast is created and reused; each touch only changes its text and shows it
		// again.
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastRoot = inflate.inflate(R.layout.scroll_toastview, null);
		toastText = (TextView) toastRoot.findViewById(R.id.text);
		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.setView(toastRoot);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		height = getMeasuredHeight();
		int width = getMeasuredWidth();
		// height / indexLabels.length is integer division, truncated before the float assignment.
		// Example: height 560 gives 20 per slot, and the 20 px left at the bottom belong to no
		// label.
		itemHeight = height / indexLabels.length;
		// Text size is three quarters of a slot, and the baseline sits textSize below the slot
		// top. Example: a 20 px slot gives size 15 and a baseline 15 px into the slot.
		textSize = (itemHeight / 4.0f) * 3;
		float y;
		paint.setTextSize(textSize);
		for (int i = 0; i < indexLabels.length; i++) {
			y = itemHeight * i + textSize;
			canvas.drawText(indexLabels[i], width / 2, y, paint);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			setBackgroundResource(R.drawable.scrollbarbackground);
			float currentY = event.getY();
			// Example: itemHeight 20 and y 45 give slot 2, label "B". A y above the top, or in the
			// leftover strip below the last slot, is clamped to the first or last label.
			int index = (int) FloatMath.floor(currentY / itemHeight);
			int index2 = Math.min(index, indexLabels.length - 1);
			index2 = Math.max(index2, 0);

			String selected = indexLabels[index2];
			toastText.setText(selected);
			toast.show();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			setBackgroundResource(android.R.color.transparent);
			toast.cancel();
		}

		// Every event is consumed, so the strip keeps receiving the moves and the release of any
		// gesture it started.
		return true;
	}

}
