/*
 * Supplies a client connection whose HTTP response parser reads lines through CustomLineParser
 * instead of the library default, so a malformed response header does not abort parsing of the
 * response.
 */
package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.HttpResponseFactory;
import org.apache.http.impl.conn.DefaultClientConnection;
import org.apache.http.impl.conn.DefaultResponseParser;
import org.apache.http.io.HttpMessageParser;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.params.HttpParams;

public final class CustomClientConnection extends DefaultClientConnection {

    protected HttpMessageParser createResponseParser(
            final SessionInputBuffer buffer,
            final HttpResponseFactory responseFactory, final HttpParams params) {
        // A new parser is built for each connection and bound to that connection's input buffer.
        return new DefaultResponseParser(buffer, new CustomLineParser(),
                responseFactory, params);
    }
}
