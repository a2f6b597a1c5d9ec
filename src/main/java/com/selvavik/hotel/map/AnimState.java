package com.selvavik.hotel.map;

/**
 * Offset of an animated overlay marker, in pixels.
 */
public final class AnimState {
    public int x;
    public int y;

    public AnimState(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
