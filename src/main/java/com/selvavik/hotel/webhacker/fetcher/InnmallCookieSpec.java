package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.cookie.ClientCookie;
import org.apache.http.impl.cookie.BrowserCompatSpec;

/**
 * Browser-compatible cookie rules that also read quoted "expires" dates.
 */
final class InnmallCookieSpec extends BrowserCompatSpec {
    private static final String[] DATE_PATTERNS = { "EEE, dd MMM yyyy HH:mm:ss zzz", "EEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy", "EEE, dd-MMM-yyyy HH:mm:ss z" };

    InnmallCookieSpec(byte unused) {
        super(DATE_PATTERNS);
        registerAttribHandler(ClientCookie.EXPIRES_ATTR, new QuotedExpiresHandler(this, DATE_PATTERNS));
    }
}
