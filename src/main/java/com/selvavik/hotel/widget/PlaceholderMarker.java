/*
 * Empty interface that declares nothing; implementers gain only the type.
 */
package com.selvavik.hotel.widget;

public interface PlaceholderMarker {

}
