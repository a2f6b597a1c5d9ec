/*
 * Callback pair notified when dragging a DragItem starts and ends.
 */
package com.selvavik.hotel.view.comment;

public interface DragCallback
{

    public abstract void onDragEnd(DragItem dragitem);

    public abstract void onDragStart(DragItem dragitem);

}
