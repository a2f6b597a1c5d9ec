/*
 * Package-private empty interface, visible only inside this widget package.
 */
package com.selvavik.hotel.widget;

interface TagMarkerC {
}
