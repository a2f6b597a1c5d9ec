/*
 * Carries one public mutable boolean flag, which starts out true.
 */
package com.selvavik.hotel.data2;

/**
 * 用于表示布尔状态是开启或关闭。
 *
 */
public final class EnabledFlag {
    
    public boolean enabled = true;
    
}
