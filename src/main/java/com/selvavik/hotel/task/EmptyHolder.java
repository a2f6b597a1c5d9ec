/*
 * Empty final class with no members or behaviour.
 */
package com.selvavik.hotel.task;

public final class EmptyHolder {

}
