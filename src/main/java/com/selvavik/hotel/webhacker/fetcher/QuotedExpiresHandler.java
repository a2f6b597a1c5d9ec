/*
 * Expires attribute handler that accepts dates wrapped in double quotes by removing every '"' from
 * the value before the base handler parses it.
 */
package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;
import org.apache.http.impl.cookie.BasicExpiresHandler;

/**
 * Quoted expires handler.
 * 
 */
final class QuotedExpiresHandler extends BasicExpiresHandler {

	final InnmallCookieSpec owner;

    /**
     * Create.
     * 
     * @param datepatterns
     */
    QuotedExpiresHandler(InnmallCookieSpec owner, String[] datepatterns) {
        // The date patterns go to the base handler, which tries each of them when parsing the
        // stripped value.
        super(datepatterns);
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.apache.http.impl.cookie.BasicExpiresHandler#parse(org.apache.http
     * .cookie.SetCookie, java.lang.String)
     */
    @Override
    public void parse(SetCookie cookie, String value) throws MalformedCookieException {
        // Strip quote
        super.parse(cookie, value.replaceAll("\"", ""));
    }

}
