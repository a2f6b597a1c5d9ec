/*
 * Holds one public text string; it has no constructor logic.
 */
package com.selvavik.hotel.data2;

public final class NamedText {
    
    public String text;
    
}
