/*
 * Draws a row of page indicator dots, one bitmap per page, using the light bitmap for the current
 * page and the dark one for the rest. Bitmaps are decoded from resources chosen by XML attributes
 * or defaults, recycled when the view leaves the window and decoded again when it returns. setPage
 * updates the count and position, requesting layout only when the count changes since the measured
 * width depends on it.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.StyleableIds;

/**
 * 分页指示点
 */
public class NavigateView extends View { 

	Bitmap lightBitmap;  // 当前页
	Bitmap darkBitmap;   // 其他页
	int spacing;

	int pageCount;       // 页面数量
	int currentPage;     // 当前页(0  ~  (pageCount-1))
	/**
	 * The ids are kept so onAttachedToWindow can decode the bitmaps again after they were
	 * recycled.
	 */
	int ic_lightResId = R.drawable.navigate_light;
	int ic_darkResId = R.drawable.navigate_dark;
	
	public NavigateView(Context context) {
		super(context);
		loadBitmaps(null);
	}
	
	public NavigateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps(attrs);
	}

	public NavigateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps(attrs);
	}

	private void loadBitmaps(AttributeSet attrs) {
		spacing = ViewUtility.dpToPx(getContext(), 4.0f);
		
		if (attrs != null) {
			// Indexes 0 and 1 of StyleableIds.attrsTip pick the current and other page images,
			// falling back to the default drawables.
			TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.attrsTip, 0, 0);
			ic_lightResId = a.getResourceId(0, R.drawable.navigate_light);
			ic_darkResId = a.getResourceId(1, R.drawable.navigate_dark);
			
			lightBitmap = BitmapFactory.decodeResource(getContext().getResources(), ic_lightResId);
			darkBitmap = BitmapFactory.decodeResource(getContext().getResources(), ic_darkResId);
		} else {
			lightBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.navigate_light);
			darkBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.navigate_dark);
		}
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height reuses the bitmap width, so each dot is sized as a square; 12 px bitmaps, 12 px
		// spacing and 5 pages measure 5*12 + 4*12 + 2 = 110 px wide and 14 px high, plus padding.
		int width = lightBitmap.getWidth();
		int height = width;
		setMeasuredDimension(width * pageCount + (pageCount - 1) * spacing + 2 + getPaddingLeft() + getPaddingRight(),
 			height + 2 + getPaddingTop() + getPaddingBottom()); 
	}

	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 重新加载回收的位图
		if (lightBitmap != null && lightBitmap.isRecycled()) {
			lightBitmap = BitmapFactory.decodeResource(getContext().getResources(), ic_lightResId);
			darkBitmap = BitmapFactory.decodeResource(getContext().getResources(), ic_darkResId);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // 回收位图
        if (lightBitmap != null && !lightBitmap.isRecycled()) {
    		lightBitmap.recycle();
    	}
        if (darkBitmap != null && !darkBitmap.isRecycled()) {
    		darkBitmap.recycle();
    	}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// One page or none draws nothing.
		if (pageCount <= 1 || lightBitmap == null || darkBitmap == null) {
			return ;
		}
		
		int width = lightBitmap.getWidth();
		for (int i = 0; i < pageCount; i++ ) {
			// Dots start at the view's top-left corner, each spacing pixels after the one before.
			int offset = (width + spacing) * i;
			if (i != currentPage) {
				canvas.drawBitmap(darkBitmap, offset, 0, null);
			} else {
				canvas.drawBitmap(lightBitmap, offset, 0, null);
			}
		}
	}
	
	public final void setPage(int count, int page) {
		// 宽度随页数变化
		if (count != this.pageCount) {
			requestLayout();
		}
		this.pageCount = count;
		// Clamps page into 0..count-1: with count 3, page 5 becomes 2 and page -1 becomes 0.
		this.currentPage = Math.min(count-1, Math.max(0, page));
		invalidate();
	}
}
