/*
 * Holds a single public boolean, false until a caller sets it.
 */
package com.selvavik.hotel.data2;

/**
 * 用于表达布尔状态开关的状态。
 *
 */
public final class FlagState {
    
    public boolean flag;
    
}
