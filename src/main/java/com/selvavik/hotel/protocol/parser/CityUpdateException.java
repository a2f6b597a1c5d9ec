package com.selvavik.hotel.protocol.parser;

import org.json.JSONException;

/**
 * The server answered the city list with stat 2: the local city version does not match. The
 * message is the server's msg.
 */
public class CityUpdateException extends JSONException {

    public CityUpdateException(String message) {
        super(message);
    }
}
