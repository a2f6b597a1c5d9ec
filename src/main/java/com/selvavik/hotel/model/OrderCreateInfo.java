/*
 * Carries the server's answer to an order creation: the new order's innerId and outId, its status
 * with description and color, tip text, coin amounts, payment info, and a basic block with the
 * total price and user rank. payInfo uses the same Order.PayInfo type as Order, so its needPay and
 * payStatus carry the codes listed on that class.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public class OrderCreateInfo extends BaseModel {
    private OrderBasicInfo basicInfo;

    private String innerId;

    /**
     * Both coin amounts are ints, so a new instance reports 0 for each until it is set.
     */
    private int getCoin;
    private int payCoin;
    
    
    
    

    /**
     * 支付信息
     */
    private Order.PayInfo payInfo;

    public Order.PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(Order.PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public int getPayCoin() {
		return payCoin;
	}

	public void setPayCoin(int payCoin) {
		this.payCoin = payCoin;
	}

	public int getGetCoin() {
		return getCoin;
	}

	public void setGetCoin(int getCoin) {
		this.getCoin = getCoin;
	}

	public OrderBasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(OrderBasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getInnerId() {
        return innerId;
    }

    /**
     * The parameter is spelled InnerId, but its value is stored in innerId, the field that
     * getInnerId returns.
     */
    public void setInnerId(String InnerId) {
        this.innerId = InnerId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * 状态改变提示
     */
    private String tips;

    /**
     * 外部订单号
     */
    private String outId;
    /**
     * 预定套餐或房型的状态
     */
    private int status;

    private String statusDesc;

    private String color;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getOutId() {
        return outId;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /** 下单结果中的基本信息: 总价和用户等级 */
    public static class OrderBasicInfo implements Serializable {
        public String price_total;
        public String userrank;
    }
}
