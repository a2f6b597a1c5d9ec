package com.selvavik.hotel.view.comment;

/**
 * Asks the tag editor to remove the tag that was last picked by a drag.
 */
public class TagDeleteEvent {
}
