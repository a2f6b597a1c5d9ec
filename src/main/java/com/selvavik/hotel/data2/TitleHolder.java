/*
 * Stores one title string supplied at construction time, publicly mutable.
 */
package com.selvavik.hotel.data2;

/** 存放 title 信息的数据持有者 */
public final class TitleHolder {
    
    public String title;
    
    public TitleHolder(String title) {
        this.title = title;
    }
    
}
