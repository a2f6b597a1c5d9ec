package com.selvavik.hotel.widget;

/**
 * Told the state a MoveableLayer settled in after opening or closing.
 */
public interface MoveListener {
    void onMoveFinished(int state);
}
