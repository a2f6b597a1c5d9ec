/*
 * Mutable auto-scroll state shared with its MainAutoScrollImageView: page position and offset
 * start at 0, speed at 20.
 */
package com.selvavik.hotel.widget;

/**自动滚屏的状态
 */
final class AutoScrollState {

    final MainAutoScrollImageView p;

    public int position;     //翻页位置
    public int offset;       //偏移
    public int speed = 20;   //滚动速度

    AutoScrollState(MainAutoScrollImageView p) {
        this.p = p;

        this.position = 0;
        this.offset = 0;
    }

}
