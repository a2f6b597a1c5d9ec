/*
 * Factory registered under the "innmall" cookie policy name; each call returns a fresh
 * InnmallCookieSpec and does not use the params or the stored owner.
 */
package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.params.HttpParams;

final class InnmallCookieSpecFactory implements CookieSpecFactory {
    final HttpClientWrapper owner;
    InnmallCookieSpecFactory(HttpClientWrapper owner) {
        this.owner = owner;
    }

    public final CookieSpec newInstance(HttpParams params) {
        return new InnmallCookieSpec((byte) 0);
    }
}
