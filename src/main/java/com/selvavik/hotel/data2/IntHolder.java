/*
 * Boxes a single mutable int value given at construction time.
 */
package com.selvavik.hotel.data2;

public final class IntHolder {
    
    public int value;
    
    public IntHolder(int value) {
        this.value = value;
    }
    
}
