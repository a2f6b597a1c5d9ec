/*
 * Touch states: release, hold, click, long click and move.
 */
package com.selvavik.hotel.view.comment;

enum TouchAction
{
    Release,
    Hold,
    Click,
    LongClick,
    Move;
}
