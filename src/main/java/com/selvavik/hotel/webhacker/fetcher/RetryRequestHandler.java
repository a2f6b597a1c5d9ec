/*
 * Retry policy for I/O failures that allows up to three retries: dropped connections are retried,
 * timeouts, unknown hosts and SSL handshake failures never are, and other errors only when the
 * request was not yet sent.
 */
package com.selvavik.hotel.webhacker.fetcher;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public final class RetryRequestHandler implements HttpRequestRetryHandler {

    /** the number of times a method will be retried */
    private final int maxRetries;
    /** whether or not methods that have successfully sent their request will be retried */
    private final boolean retryOnSent;

    /**
     * maxRetries is fixed at 3 and retryOnSent at false; the byte argument of the public
     * constructor is ignored.
     */
    private RetryRequestHandler() {
        this.maxRetries = 3;
        this.retryOnSent = false;
    }

    public RetryRequestHandler(byte unused) {
        this();
    }

    public boolean retryRequest(
            final IOException exception,
            int executionCount,
            final HttpContext context) {
        if (exception == null) {
            throw new IllegalArgumentException("Exception parameter may not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("HTTP context may not be null");
        }
        // executionCount counts attempts made so far, so a failure on the fourth attempt stops,
        // allowing at most four executions in total.
        if (executionCount > maxRetries) {
            // Do not retry if over max retry count
            return false;
        }
        // Checked before the sent flag, so a dropped connection is retried even after the request
        // went out.
        if (exception instanceof NoHttpResponseException) {
            // Retry if the server dropped connection on us
            return true;
        }
        // Connect and socket timeouts are InterruptedIOException subtypes, so they are never
        // retried.
        if (exception instanceof InterruptedIOException) {
            // Timeout
            return false;
        }
        if (exception instanceof UnknownHostException) {
            // Unknown host
            return false;
        }
        if (exception instanceof SSLHandshakeException) {
            // SSL handshake exception
            return false;
        }
        // A missing HTTP_REQ_SENT attribute counts as not sent; because retryOnSent is false, only
        // requests that were not sent reach the retry.
        Boolean b = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
        boolean sent = (b != null && b.booleanValue());
        if (!sent || retryOnSent) {
            return true;
        }
        return false;
    }
}
