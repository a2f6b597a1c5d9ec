package com.selvavik.hotel.webhacker.fetcher;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

/**
 * SSL sockets for the chain sites: server certificates are checked against the system's trusted
 * authorities, not the empty trust store the client is given.
 */
final class CustomSSLSocketFactory extends SSLSocketFactory {
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    CustomSSLSocketFactory(KeyStore truststore) throws Exception {
        super(truststore);
        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
