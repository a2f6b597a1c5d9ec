/*
 * Single-method interface whose isReady reports whether an implementer is ready.
 */
package com.selvavik.hotel.widget;

public interface ReadyCheck {

    public boolean isReady();

}
