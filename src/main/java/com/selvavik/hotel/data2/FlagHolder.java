/*
 * Wraps a boolean that is false by default; the byte constructor sets it true whatever the
 * argument.
 */
package com.selvavik.hotel.data2;

/**
 * 管理 flag 的数据持有者
 * 
 */
public final class FlagHolder {
    
    public boolean flag = false;
    
    public FlagHolder() {
    }
    
    public FlagHolder(byte flag) {
        this.flag = true;
    }
    
}
