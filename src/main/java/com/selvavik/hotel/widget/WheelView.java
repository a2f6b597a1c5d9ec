/*
 * Draws a scrollable picker wheel of text rows. The rows are rendered into StaticLayouts that span
 * a few rows above and below currentItem, with an optional label column and a separately drawn
 * selected value. Touches go to a GestureDetector with WheelGestureListener. On release,
 * finishScrolling starts a Scroller snap and posts message 1 to WheelHandler. doScroll turns
 * accumulated pixel offset into changes of currentItem. Layouts are built lazily: clearLayouts
 * drops them, and measureWidth or onDraw rebuild them, so scrollOffset, currentItem and scrolling
 * are shared state between the handler, gesture and drawing code.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.view.R;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {
  /**
   * Shared by the top and bottom shadow drawables, which use opposite orientations.
   */
  private static final int[] GRADIENT_COLORS = new int[] { -15658735, 11184810, 11184810 };
  private static final int TEXT_SIZE_DIP = 20;
  /**
   * Static, so each construction overwrites it with a pixel size for its own context, and every
   * wheel uses the latest value.
   */
  private static int TEXT_SIZE = TEXT_SIZE_DIP;

  private static final int EXTRA_PADDING = 4;
  Scroller scroller;
  /**
   * These ids match the literals 0 and 1 used by cancelMessages and scheduleScroll.
   */
  private final int scrollMessage = 0;
  private final int flingMessage = 1;
  WheelAdapter adapter = null;
  int currentItem = 0;
  private int itemWidth = 0;
  private int labelWidth = 0;

  private int visibleItems = 5;

  private int itemHeight = 0;

  boolean cyclic = false;

  List<OnWheelChangedListener> changedListeners = new LinkedList();

  List<OnWheelScrollListener> scrollListeners = new LinkedList();

  private TextPaint itemPaint;
  private TextPaint unitPaint;
  private StaticLayout itemLayout;
  private StaticLayout unitLayout;
  private StaticLayout selectedLayout;
  private String label;
  private Drawable centerDrawable;
  private GradientDrawable topShadow;
  private GradientDrawable bottomShadow;
  boolean scrolling;
  /**
   * Pixels dragged that have not yet been turned into whole item steps; added to the row positions
   * when drawing.
   */
  int scrollOffset;
  private GestureDetector gestureDetector;
  private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(
      this);
  Handler handler = new WheelHandler(this);
  int scrollStart;

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initData(context);
  }

  public WheelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initData(context);
  }

  private void initData(Context context) {
    this.gestureDetector = new GestureDetector(context, this.gestureListener);
    this.gestureDetector.setIsLongpressEnabled(false);
    this.scroller = new Scroller(context);
    TEXT_SIZE = DensityUtils.dipToPx(context,
        TEXT_SIZE_DIP);
  }

  // Moves the wheel by the given pixel delta and selects the item that lands in the center
  void doScroll(int delta) {
    // Truncating division turns offset into whole items, and a positive offset moves toward
    // earlier items. For example, with item height 40, currentItem 5 and a total offset of 95,
    // count is 2, the item is 3, and 15 pixels remain.
    this.scrollOffset += delta;
    int count = this.scrollOffset / getItemHeight();
    int pos = this.currentItem - count;
    int item = 0;
    // A cyclic wheel wraps pos into the item range.
    if (this.cyclic && this.adapter.getItemsCount() > 0) {
      while (pos < 0) {
        pos += this.adapter.getItemsCount();
      }
      item = pos % this.adapter.getItemsCount();
    } else if (this.scrolling) {
      if (pos < 0) {
        count = this.currentItem;
      } else if (pos >= this.adapter.getItemsCount()) {
        count = this.currentItem - this.adapter.getItemsCount() + 1;
        item = this.adapter.getItemsCount() - 1;
      } else {
        item = pos;
      }
    } else {
      item = Math.min(Math.max(pos, 0), this.adapter.getItemsCount() - 1);
    }

    // Saved because clearLayouts below resets scrollOffset to 0.
    int offset = this.scrollOffset;
    if (item != this.currentItem) {
      if (this.adapter != null && this.adapter.getItemsCount() != 0) {
        boolean inRange = item >= 0 && item < this.adapter.getItemsCount();
        if (!inRange && this.cyclic) {
          while (item < 0) {
            item += this.adapter.getItemsCount();
          }
          item %= this.adapter.getItemsCount();
        }
        if ((inRange || this.cyclic) && item != this.currentItem) {
          clearLayouts();
          int oldValue = this.currentItem;
          this.currentItem = item;
          int newValue = this.currentItem;
          for (OnWheelChangedListener listener : this.changedListeners) {
          }
          invalidate();
        }
      }
    } else {
      invalidate();
    }

    // Keeps only the part of the offset smaller than one item, relative to the items consumed.
    this.scrollOffset = offset - getItemHeight() * count;
    if (this.scrollOffset > getHeight()) {
      // An offset above the view height is folded into the range from one to two heights.
      this.scrollOffset = this.scrollOffset % getHeight() + getHeight();
    }
  }

  void startScrolling() {
    if (!this.scrolling) {
      this.scrolling = true;
      for (OnWheelScrollListener listener : this.scrollListeners) {
      }
    }
  }

  final void clearLayouts() {
    this.itemLayout = null;
    this.selectedLayout = null;
    this.scrollOffset = 0;
  }

  /**
   * Builds visibleItems/2 + 1 rows on each side of the current one, for example 7 lines for 5
   * visible items, so a row is ready to slide in at either edge. Missing items leave empty lines
   * to keep rows aligned. When useCurrent is false the middle line is blank, because
   * selectedLayout draws it instead.
   */
  private String buildText(boolean useCurrent) {
    StringBuilder itemsText = new StringBuilder();
    int addItems = this.visibleItems / 2 + 1;

    for (int i = this.currentItem - addItems; i <= this.currentItem + addItems; ++i) {
      if ((useCurrent) || (i != this.currentItem)) {
        String text = getTextItem(i);
        if (text != null) {
          itemsText.append(text);
        }
      }

      if (i < this.currentItem + addItems) {
        itemsText.append("\n");
      }
    }

    return itemsText.toString();
  }
  private String getTextItem(int index) {
    String text = null;
    WheelAdapter adapter = this.adapter;
    if (adapter != null && adapter.getItemsCount() != 0) {
      int count = adapter.getItemsCount();
      if ((index >= 0) && (index < count)) {
          text = adapter.getItem(index);
      } else if (this.cyclic) {
          // Wraps negative indexes too. For example, index −2 with 10 items gives (−2 + 10) % 10 =
          // 8.
          text = adapter.getItem((index % count + count) % count);
      }
    }
    return text;
  }

  /**
   * Prefers the adapter's stated maximum length. Otherwise it scans the text lengths of items near
   * currentItem, not the whole list.
   */
  private int getMaxTextLength() {
    WheelAdapter adapter = this.adapter;
    if (adapter == null) {
      return 0;
    }
    int adapterLength = adapter.getMaximumLength();
    if (adapterLength > 0) {
      return adapterLength;
    }

    int maxLength = 0;
    int addItems = this.visibleItems / 2;

    for (int i = Math.max(this.currentItem - addItems, 0); i < Math.min(this.currentItem
            + this.visibleItems, adapter.getItemsCount()); ++i) {
      String text = adapter.getItem(i);
      if ((text != null) && ((maxLength == 0) || (maxLength < text.length()))) {
        maxLength = text.length();
      }
    }
    return maxLength;
  }

  /**
   * Cached once the layout has three or more lines, as the distance between line tops, which
   * includes the 15-pixel spacing. Until then it returns an uncached even share of the view
   * height.
   */
  final int getItemHeight() {
    if (this.itemHeight != 0) {
      return this.itemHeight;
    }

    if ((this.itemLayout != null) && (this.itemLayout.getLineCount() > 2)) {
      this.itemHeight = (this.itemLayout.getLineTop(2) - this.itemLayout.getLineTop(1));
      return this.itemHeight;
    }

    return getHeight() / this.visibleItems;
  }
  /**
   * Creates the paints and drawables on first use. Item width is the longest text length times the
   * width of "0", plus 10. Outside EXACTLY mode the total adds 20 of padding and 8 more when there
   * is a label.
   */
  private int measureWidth(int widthSize , int widthMode){
    int width;
    int itemWidth;
    if (this.itemPaint == null) {
      this.itemPaint = new TextPaint(33);
      this.itemPaint.setTextSize(TEXT_SIZE);
    }

    if (this.unitPaint == null) {
      this.unitPaint = new TextPaint(37);
      this.unitPaint.setTextSize(TEXT_SIZE);
      this.unitPaint.setShadowLayer(0.1F, 0.0F, 0.1F, -4144960);
    }

    if (this.centerDrawable == null) {
      this.centerDrawable = getContext().getResources().getDrawable(R.drawable.wheel);
    }

    if (this.topShadow == null) {
            this.topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS);
    }

    if (this.bottomShadow == null) {
      this.bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, GRADIENT_COLORS);
    }

    setBackgroundResource(R.drawable.wheel_bg);
    int maxLength = getMaxTextLength();
      if (maxLength > 0) {
          //noinspection deprecation
          float textWidth = Layout.getDesiredWidth("0", this.itemPaint);
          this.itemWidth = ((int) (maxLength * FloatMath.ceil(textWidth)));
      } else {
          this.itemWidth = 0;
      }
      this.itemWidth += 10;

      this.labelWidth = 0;
      if ((this.label != null) && (this.label.length() > 0)) {
          //noinspection deprecation
          this.labelWidth = ((int) FloatMath.ceil(Layout.getDesiredWidth(this.label, this.unitPaint)));
      }

      boolean recalculate = false;

    if (widthMode == MeasureSpec.EXACTLY) {
      recalculate = true;
      width = widthSize;
    }
      else {
      width = this.itemWidth + this.labelWidth + 20;
      if (this.labelWidth > 0) {
        width += 8;
      }

      width = Math.max(width, getSuggestedMinimumWidth());

      if ((widthMode == MeasureSpec.AT_MOST) && (widthSize < width)) {
        width = widthSize;
        recalculate = true;
      }

    }

    // The local itemWidth holds the space left after padding, not the field. When there is a
    // label, that space is split in proportion to the measured widths. For example, 100 available
    // with widths 70 and 30 gives 70 and 30.
    if (recalculate) {
        itemWidth = width - 8 - 20;
        if (itemWidth <= 0) {
          this.itemWidth = (this.labelWidth = 0);
        }
        if (this.labelWidth > 0) {
            this.itemWidth = (int) ((this.itemWidth * (double) itemWidth) / (this.itemWidth + this.labelWidth));

            this.labelWidth = (itemWidth - this.itemWidth);
        } else {
            this.itemWidth = (itemWidth + 8);
        }
    }
    if (this.itemWidth > 0) {
      createLayouts(this.itemWidth, this.labelWidth);
    }
    return width;
  }

  @SuppressWarnings("deprecation")
  private void createLayouts(int widthItems, int widthLabel) {
    // A layout is rebuilt only when missing or too wide; otherwise it is widened in place.
    if ((this.itemLayout == null) || (this.itemLayout.getWidth() > widthItems)) {
      // Opposite alignment pushes the text against the label column; without a label the text is
      // centered.
      this.itemLayout = new StaticLayout(buildText(this.scrolling), this.itemPaint, widthItems,
              (widthLabel > 0) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0F, 15.0F, false);
    } else {
      this.itemLayout.increaseWidthTo(widthItems);
    }

    // While scrolling the current row is part of itemLayout, so selectedLayout is dropped. When
    // idle it is rebuilt with unitPaint for the current item, or with an empty string if there is
    // no adapter.
    if ((!this.scrolling) && ((this.selectedLayout == null) || (this.selectedLayout.getWidth() > widthItems))) {
      String text = null;
      if (this.adapter != null) {
        WheelAdapter adapter = this.adapter;
        int currentItem = this.currentItem;
        text = adapter.getItem(currentItem);
      }

      if (text == null) {
        text = "";
      }

      this.selectedLayout = new StaticLayout(text, this.unitPaint, widthItems,
          widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER,
          1.0F, 15.0F, false);
    } else if (this.scrolling) {
      selectedLayout = null;
    } else {
      selectedLayout.increaseWidthTo(widthItems);
    }

    if (widthLabel > 0)
        if ((unitLayout == null) || (unitLayout.getWidth() > widthLabel)) {
            unitLayout = new StaticLayout(label, unitPaint, widthLabel,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 15.0F, false);
      } else {
          unitLayout.increaseWidthTo(widthLabel);
      }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int width = measureWidth(widthSize,widthMode);

    int height;
      if (heightMode == MeasureSpec.EXACTLY) {
          height = heightSize;
      } else {
      if (this.itemLayout == null) {
        height = 0;
      } else {
        // Five rows tall by default, less the same 8 + 15 margin, and never below the suggested
        // minimum.
        height = Math.max(getItemHeight() * this.visibleItems - 8 - 15, getSuggestedMinimumHeight());
      }if (heightMode == MeasureSpec.AT_MOST) {
        height = Math.min(height, heightSize);
      }

    }

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Layouts cleared by scrolling are rebuilt here. If no width has been measured yet, the
    // current width is used as an exact measure.
    if (this.itemLayout == null) {
      if (this.itemWidth == 0)
          measureWidth(getWidth(), View.MeasureSpec.EXACTLY);
      else {
        createLayouts(this.itemWidth, this.labelWidth);
      }
    }
    if (this.itemWidth > 0) {
      canvas.save();
      // Shifts the text 10 pixels right, matching the padding added in measureWidth.
      canvas.translate(10.0F, -4.0F);

      drawItems(canvas);
      drawValue(canvas);

      canvas.restore();
    }

    // Drawn last, so the center highlight sits over the text.
    drawCenterRect(canvas);
  }

  private void drawCenterRect(Canvas canvas) {
    int center = getHeight() / 2;
    int offset = getItemHeight() / 2;
    this.centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
    this.centerDrawable.draw(canvas);
  }

  private void drawItems(Canvas canvas) {
    canvas.save();

    int top = this.itemLayout.getLineTop(1);
    canvas.translate(0.0F, -top + this.scrollOffset);

    this.itemPaint.setColor(-16777216);
    this.itemPaint.drawableState = getDrawableState();
    this.itemLayout.draw(canvas);



    canvas.restore();
  }

  private void drawValue(Canvas canvas) {
    this.unitPaint.setColor(-16777216);
    this.unitPaint.drawableState = getDrawableState();

    Rect bounds = new Rect();
    this.itemLayout.getLineBounds(this.visibleItems / 2, bounds);

    if (this.unitLayout != null) {
      canvas.save();
      canvas.translate(this.itemLayout.getWidth() + 8, bounds.top);
      this.unitLayout.draw(canvas);
      canvas.restore();
    }

    if (this.selectedLayout != null) {
      canvas.save();
      canvas.translate(0.0F, bounds.top + this.scrollOffset);
      this.selectedLayout.draw(canvas);
      canvas.restore();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Without an adapter every touch is consumed and ignored.
    if (this.adapter == null) {
      return true;
    }

    if (this.gestureDetector.onTouchEvent(event)) {
      return true;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
          finishScrolling();
          break;
        default:
          break;
      }
    return true;
  }

  private void scheduleScroll(int messageId) {
    // Clears both pending message kinds so only one scroll message is queued at a time.
    cancelMessages();
    this.handler.sendEmptyMessage(messageId);
  }

  final void cancelMessages() {
    this.handler.removeMessages(0);
    this.handler.removeMessages(1);
  }

  /**
   * When cyclic, or when a neighbour exists in the drag direction, an offset past half an item is
   * moved by itemHeight + 1 so the snap lands on the next row. For example, with a height of 40,
   * an offset of 25 becomes −16. Otherwise the wheel snaps back.
   */
  final void finishScrolling() {
    if (this.adapter != null) {
      this.scrollStart = 0;
      int offset = this.scrollOffset;
      int itemHeight = getItemHeight();
      boolean needToIncrease = (offset > 0) ? this.currentItem < this.adapter.getItemsCount() : this.currentItem > 0;

      if ((this.cyclic || needToIncrease) && (Math.abs(offset) > itemHeight / 2.0F)) {
        if (offset < 0) {
                offset += itemHeight + 1;
        } else {
                offset -= itemHeight + 1;
        }
      }

      // A remaining offset of 1 pixel or less stops at once; larger ones animate over 400 ms and
      // post message 1.
      if (Math.abs(offset) > 1) {
        this.scroller.startScroll(0, 0, 0, offset, 400);
        scheduleScroll(1);
      }
      else
          stopScrolling();
    }
  }

  final void stopScrolling()
  {
    if (this.scrolling) {
      for (OnWheelScrollListener listener : this.scrollListeners) {
      }
      this.scrolling = false;
    }
    // Clearing layouts also zeroes scrollOffset, so the next draw rebuilds the rows around the
    // final currentItem.
    clearLayouts();
    invalidate();
  }
}
