/*
 * Draws a single row of square thumbnails for items, fetching each bitmap by its URL from the
 * app's memory cache and drawing a translucent white square over every slot. Size, spacing and
 * colours come from styled attributes read in the constructor. Only a width given exactly by the
 * parent produces a non-zero measured width.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.selvavik.hotel.model.ItemList;
import com.selvavik.hotel.model.PhotoItem;
import com.selvavik.hotel.utility.BitmapCache;
import com.selvavik.hotel.view.HotelApp;
import com.selvavik.hotel.view.StyleableAttrs;

import java.util.HashMap;
import java.util.Map;

public class PhotoStrip extends View {
	private int itemSize;
	private int itemSpacing;
	private int stripPadding;
	private int fillColor;
	private int backgroundColor;
	private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	Bitmap placeholder;
	Handler handler;
	ItemList<PhotoItem> items;
	BitmapCache imageCache;

	public PhotoStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.PHOTO_STRIP,
				0, 0);
		// Defaults: 44 px squares with 10 px gaps.
		itemSize = typedArray.getDimensionPixelSize(0, 44);
		itemSpacing = typedArray.getDimensionPixelSize(1, 10);
		stripPadding = typedArray.getDimensionPixelSize(3, 0);
		fillColor = typedArray.getColor(5, 0xFFFFFFFF);
		backgroundColor = typedArray.getColor(4, 0x0FFD0D0D);
		// The overlay is an itemSize square filled with white at alpha 0x66.
		placeholder = Bitmap.createBitmap(itemSize, itemSize,
				Bitmap.Config.ARGB_8888);
		Canvas cvs = new Canvas(placeholder);
		cvs.drawARGB(0x66, 0xFF, 0xFF, 0xFF);
		handler = new Handler();
		typedArray.recycle();
		imageCache = HotelApp.getInstance().getMemoryCache();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);

		Bitmap bm = null;
		Bitmap placeholder = this.placeholder;
		int clickedIndex = 0;
		int width = getWidth();
		int widthRequired = itemSize + itemSpacing;
		int x = widthRequired;

		// x is the right edge of the next slot plus its gap, so slot i is drawn only while
		// (i+1)*(itemSize+itemSpacing) <= width. For width 200, size 44 and spacing 10, x runs 54,
		// 108 and 162, so three slots are drawn, and drawing also stops when items run out.
		for (int i = clickedIndex; x <= width; x += widthRequired, i++) {
			if(this.items == null || i >= this.items.size()){
				break;
			}
			// Slot i starts at i*(itemSize+itemSpacing) from the left edge at top 0, without
			// padding, and the bitmap is scaled to fill the square.
			Rect dst = new Rect(widthRequired * i, 0, (itemSize + itemSpacing)
					* i + itemSize, itemSize);
			String key2load = this.items.get(i).getUrl();
			bm = imageCache.getBitmap(key2load);
			if (bm != null) {
			    Rect src = new Rect(0,0,bm.getWidth(),bm.getHeight());
				canvas.drawBitmap(bm, src, dst, paint);
			}

			// The overlay is drawn on every slot, over the bitmap when one was found.
			if(placeholder!=null){
			    Rect src = new Rect(0,0,placeholder.getWidth(),placeholder.getHeight());
				canvas.drawBitmap(placeholder, src, dst, paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);

		int size = 0;
		// AT_MOST and UNSPECIFIED both give width 0; the height is itemSize plus top and bottom
		// padding.
		if (specMode == MeasureSpec.EXACTLY) {
			size = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
		} else {
			size = 0;
		}

		setMeasuredDimension(size,
				itemSize + getPaddingTop() + getPaddingBottom());
	}
}
