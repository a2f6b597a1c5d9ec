package com.selvavik.hotel.SixForFive;

/**
 * Posted when the phone was bound in SixForFiveLoginDialog.
 */
public final class BindSuccessEvent {
}
