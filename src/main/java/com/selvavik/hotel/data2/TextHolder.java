/*
 * Wraps a single text string passed to the constructor, publicly mutable.
 */
package com.selvavik.hotel.data2;

public final class TextHolder {
    
    public String text;
    
    public TextHolder(String text) {
        this.text = text;
    }
    
}
