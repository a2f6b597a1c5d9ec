package com.selvavik.hotel.widget;

/**
 * Listener slot of MoveableContainer, dropped when a scroll ends; it calls nothing on it.
 */
public interface ScrollFinishListener {
}
