package com.selvavik.hotel.view.comment;

import android.graphics.Rect;

/**
 * Mutable drag entry; new items start unselected with viewType 101 and null title, subtitle and
 * bounds.
 */
public final class DragItem
{

    public DragItem()
    {
        selected = false;
        viewType = 101;
    }

    public String subtitle;
    public String title;
    public Rect bounds;
    public boolean selected;
    public int viewType;
}
