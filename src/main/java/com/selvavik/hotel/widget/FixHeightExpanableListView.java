/*
 * Expandable list that measures itself tall enough to show every row at once. onMeasure replaces
 * the incoming height constraint, so the list reports its full content height and does not scroll
 * on its own.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class FixHeightExpanableListView extends ExpandableListView {

    public FixHeightExpanableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FixHeightExpanableListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
    
    public void onMeasure(int i, int j)
    {
        // Height spec j is dropped. The replacement uses mode 0x80000000, which is
        // MeasureSpec.AT_MOST, and size 0x1fffffff, which equals Integer.MAX_VALUE >> 2, so the
        // list sums all its rows. Width spec i passes through unchanged.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(0x1fffffff, 0x80000000));
    }

    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
    }
}
