package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.impl.DefaultConnectionReuseStrategy;

/**
 * Keeps connections alive as the server's headers allow.
 */
final class KeepAliveStrategy extends DefaultConnectionReuseStrategy {
}
