/*
 * Empty final class with no fields or methods.
 */
package com.selvavik.hotel.view;

public final class ViewPlaceholder { }
