/*
 * Grid view that measures itself to the full height of all its rows by replacing the incoming
 * height constraint in onMeasure.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FixHeightGridView extends GridView {

    public FixHeightGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FixHeightGridView(Context context) {
        super(context);
    }

    public void onMeasure(int i, int j)
    {
        // Height spec j is ignored. AT_MOST with a very large size lets GridView add up every row,
        // and width i is kept.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(0x1fffffff, 0x80000000));
    }
}
