/*
 * Draws a vertical strip of 28 index labels (two leading labels, then A to Z) and shows the label
 * under the finger in a centred custom toast. onDraw recomputes the slot height from the measured
 * height on each draw, and dispatchTouchEvent divides the touch y by that same height, so touches
 * map to the right label only after a draw. A touch sets a highlight background and shows the
 * toast, and lifting the finger clears both.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class IndexScrollBar extends View {
	private static final String[] indexLabels = new String[] { "当前", "热门", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	Paint paint;
	int height;
	float itemHeight;
	Toast toast;
	TextView toastText;

	public IndexScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.parseColor("#0aaad2"));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.scroll_toastview, null);
		toastText = (TextView) view.findViewById(R.id.text);

		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
	}

	float textSize;

	@Override
	protected void onDraw(Canvas canvas) {
		height = getMeasuredHeight();
		int width = getMeasuredWidth();
		// Both operands are ints, so the division truncates before the float store: a 570 px view
		// gives 570 / 28 = 20, leaving 10 px below the last slot.
		itemHeight = height / indexLabels.length;
		textSize = itemHeight * 3 / 4;
		paint.setTextSize(textSize);
		for (int i = 0; i < indexLabels.length; i++) {
			float start = itemHeight * i;
			// The baseline sits three quarters of the way down each slot; with 20 px slots, slot 2
			// draws at 40 + 15 = 55.
			float baseline = start + textSize;
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(indexLabels[i], width / 2, baseline, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			this.setBackgroundResource(R.drawable.scrollbarbackground);
			float offset = event.getY();
			// The clamping maps a y past the last slot to the last label and a negative y to the
			// first; with 20 px slots, y = 565 gives 28, which is clamped to 27.
			int index = (int) (offset / itemHeight);
			index = Math.min(index, indexLabels.length - 1);
			index = Math.max(index, 0);
			String text = indexLabels[index];
			toastText.setText(text);
			toast.show();

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			this.setBackgroundResource(android.R.color.transparent);
			toast.cancel();
		}

		// Returning true consumes every event, so the strip keeps receiving the MOVE and UP events
		// of a gesture it started.
		return true;
	}

}
