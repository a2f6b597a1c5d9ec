/*
 * Empty event posted on the EventBus when the promotion dialog's get button is clicked.
 */
package com.selvavik.hotel.view;

public final class PromotionClickEvent {
}
