/*
 * Thread-safe pooled connection manager whose only change is that new connections come from
 * CustomConnectionOperator, which in turn creates CustomClientConnection with CustomLineParser.
 * Connection requests go straight to the library implementation.
 */
package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * HttpClient Connection Manager, support connection pool.
 */
public final class PooledConnManager extends ThreadSafeClientConnManager {

    public PooledConnManager(HttpParams params, SchemeRegistry schreg) {
        super(params, schreg);
    }

    /**
     * The superclass constructor calls this method, so it must not depend on fields of this class.
     */
    @Override
    protected ClientConnectionOperator createConnectionOperator(SchemeRegistry schreg) {
        return new CustomConnectionOperator(schreg);
    }

    @Override
    public ClientConnectionRequest requestConnection(HttpRoute route, Object state) {
        return super.requestConnection(route, state);
    }
}
