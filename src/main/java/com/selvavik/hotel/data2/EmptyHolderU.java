/*
 * Empty final class with no state and no declared behaviour.
 */
package com.selvavik.hotel.data2;

public final class EmptyHolderU {
    
}
