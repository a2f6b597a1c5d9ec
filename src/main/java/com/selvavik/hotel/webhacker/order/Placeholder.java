package com.selvavik.hotel.webhacker.order;

public final class Placeholder {
}
