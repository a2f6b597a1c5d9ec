/*
 * An empty marker event, posted on EventBus when the scene's logo animation ends.
 */
package com.selvavik.hotel.view;

public final class AnimationDoneEvent {
}
