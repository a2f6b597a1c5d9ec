package com.selvavik.hotel.webhacker;

/**
 * Told of every redirect the chain-site client follows.
 */
public interface RedirectResolver {
    public void onRedirect(String location);
}
