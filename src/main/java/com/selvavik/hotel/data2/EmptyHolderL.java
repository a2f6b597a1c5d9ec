/*
 * Declares no fields or methods; only its type distinguishes instances.
 */
package com.selvavik.hotel.data2;

public final class EmptyHolderL {
    
}
