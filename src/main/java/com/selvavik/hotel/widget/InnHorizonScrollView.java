/*
 * HorizontalScrollView that creates a HorizonScrollHandler bound to itself in each constructor and
 * holds a TagMarkerB listener set through setScrollListener. The paging, full-scroll, layout and
 * scroll-change overrides pass straight to the base class, so scrolling behaves as in
 * HorizontalScrollView.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class InnHorizonScrollView extends HorizontalScrollView {

	/**
	 * Created in every constructor, so it is never null once the view exists.
	 */
	Handler handler;
	TagMarkerB scrollListener;
	
	public InnHorizonScrollView(Context context) {
		super(context);
		handler = new HorizonScrollHandler(this);
	}
	
	public InnHorizonScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new HorizonScrollHandler(this);
	}

	public InnHorizonScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new HorizonScrollHandler(this);
	}

	public final void setScrollListener(TagMarkerB listener) {
		scrollListener = listener;
	}
	
	@Override
	public boolean pageScroll(int direction) {
		return super.pageScroll(direction);
	}

	@Override
	public boolean fullScroll(int direction) {
		return super.fullScroll(direction);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
