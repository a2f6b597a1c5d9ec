/*
 * RelativeLayout that can hold a fixed height-to-width ratio read from XML. After its children are
 * drawn, it can draw extra content over them: first an optional decorator, then a top shadow
 * drawable when showTopShadow is set.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.StyleableIds;
import com.selvavik.hotel.widget.decoration.Decorator;

public class InnRelativeLayout extends RelativeLayout {

	Drawable topShadow;
	Decorator decorator;
	float aspectRatio;
	boolean showTopShadow;
	
	public InnRelativeLayout(Context context) {
		super(context);
		initAttributes(null);
	}

	public InnRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public InnRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.attrsIcon, 0, 0);
			// Attribute index 0 of the styled attributes; the default 0 turns the ratio off.
			aspectRatio = a.getFloat(0, 0);
			a.recycle();
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (decorator != null) decorator.decorate(this, canvas);
		if (showTopShadow) {
			// Loaded on first use; its bounds take the width at that draw and the drawable's own
			// intrinsic height.
			if (topShadow == null) {
				topShadow = getResources().getDrawable(R.drawable.shadow_horizon_top);
				topShadow.setBounds(0, 0, getWidth(), topShadow.getIntrinsicHeight());
			}
			topShadow.draw(canvas);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (aspectRatio > 0) {
			int widthMod = MeasureSpec.getMode(widthMeasureSpec);
			int heightMod = MeasureSpec.getMode(heightMeasureSpec);
			// When only the width is fixed, height becomes width times the ratio: width 400 with
			// ratio 0.75 gives an exact height of 300.
			if (widthMod == MeasureSpec.EXACTLY && heightMod != MeasureSpec.EXACTLY) {
				int ws = MeasureSpec.getSize(widthMeasureSpec);
				int hs = (int) (ws * aspectRatio);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(hs, MeasureSpec.EXACTLY);
			} else if (heightMod == MeasureSpec.EXACTLY && widthMod != MeasureSpec.EXACTLY) {
				int hs = MeasureSpec.getSize(heightMeasureSpec);
				int ws = (int) (hs / aspectRatio);
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(ws, MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
