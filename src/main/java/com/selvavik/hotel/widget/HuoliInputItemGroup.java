/*
 * A LinearLayout that, once its XML children are inflated, frames them with one divider view
 * inserted first and another appended last.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvavik.hotel.view.R;

public class HuoliInputItemGroup extends LinearLayout {

    public HuoliInputItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Wraps the inflated children with a divider above and below
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An empty group gets no dividers.
        if (getChildCount() > 0) {
            addView(createDivider(), 0);
            addView(createDivider());
        }
    }

    private View createDivider() {
        LinearLayout w = new LinearLayout(this.getContext());
        w.setBackgroundResource(R.drawable.hoteldetail_greyline);
        // Full width; with no children, the wrap_content height comes from the grey-line
        // background drawable.
        w.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return w;
    }

}
