package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.selvavik.hotel.view.R;

/**
 * A two-tab header made of two radio buttons and a sliding indicator line. Checking either button,
 * by touch or through setChecked, reaches moveIndicator via onCheckedChanged. moveIndicator
 * unchecks the other button, scrolls the indicator's container under the chosen half and tells the
 * TabChangeListener. The buttons only react after setData is called with exactly two labels,
 * because setData is what attaches the check listener.
 */
public class CheckableHeadgroup extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    public CheckableHeadgroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CheckableHeadgroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckableHeadgroup(Context context) {
        super(context);
        init(context);
    }

    MoveableContainer moveContainer;
    RadioButton leftButton;
    RadioButton rightButton;
    View indicator;
    String[] labels;
    TabChangeListener tabListener;

    private void init(Context context) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.checkable_headgroup, null);
        AQuery viewHolder = new AQuery(view);
        leftButton = (RadioButton) viewHolder.id(R.id.tv1).getView();
        rightButton = (RadioButton) viewHolder.id(R.id.tv2).getView();
        indicator = viewHolder.id(R.id.btmline).getView();
        moveContainer = (MoveableContainer) viewHolder.id(R.id.moveline).getView();
        addView(view);
    }

    public final void setData(String[] labels, TabChangeListener tabListener) {
        // Any other label count is ignored, leaving the texts, the tab listener and the check
        // callbacks unset.
        if (labels != null && labels.length == 2) {
            this.labels = labels;
            this.tabListener = tabListener;
            leftButton.setText(labels[0]);
            rightButton.setText(labels[1]);
            leftButton.setOnCheckedChangeListener(this);
            rightButton.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 0 is the left tab and 1 the right; any other value does nothing.
     */
    private void moveIndicator(int curPos) {
        int parentWidth = getWidth();
        int width = indicator.getWidth();
        int targetX = 0;
        if (curPos == 0) {
            targetX = 0;
            RadioButton checkedButton = leftButton;
            rightButton.setChecked(false);
        } else if (curPos == 1) {
            targetX = parentWidth / 2;
            RadioButton checkedButton = rightButton;
            leftButton.setChecked(false);
        } else
            return;

        // center the indicator within its half
        if (parentWidth / 2 > width) {
            // For example, with width 400 and an indicator of 100, each half is 200, so the
            // indicator is offset by 50. That gives a target of 50 for the left tab and 250 for
            // the right.
            targetX += (parentWidth / 2 - width) / 2;
        }
        moveContainer.setVisibility(View.VISIBLE);
        // dx is the distance from the current scroll to -targetX, the scroll value that places the
        // indicator at targetX.
        int dx = -targetX - moveContainer.getScrollX();
        int sX = moveContainer.getScrollX();
        moveContainer.smoothScrollBy(sX, dx);
        invalidate();
        // The listener hears the new position only after the indicator has started moving.
        if (tabListener != null)
            tabListener.onTabChanged(curPos);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == leftButton) {
            // Only checks move the indicator. The uncheck that moveIndicator causes on the other
            // button comes back here with isChecked false and is ignored.
            if (isChecked)
                moveIndicator(0);
        } else if (isChecked) {
            moveIndicator(1);
        }
    }

    /**
     * An already checked button raises no check callback, so the indicator is moved directly;
     * otherwise checking the button triggers onCheckedChanged. Any position other than 0 selects
     * the right tab.
     */
    public final void setChecked(int position) {
        if (position == 0) {
            if (leftButton.isChecked()) {
                moveIndicator(0);
            } else {
                leftButton.setChecked(true);
            }
        } else {
            if (rightButton.isChecked()) {
                moveIndicator(1);
            } else {
                rightButton.setChecked(true);
            }
        }
    }
}
