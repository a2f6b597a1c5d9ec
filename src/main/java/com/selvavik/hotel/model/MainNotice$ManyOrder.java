package com.selvavik.hotel.model;

/**
 * 多个订单类
 *
 */
public class MainNotice$ManyOrder implements InnModel {
    // 显示内容
    public String content;
    /**
     * A single Order carried next to the display text and the count.
     */
    public Order oneOrder;
    // 订单数量
    public int count;
}
