/*
 * Carries one public boolean named visible, which starts out true.
 */
package com.selvavik.hotel.data2;

/**
 * 用于表示布尔状态是可见或不可见。
 *
 */
public final class VisibleFlag {
    
    public boolean visible = true;
    
}
