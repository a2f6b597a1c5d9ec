package com.selvavik.hotel.webhacker.fetcher;

import com.selvavik.hotel.webhacker.RedirectResolver;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

import java.net.URI;

/**
 * Follows redirects and tells the resolver of each location.
 */
final class CustomRedirectHandler extends DefaultRedirectHandler {
    final int mode;
    final RedirectResolver resolver;

    CustomRedirectHandler(int mode, RedirectResolver resolver) {
        this.mode = mode;
        this.resolver = resolver;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        URI uri = super.getLocationURI(response, context);
        if (resolver != null && uri != null) {
            resolver.onRedirect(uri.toString());
        }
        return uri;
    }
}
