/*
 * Draws a 7-column, 6-row day grid around the current week and lets the user pick a check-in and
 * check-out range by touch. resetToday fixes the reference time and weekday. setSelectedRange then
 * gives each cell its date, lunar text and state, and marks the given dates as the range ends.
 * onMeasure sizes square cells from the width and calls layoutCells to place them, and onDraw
 * paints range bitmaps and two text lines per cell from startIndex and endIndex. onTouchEvent
 * updates those indexes and reports the range to the OnDateRangeListener as yyyy-MM-dd strings
 * plus a night count.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvavik.hotel.view.R;

public class CalenderView extends View {
    /**
     * Today's weekday from Time.weekDay, where 0 is Sunday; setSelectedRange uses it to decide
     * which cell holds today.
     */
    private int firstWeekDay;
    com.selvavik.hotel.utility.LunarCalendar lunarHelper;
    private Time today;
    private Bitmap startBitmap, passBitmap, endBitmap;
    private Rect passRect;
    private Rect endRect;
    private Rect startRect;
    private float cellSize;
    private float textSize;
    private float textPadding;
    private float topOffset;
    int pastColor = int_Color_past;
    int todayColor = int_Color_default;
    int selectedColor = int_Color_selected;
    int touchMode = TOUCHMODE_NONE;
    /**
     * Selected range as cell indexes, -1 when nothing is selected; resetToday clears both.
     */
    private int startIndex = -1;
    private int endIndex = -1;
    /**
     * Largest number of nights a drag can span; for example, a start of 10 dragged to 20 stops at
     * 16. When 0, the forced one-night minimum in onTouchEvent is not applied.
     */
    private int maxRange = 6;
    /**
     * Number of days, counting today, that stay selectable in setSelectedRange. Later cells are
     * disabled, and 0 disables none of them.
     */
    private int minRange = 30;
    private OnDateRangeListener listener;
    /**
     * Wall-clock time captured by resetToday; every cell date is an offset of whole days from it.
     */
    private long baseTime;
    boolean initialized = true;
    private DayCell[] spareCells;

    public static String[] weekDays;

    public CalenderView(Context context) {
        super(context);
        // Grid size follows weekDays: 7 columns by 6 rows, 42 cells.
        spareCells = new DayCell[weekDays.length];
        cells = new DayCell[weekDays.length * 6];
        init();
    }

    public final void setOnDateRangeListener(OnDateRangeListener listener) {
        this.listener = listener;
    }

    public CalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cells = new DayCell[weekDays.length * 6];
        spareCells = new DayCell[weekDays.length];
        init();
    }

    public CalenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cells = new DayCell[weekDays.length * 6];
        spareCells = new DayCell[weekDays.length];
        init();
    }

    /**
     * Fills each cell with consecutive days starting at now and decodes the three range bitmaps,
     * keeping their full-size source rects for drawing. These dates start at today, not at the
     * week start. Weekday alignment, lunar text and cell states are only set by setSelectedRange.
     */
    private void init() {
        initialized = false;
        resetToday();
        int total = weekDays.length * 6;
        for (int i = 0; i < total; i++) {
            Time date = new Time();
            date.set(baseTime + i * 24 * 60 * 60 * 1000L);

            if (cells[i] == null) {
                cells[i] = new DayCell(this, i, date);
            } else {
                cells[i].date = date;
            }
        }
        passBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.calender_pass);
        passRect = new Rect(0, 0, passBitmap.getWidth(), passBitmap.getHeight());
        endBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.calender_end);
        endRect = new Rect(0, 0, endBitmap.getWidth(), endBitmap.getHeight());
        startBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.calender_start);
        startRect = new Rect(0, 0, startBitmap.getWidth(), startBitmap.getHeight());
        lunarHelper = new com.selvavik.hotel.utility.LunarCalendar();
    }

    /**
     * Re-reads the clock so "today" is current on each call, and drops any previous selection.
     */
    private void resetToday() {
        today = new Time();
        baseTime = System.currentTimeMillis();
        today.set(baseTime);
        final int jDayOfWeek = today.weekDay;
        firstWeekDay = jDayOfWeek;
        startIndex = -1;
        endIndex = -1;
    }

    /**
     * Rebuilds all cells around the current day and selects sDate to eDate, both in yyyy-MM-dd
     * form. Dates that match no cell leave that index at -1.
     */
    public final void setSelectedRange(String sDate, String eDate) {
        resetToday();
        int N = weekDays.length * 6;
        boolean spare = false;
        boolean start = false;
        // Today lands at index first, so its column equals its weekday. Sunday gives first = 7:
        // the first row becomes the previous week and today becomes the first cell of row two.
        // Example: on Wednesday weekDay is 3, so cells 0–2 hold Sunday to Tuesday and cell 3 is
        // today.
        int first = firstWeekDay > 0 ? firstWeekDay : 7;
        // Cells before today count backwards: cell i is (first - i) days before now.
        for (int i = first - 1; i >= 0; i--) {
            Time date = new Time();
            date.set(baseTime - (first - i) * 24 * 60 * 60 * 1000L);

            cells[i].date = date;
            // Lunar text takes a 1-based month, while Time.month is 0-based.
            cells[i].lunar = lunarHelper.getLunarText(date.year, date.month + 1, date.monthDay);
            // before 4 a.m. the previous day can still be picked
            if (i == first - 1 && today.hour < 4)
                cells[i].state = STATE_NORMAL;
            else
                cells[i].state = STATE_DISABEL;
            // Only the first cell whose date matches takes the start or end index.
            if (!start && DateFormat.format("yyyy-MM-dd", cells[i].date.toMillis(false)).equals(sDate)) {
                start = true;
                startIndex = i;
            }

            if (!spare && DateFormat.format("yyyy-MM-dd", cells[i].date.toMillis(false)).equals(eDate)) {
                spare = true;
                endIndex = i;
            }
        }

        // Cells from today on count forwards: cell i is (i - first) days after now.
        for (int i = first; i < N; i++) {
            Time date = new Time();
            date.set(baseTime + (i - first) * 24 * 60 * 60 * 1000L);
            if (cells[i] == null)
                continue;
            cells[i].date = date;
            cells[i].lunar = lunarHelper.getLunarText(date.year, date.month + 1, date.monthDay);
            // Today gets its own state. With minRange 30 and first 3, cells 33 and later are
            // disabled, so today and the next 29 days can be picked.
            if (i == first)
                cells[i].state = STATE_TODAY;
            else if (minRange != 0 && i >= minRange + first)
                cells[i].state = STATE_DISABEL;
            else
                cells[i].state = STATE_NORMAL;

            if (!start && DateFormat.format("yyyy-MM-dd", cells[i].date.toMillis(false)).equals(sDate)) {
                start = true;
                startIndex = i;
            }

            if (!spare && DateFormat.format("yyyy-MM-dd", cells[i].date.toMillis(false)).equals(eDate)) {
                spare = true;
                endIndex = i;
            }
        }
        // Redraws with the new dates and selection.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Row is index / 7 and column is index % 7. For example, with cellSize 100, cell 10 sits in
     * row 1, column 3, with bounds (300, 100, 400, 200).
     */
    private void layoutCells() {
        int N = weekDays.length * 6;
        for (int i = 0; i < N; i++) {
            float top = i / weekDays.length * cellSize + 0.0F;
            float left = i % weekDays.length * cellSize;
            RectF bounds = new RectF(left, top, left + cellSize, top + cellSize);
            cells[i].bounds = bounds;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < cells.length; i++) {
            DayCell cell = cells[i];
            RectF bounds = cells[i].bounds;
            // Background first: cells strictly inside the range get the pass bitmap, the end cell
            // the end bitmap and the start cell the start bitmap. When start equals end, the end
            // bitmap wins.
            if (i > startIndex && i < endIndex) {
                canvas.drawBitmap(passBitmap, passRect, cell.bounds, null);
            } else if (i == endIndex) {
                canvas.drawBitmap(endBitmap, endRect, cell.bounds, null);
            } else if (i == startIndex) {
                canvas.drawBitmap(startBitmap, startRect, cell.bounds, null);
            }
            // Range ends show the day number over "入住" for the start or "离店" for the end, in the
            // selected colour; the start label wins if both coincide.
            if (i == startIndex || i == endIndex) {
                String text0 = "" + cell.date.monthDay;
                String text1 = "离店";
                if (i == startIndex)
                    text1 = "入住";
                paint.setColor(selectedColor);
                paint.setTextSize(textSize);
                paint.setFakeBoldText(true);
                float textsWidth = paint.measureText(text0);
                // Text is centred horizontally. measureY reduces to bounds.top + height/2 + 3, so
                // the day number's baseline sits 3 px below the cell's middle and the second
                // line's baseline textSize - 5 below that.
                float measureX = (bounds.right - bounds.left) / 2 - textsWidth / 2 + bounds.left;
                float measureY = (bounds.bottom - bounds.top) / 2 - textSize * 2 / 2 + bounds.top + textSize + 3;
                canvas.drawText(text0, measureX, measureY, paint);
                paint.setFakeBoldText(false);
                paint.setColor(selectedColor);
                // The second line is drawn ten density-scaled pixels smaller than the day number.
                paint.setTextSize(textSize - com.selvavik.hotel.data.AppConstants.screenDensity * int_height_span);
                float translucenttextsWidth = paint.measureText(text1);
                measureX = (bounds.right - bounds.left) / 2 - translucenttextsWidth / 2 + bounds.left + 2;
                measureY += textSize - 5;
                canvas.drawText(text1, measureX, measureY, paint);
            } else {
                // Other cells use the selected colour inside the range, the past colour when
                // disabled, and the default colour otherwise.
                if (i > startIndex && i < endIndex) {
                    paint.setColor(selectedColor);
                } else if (cell.state == STATE_DISABEL) {
                    paint.setColor(pastColor);
                } else {
                    paint.setColor(todayColor);
                }
                String text1 = cell.lunar;
                String text0;
                // The first day of a month other than today's shows the 1-based month number with
                // "月" instead of the day number; month 5 gives "6月".
                if (cell.date.month != today.month && cell.date.monthDay == 1) {
                    paint.setTextSize(textSize / 1.1F);
                    text0 = (cell.date.month + 1) + "月";
                } else {
                    text0 = "" + cell.date.monthDay;
                    paint.setTextSize(textSize);
                }
                // Today's second line reads "今天" instead of its lunar text.
                if (cell.state == STATE_TODAY) {
                    text1 = "今天";
                    paint.setTextSize(textSize / 1.1F);
                }
                float textsWidth = paint.measureText(text0);
                paint.setTextSize(textSize - com.selvavik.hotel.data.AppConstants.screenDensity * int_height_span);
                float translucenttextsWidth = paint.measureText(text1);
                float measureX = (bounds.right - bounds.left) / 2 - textsWidth / 2 + bounds.left;
                float measureY = (bounds.bottom - bounds.top) / 2 - textSize * 2 / 2 + bounds.top + textSize + 3;
                paint.setTextSize(textSize);
                paint.setFakeBoldText(true);
                canvas.drawText(text0, measureX, measureY, paint);
                paint.setFakeBoldText(false);
                measureX = (bounds.right - bounds.left) / 2 - translucenttextsWidth / 2 + bounds.left + 2;
                measureY += textSize - 5;
                paint.setTextSize(textSize - com.selvavik.hotel.data.AppConstants.screenDensity * int_height_span);
                canvas.drawText(text1, measureX, measureY, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width must be known because the cell size is derived from it, and the height follows
        // from the cell size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException(
                    "layout_width must be set to a exactly value or 'fill_parent'");
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 700 gives cellSize 100, textSize about 41.7, topOffset about 26.8 and
        // a measured height of 600. Cell bounds are recomputed on every measure.
        cellSize = (float) width / weekDays.length;
        textSize = cellSize / 2.4F;
        textPadding = textSize / 2;
        topOffset = textPadding + 6;
        this.setMeasuredDimension(width, (int) (cellSize * 6));
        layoutCells();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        int index = -1;
        // Touches within topOffset of the top, or on no cell, leave index at -1.
        if (y > topOffset) {
            int N = cells.length;
            for (int i = 0; i < N; i++) {
                // The first cell containing the point decides. A disabled cell leaves index at -1,
                // and the event is then consumed with no change.
                if (cells[i].bounds.contains(x, y)) {
                    // disabled days cannot be picked
                    if (cells[i].state != STATE_DISABEL) {
                        index = i;
                    }
                    break;
                }
            }
        }
        if (!isValidIndex(index)) {
            return true;
        }
        switch (event.getAction()) {
            // A press makes a zero-length range on the touched cell and enters right-drag mode. It
            // then falls through to the mode handling and the listener call below, which widen it
            // to one night.
            case MotionEvent.ACTION_DOWN:
                endIndex = index;
                startIndex = index;
                touchMode = TOUCHMODE_RIGHT;
                invalidate();
                break;
            // Moves fall through to the mode handling with the cell under the finger.
            case MotionEvent.ACTION_MOVE:
                break;
            // On release the listener is called here only if start and end still coincide. End
            // then becomes the next cell, clamped to the last cell, and release returns false.
            case MotionEvent.ACTION_UP:
                touchMode = TOUCHMODE_NONE;
                if (listener != null && startIndex != -1 && startIndex == endIndex) {
                    if (maxRange != 0)
                        endIndex = startIndex + 1;
                    endIndex = Math.min(endIndex, cells.length - 1);
                    invalidate();
                    String sDate = (String) DateFormat.format("yyyy-MM-dd", cells[startIndex].date.toMillis(false));
                    String eDate = (String) DateFormat.format("yyyy-MM-dd", cells[endIndex].date.toMillis(false));
                    listener.onDateRangeSelected(sDate, eDate, endIndex - startIndex);
                }
                return false;
            default:
                return false;
        }
        // In right mode the finger moves the end and in left mode the start; crossing the other
        // end swaps the two and flips the mode, and the span is capped at maxRange. Example: start
        // 10 in right mode dragged to 20 stops the end at 16. Dragged to 7 instead, the range
        // becomes 7–10 in left mode.
        switch (touchMode) {
            case TOUCHMODE_LEFT:
                if (index <= endIndex) {
                    startIndex = index;
                    if (endIndex - startIndex > maxRange) {
                        startIndex = endIndex - maxRange;
                    }
                } else {
                    startIndex = endIndex;
                    endIndex = index;

                    if (endIndex - startIndex > maxRange) {
                        endIndex = startIndex + maxRange;
                    }
                    touchMode = TOUCHMODE_RIGHT;
                }
                break;
            case TOUCHMODE_RIGHT:
                if (index >= startIndex) {
                    endIndex = index;
                    if (endIndex - startIndex > maxRange) {
                        endIndex = startIndex + maxRange;
                    }
                } else {
                    endIndex = startIndex;
                    startIndex = index;

                    if (endIndex - startIndex > maxRange) {
                        startIndex = endIndex - maxRange;
                    }
                    touchMode = TOUCHMODE_LEFT;
                }
                break;
            case TOUCHMODE_LEFT_FIXED:
                if (index <= startIndex) {
                    startIndex = index;
                }
                break;
            case TOUCHMODE_RIGHT_EXTENT:
                if (index >= endIndex) {
                    endIndex = index;
                }
                break;
            case TOUCHMODE_ALL:
                if (index < startIndex) {
                    startIndex = index;
                    if (endIndex - startIndex > maxRange) {
                        startIndex = endIndex - maxRange;
                    }
                } else if (index > endIndex) {
                    endIndex = index;
                    if (endIndex - startIndex > maxRange) {
                        endIndex = startIndex + maxRange;
                    }
                }
                break;
        }
        // Reports the range after every press or move that leaves both ends on the grid. An end
        // not after the start is pushed to start + 1 when maxRange is nonzero, the end is clamped
        // to the last cell, and the night count is never below 1.
        if (listener != null && isValidIndex(startIndex) && isValidIndex(endIndex)) {
            String sDate = (String) DateFormat.format("yyyy-MM-dd", cells[startIndex].date.toMillis(false));
            if (maxRange != 0 && endIndex <= startIndex) {
                endIndex = startIndex + 1;
            }
            endIndex = Math.min(endIndex, cells.length - 1);
            String eDate = (String) DateFormat.format("yyyy-MM-dd", cells[endIndex].date.toMillis(false));
            listener.onDateRangeSelected(sDate, eDate, Math.max(1, endIndex - startIndex));
        }
        invalidate();

        return true;
    }

    /**
     * True for indexes 0 to cells.length - 1.
     */
    private boolean isValidIndex(int index) {
        return index >= 0 && index < cells.length;
    }

    private DayCell[] cells;
    private static final int TOUCHMODE_NONE = 0;
    private static final int TOUCHMODE_LEFT = 1;
    private static final int TOUCHMODE_RIGHT = 2;
    private static final int TOUCHMODE_LEFT_FIXED = 3;
    private static final int TOUCHMODE_RIGHT_EXTENT = 4;
    private static final int TOUCHMODE_ALL = 5;
    /**
     * Cell states set by setSelectedRange; disabled cells draw in the past colour and ignore
     * touches.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_TODAY = 1;
    private static final int STATE_DISABEL = -1;
    private static final int int_Color_past = 0xffd2d3d7;
    private static final int int_Color_selected = 0xfffffbf6;
    private static final int int_Color_default = 0xff5d5d55;
    private static final int int_height_span = 10;
    private static final int BLACK = 0xff000000;

    static {
        weekDays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }
}
