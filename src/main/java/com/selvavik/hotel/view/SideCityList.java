/*
 * Vertical index strip for a city list: it draws 28 entries (当前, 热门 and A to Z) in equal cells. It
 * reports the entry under the finger to TextSelectionCallback on press and while dragging. Touch
 * handling updates selectedIndex and pressed and triggers a redraw, and onDraw shows pressed as a
 * tinted background.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvavik.hotel.utility.LogUtil;

/**
 * 功能描述：城市列表侧边的索引列
 */
public class SideCityList extends View {
    String[] letters = {"当前", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no entry is selected; it is reset on finger up.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    TextSelectionCallback listener;//滑动之后执行的操作
    boolean pressed = false;

    public SideCityList(Context context) {
        super(context);
    }

    public SideCityList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideCityList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed)//按下的时候有颜色变化
            canvas.drawColor(Color.parseColor("#10000000"));//透明度
        int height = getHeight();//得到当前View的高度
        int width = getWidth();//得到当前View的宽度
        // Cell height uses integer division, so leftover pixels stay empty at the bottom. For
        // example, a 570 px view gives 20 px cells, 15 px text and the baseline of entry i at 20 *
        // (i + 1).
        int singleHeight = height / letters.length;//字母单元格

        // 绘制文字
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#007AFF"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(singleHeight * 3 / 4f);//字的大小
            paint.setAntiAlias(true);//抗锯齿
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#007AFF")); //画笔颜色
                paint.setFakeBoldText(true);//粗体显示
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;//X轴
            float yPos = singleHeight * i + singleHeight;//屏幕以左上为原点
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears every setting, which is why color, typeface, size and antialiasing are
            // set again at the top of each pass.
            paint.reset();//清除画笔重置
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelect = selectedIndex;
        final TextSelectionCallback listener = this.listener;
        // Maps the touch height to a cell. For example, with height 560 and y = 70, 70 / 560 * 28
        // = 3.5, which truncates to 3, which is B. Results outside 0 to 27 are ignored below.
        final int c = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // The callback fires only when the touched cell changes and a listener is set, so
                // resting on one letter reports it once.
                if (oldSelect != c && listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onSelected(letters[c]);
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelect != c && listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onSelected(letters[c]);//执行回调
                        selectedIndex = c;//重置位置
                        invalidate();//重绘
                        LogUtil.logDebug("City", "Action_move:" + letters[c]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // Lifting the finger clears both the highlight and the tint.
                selectedIndex = -1;
                invalidate();
                break;
        }
        // Always consuming the event keeps move and up events coming to this view after the down.
        return true;
    }
}
