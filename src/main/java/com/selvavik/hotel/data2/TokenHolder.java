/*
 * Wraps one token string supplied when the object is built.
 */
package com.selvavik.hotel.data2;

public final class TokenHolder {

    public String token;
    
    public TokenHolder(String token) {
        this.token = token;
    }
    
}
