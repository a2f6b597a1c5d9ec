/*
 * Connection operator that makes the pool open CustomClientConnection instances, so every pooled
 * connection parses responses through CustomLineParser.
 */
package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

public final class CustomConnectionOperator extends DefaultClientConnectionOperator {

	public CustomConnectionOperator(SchemeRegistry schemes) {
		super(schemes);
	}
	
	public OperatedClientConnection createConnection() {
        return new CustomClientConnection();
    }
}
