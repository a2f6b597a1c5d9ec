/*
 * A mutable pair of two public strings used as a key and a value.
 */
package com.selvavik.hotel.view;

public final class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
