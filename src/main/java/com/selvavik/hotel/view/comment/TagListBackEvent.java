/*
 * Marker event class with no fields; only its type carries meaning.
 */
package com.selvavik.hotel.view.comment;

public final class TagListBackEvent {
}
