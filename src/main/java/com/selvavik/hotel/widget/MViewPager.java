package com.selvavik.hotel.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that reports page changes to a PageChangeCallback and calls its finish listener when
 * the user drags on past the last page.
 */
public class MViewPager extends ViewPager {
    PageChangeCallback pageCallback;
    ActionCallback2 finishListener;
    int scrollState = SCROLL_STATE_IDLE;
    boolean movedWhileDragging;

    public MViewPager(Context context) {
        super(context);
        init();
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (offsetPixels != 0) movedWhileDragging = true;
                if (pageCallback != null) pageCallback.onPageScrolled(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                if (pageCallback != null) pageCallback.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag that ends on the last page without moving it is a swipe past the end.
                if (state == SCROLL_STATE_DRAGGING) {
                    movedWhileDragging = false;
                } else if (scrollState == SCROLL_STATE_DRAGGING && !movedWhileDragging && finishListener != null
                        && getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1) {
                    finishListener.onComplete();
                }
                scrollState = state;
                if (pageCallback != null) pageCallback.onPageScrollStateChanged(state);
            }
        });
    }

    public final void setOnPageChangeListener(PageChangeCallback callback) {
        this.pageCallback = callback;
    }

    public final void setOnFinishListener(ActionCallback2 listener) {
        this.finishListener = listener;
    }

    public final void setPagerAdapter(PagerAdapter adapter) {
        setAdapter(adapter);
        adapter.registerDataSetObserver(new PagerDataObserver(this));
    }

    public final void setPageOffset(int offset) {
        setPageMargin(offset);
    }

    public final void refreshPages() {
        if (getAdapter() != null) {
            setOffscreenPageLimit(Math.max(1, getAdapter().getCount()));
            getAdapter().notifyDataSetChanged();
        }
    }

    public final int getCurrentPage() {
        return getCurrentItem();
    }

    public final void setCurrentPage(int page) {
        setCurrentItem(page);
    }

    /**
     * Keeps the current page inside the adapter's new range.
     */
    public final void dataSetChanged() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0 && getCurrentItem() >= adapter.getCount()) {
            setCurrentItem(adapter.getCount() - 1, false);
        }
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.page = getCurrentItem();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (getAdapter() != null && ss.page < getAdapter().getCount()) {
            setCurrentItem(ss.page, false);
        }
    }

    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new MViewPagerSavedStateCreator());
        int page;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            page = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(page);
        }
    }
}
