/*
 * An empty final class with no fields or methods.
 */
package com.selvavik.hotel.order;

public final class OrderConstants {
}
