/*
 * Wraps one URL string supplied when the object is built.
 */
package com.selvavik.hotel.data2;

public final class UrlHolder {
    
    public String url;
    
    public UrlHolder(String url) {
        this.url = url;
    }
    
}
