package com.selvavik.hotel.widget;

/**
 * Listener of MoveableContainer, told once when a scroll ends and then dropped.
 */
public interface ScrollFinishListener {
    void onScrollFinished();
}
