/*
 * Horizontal strip of HotelRoomItemView cards that highlights, fades and selects the card nearest
 * the middle. The only direct child is a ViewGroup whose children are the cards; getItemCount and
 * getItemAt read through it, and the centre search starts at index 1. Each scroll change fades the
 * centre card and its right neighbour, and reposts a 200 ms message 1 to RoomScrollHandler unless
 * a finger is down. Lifting the finger reposts it too. With snapping on, dispatchDraw overlays
 * gradient shadows on each edge that has more content beyond it.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.HotelRoomItemView;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

public class HoteldetailRoomHorizonview extends InnHorizonScrollView {

	RoomSelectListener selectListener;
	HotelRoomItemView centerItem;
	HotelRoomItemView neighborItem;
	HotelRoomItemView selectedItem;
	/**
	 * Fixed card width from resources. The centre threshold and the fade maths assume every card
	 * has this width.
	 */
	int itemWidth = (int) InnmallApp.getInstance().getResources().getDimension(R.dimen.hoteldetail_room_width);
	/**
	 * Starting height in px. dispatchDraw overwrites it with the real height on each draw while
	 * snapping is on.
	 */
	int viewHeight = (int) InnmallApp.getInstance().getResources().getDimension(R.dimen.hoteldetail_room_height)
			+ ViewUtility.dpToPx(getContext(), 6.0F);
	/**
	 * Built lazily in dispatchDraw and cleared on every scroll, because they are positioned in
	 * scrolled content coordinates.
	 */
	Rect leftEdgeRect;
	Rect rightEdgeRect;
	/**
	 * Created once, at the first draw with a positive height, and reused afterwards; a later
	 * height change does not resize them.
	 */
	Bitmap leftShadow;
	Bitmap rightShadow;
	/**
	 * Width of each edge shadow, 60 dp.
	 */
	int edgeWidth = ViewUtility.dpToPx(InnmallApp.getInstance(), 60);

	Paint paint = new Paint();
	int[] leftGradientColors = { 0xff27272a, 0xaa27272a, 0x6627272a, 0x00000000 };
	float[] leftGradientStops = { 0, edgeWidth * 1 / 3.0F, edgeWidth * 2 / 3.0F,
			edgeWidth };
	int[] rightGradientColors = { 0x00000000, 0x6627272a, 0xaa27272a,
			0xff27272a };
	float[] rightGradientStops = { 0, edgeWidth * 1 / 3.0F, edgeWidth * 2 / 3.0F,
			edgeWidth };

	/**
	 * Set by DOWN and MOVE, cleared by UP and CANCEL. While it is set, scroll changes remove
	 * message 1 without reposting it.
	 */
	boolean touching;
	/**
	 * Message 1 is always removed before being reposted, so only the latest posting survives. It
	 * arrives 200 ms after the last scroll change or release.
	 */
	Handler handler2 = new RoomScrollHandler(this);

	public HoteldetailRoomHorizonview(Context context) {
		super(context);
	}

	public HoteldetailRoomHorizonview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HoteldetailRoomHorizonview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * When false, no shadows are drawn, scrollToItem selects without scrolling, and onMeasure may
	 * size itself to the content.
	 */
	boolean snapEnabled = true;

	public final void setSelectListener(RoomSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public final void setSnapEnabled(boolean snappable) {
		this.snapEnabled = snappable;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (snapEnabled) {
			int viewWidth = getWidth();
			viewHeight = getHeight();
			if (viewHeight <= 0)
				return;
			int scrollX = getScrollX();
			int contentWidth = 0;
			if (getChildAt(0) != null)
				contentWidth = getChildAt(0).getWidth();

			if (leftEdgeRect == null) {
				leftEdgeRect = new Rect(scrollX, 0, scrollX + edgeWidth,
						viewHeight);
			}
			if (rightEdgeRect == null) {
				rightEdgeRect = new Rect(
						(viewWidth - edgeWidth + scrollX),
						0,
						(viewWidth - edgeWidth + scrollX + edgeWidth),
						viewHeight);
			}

			if (leftShadow == null) {
				leftShadow = Bitmap.createBitmap(edgeWidth, viewHeight,
						Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(leftShadow);
				c.drawColor(Color.TRANSPARENT);
				Paint p = new Paint();
				p.setShader(new LinearGradient(0, viewHeight/2, edgeWidth, viewHeight/2, 0xff29292c,
						0x0029292c, Shader.TileMode.CLAMP));
				p.setStyle(Paint.Style.FILL);
				c.drawRect(0, 0, edgeWidth, viewHeight, p);
			}

			if (rightShadow==null) {
				rightShadow = Bitmap.createBitmap(edgeWidth,viewHeight,Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(rightShadow);
				c.drawColor(Color.TRANSPARENT);
				Paint p = new Paint();
				p.setShader(new LinearGradient(0, viewHeight/2, edgeWidth, viewHeight/2, 0x0029292c, 0xff29292c, Shader.TileMode.CLAMP));
				p.setStyle(Paint.Style.FILL);
				c.drawRect(0, 0, edgeWidth, viewHeight, p);
			}

			// The canvas is in content coordinates, so the shadows are drawn at scrollX. The left
			// shadow appears only once the strip has scrolled away from its start.
			if (scrollX > 0) {
				canvas.drawBitmap(leftShadow, scrollX, 0, null);
			}

			// The right shadow shows while content extends past the right edge. Example: width 400
			// and content 1000 show it up to scrollX 599 and hide it at 600.
			if (scrollX + viewWidth < contentWidth) {
				canvas.drawBitmap(rightShadow, viewWidth - edgeWidth + scrollX,
						0, null);
			}
		}
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The old scroll offset no longer matches, so the edge rects are dropped and rebuilt at
		// the next draw.
		rightEdgeRect = null;
		leftEdgeRect = null;

		int itemCount = getItemCount();
		int screenCenter = l + getWidth() / 2;
		// With fewer than three children there is no centre tracking, no fading and no delayed
		// message.
		if (itemCount < 3)
			return;

		handler2.removeMessages(1);
		if (!this.touching)
			handler2.sendEmptyMessageDelayed(1, 200);

		HotelRoomItemView center = null;
		HotelRoomItemView neighbor = null;

		// find the first item reaching the screen center
		for (int i = 1; i < itemCount; i++) {
			HotelRoomItemView item = getItemAt(i);
			if (item == null || item.getRight() < screenCenter - itemWidth / 2)
				continue;
			center = item;
			// The card is selected only when getCenterIndex agrees with the loop index. Otherwise
			// the next card becomes the neighbour and is faded too.
			if (getCenterIndex() == i) {
				selectItem(center);
			} else {
				if ((i + 1) < itemCount) {
					neighbor = getItemAt(i + 1);
				}
			}
			break;
		}

		// Cards that lose the centre or neighbour role are deselected before the fields are
		// replaced.
		if (centerItem != null && centerItem != center)
			centerItem.deselect();

		if (neighborItem != null && neighborItem != neighbor)
			neighborItem.deselect();

		centerItem = center;
		neighborItem = neighbor;

		float deltaDistance;
		if (centerItem != null) {
			deltaDistance = Math.abs((centerItem.getLeft() + itemWidth / 2)
					- screenCenter);
			// Fade is 1 when the card's middle sits on screenCenter and drops by 1 per itemWidth
			// of offset. Example: offset 50 with itemWidth 200 gives 0.75. An offset larger than
			// itemWidth gives a negative value.
			float fadeLevel = 1.0f - deltaDistance / itemWidth;
			centerItem.setFadeLevel(fadeLevel);
		}

		if (neighborItem != null) {
			deltaDistance = Math.abs((neighborItem.getLeft() + itemWidth / 2)
					- screenCenter);
			float fadeLevel = 1.0f - deltaDistance / itemWidth;
			neighborItem.setFadeLevel(fadeLevel);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				|| ev.getAction() == MotionEvent.ACTION_MOVE) {
			touching = true;
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL
				|| ev.getAction() == MotionEvent.ACTION_UP) {
			touching = false;
			// Release reposts message 1 even without a scroll change, so it arrives 200 ms after
			// the finger lifts unless a later scroll removes it.
			handler2.removeMessages(1);
			handler2.sendEmptyMessageDelayed(1, 200);
		}
		return super.onTouchEvent(ev);
	}

	/** @return 获取item数目 */
	public final int getItemCount() {
		int childCount = 0;
		// Returns 0 when there is no child. The cast assumes the single child is a ViewGroup.
		if (getChildAt(0) != null)
			childCount = ((ViewGroup) getChildAt(0)).getChildCount();
		return childCount;
	}

	/** @return 获取第index个item */
	public final HotelRoomItemView getItemAt(int index) {
		View child = null;
		if (getChildAt(0) != null)
			child = ((ViewGroup) getChildAt(0)).getChildAt(index);
		// Children of any other type, and indexes where getChildAt finds nothing, give null.
		if (child instanceof HotelRoomItemView)
			return (HotelRoomItemView) child;
		return null;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	/**
	 * Walks the cards from index 1 while their distance to the centre keeps shrinking. It returns
	 * the index before the first card whose distance does not shrink, or 0 at index 1. Example:
	 * distances 300, 100 and 150 at indexes 1 to 3 return 2. A null card also stops the walk. If
	 * distances shrink right up to the last card, the loop ends and 0 is returned.
	 */
	public final int getCenterIndex() {
		int centerX = getScrollX() + getWidth() / 2;
		int itemCount = getItemCount();
		int leftMarging = 1;
		int mindiff = Integer.MAX_VALUE;
		if (leftMarging < itemCount) {
			for (int i = 1; i < itemCount; i++) {
				HotelRoomItemView item = getItemAt(i);
				if (item != null) {
					int diff = Math.abs(item.getLeft() + item.getWidth() / 2
							- centerX);
					if (diff < mindiff) {
						mindiff = diff;
					} else
						return i > 1 ? i - 1 : 0;
				} else {
					if (i > 0)
						return i > 1 ? i - 1 : 0;
				}

			}
		}

		return 0;
	}

	/**
	 * Does nothing for null or for the card already selected, so the listener fires once per
	 * change of selection.
	 */
	private void selectItem(HotelRoomItemView item) {
		if (item != null && selectedItem != item) {
			if (selectedItem != null)
				selectedItem.deselect();
			selectedItem = item;
			selectedItem.select();
			if (selectListener != null)
				selectListener.onRoomSelected(selectedItem);
		}
	}

	public final void scrollToItem(HotelRoomItemView item) {
		if (item != null) {
			selectItem(item);
			int screenCenter = getScrollX() + getWidth() / 2;
			int targetItemLeft = item.getLeft();
			// Moves the card's left edge to screenCenter - width / 2, which centres it. Example:
			// scroll 0, view width 400, card left 500 and width 200 give 500 - (200 - 100) = 400.
			int distance = targetItemLeft - (screenCenter - item.getWidth() / 2);
			if (snapEnabled) {
				smoothScrollBy(distance, 0);
			}
		}
	}

	protected void onMeasure(int i, int j) {

		int modew = MeasureSpec.getMode(i);
		int modeh = MeasureSpec.getMode(j);
		// With snapping on, or a width mode other than EXACTLY, measuring is left to the
		// superclass.
		if (snapEnabled || modew != MeasureSpec.EXACTLY) {
			super.onMeasure(i, j);
			return;
		}

		int width = MeasureSpec.getSize(i);
		View v = getChildAt(0);
		// The child is measured with this view's own specs, so its width is bounded by the exact
		// width. The view takes that exact width, and the child's height plus padding unless the
		// height mode is also EXACTLY.
		v.measure(i, j);
		int contentWidth = v.getMeasuredWidth();
		int height = v.getMeasuredHeight();

		if (modeh == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(j);
		} else {
			height += getPaddingTop() + getPaddingBottom();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
