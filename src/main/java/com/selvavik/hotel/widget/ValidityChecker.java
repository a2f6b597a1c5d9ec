/*
 * Single-method check that reports through isValid whether something holds.
 */
package com.selvavik.hotel.widget;

public interface ValidityChecker {

	boolean isValid();

}
