package com.selvavik.hotel.data2;

/**
 * Holds no fields or methods; an instance is just a type marker.
 */
public final class EmptyHolderW {
    
}
