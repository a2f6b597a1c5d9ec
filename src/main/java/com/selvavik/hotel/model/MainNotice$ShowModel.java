package com.selvavik.hotel.model;

/**
 * 显示模型
 */
public class MainNotice$ShowModel implements InnModel {
    /** 显示内容 */
    public int showContent;
    /** 单条订单 */
    public Order oneOrder;
    /** 多条订单 */
    public MainNotice$ManyOrder manyOrder;
    /** 酒店的数量 */
    public MainNotice$ShowContent hotelCount;
    /** 酒店Logo */
    public String hotelLogoUrl;
}
