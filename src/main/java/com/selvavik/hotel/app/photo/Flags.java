package com.selvavik.hotel.app.photo;

public final class Flags {
    public static final boolean DEBUG = false;
}
