/*
 * HTTP client built on a caller-supplied PooledConnManager and params, differing from the default
 * client only in that KeepAliveStrategy decides whether connections are reused.
 */
package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public final class CustomHttpClient extends DefaultHttpClient {

    public CustomHttpClient(PooledConnManager conman, BasicHttpParams params) {
        super(conman, params);
    }

    protected ConnectionReuseStrategy createConnectionReuseStrategy() {
        return new KeepAliveStrategy();
    }
}
