/*
 * Has no declared members; instances carry nothing beyond their type.
 */
package com.selvavik.hotel.data2;

public final class EmptyHolderC {
    
}
