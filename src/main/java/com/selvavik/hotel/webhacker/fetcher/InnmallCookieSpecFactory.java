package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.params.HttpParams;

final class InnmallCookieSpecFactory implements CookieSpecFactory {
    final HttpClientWrapper owner;
    InnmallCookieSpecFactory(HttpClientWrapper paramHttpClientWrapper) {
        this.owner = paramHttpClientWrapper;
    }

    public final CookieSpec newInstance(HttpParams paramHttpParams) {
        return new InnmallCookieSpec((byte) 0);
    }
}
