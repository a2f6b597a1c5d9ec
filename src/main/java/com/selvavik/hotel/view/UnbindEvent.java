/*
 * Empty marker event posted on the EventBus after a card is unbound.
 */
package com.selvavik.hotel.view;

public final class UnbindEvent {
}
