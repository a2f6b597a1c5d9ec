/*
 * A single account balance movement, held entirely as strings: the owning account, customer and
 * card, the direction, the amount changed, the balance left, when the account expires, a
 * description, where the top-up came from, the status, when it was created and the linked order.
 * No amounts are parsed or computed here, so callers must convert them before doing arithmetic.
 */
package com.selvavik.hotel.model;

public class Billing implements InnModel {
	
	private String amAccountId;//inner
	private String customerId;//inner
	private String cardNo;//inner
	private String direction;
	
	/**
	 * 账户变动金额
	 */
	private String amounts;

    /**
     * 账面总余额
     */
    private String amountLefts;


    /**
	 * 账户过期时间
	 */
	private String failDate;

	/**
	 * 账户变动描述
	 */
	private String cumulativeDesc;
	/**
	 * 充值来源
	 */
	private String source;
	private String status;
	private String createTime;
    private String orderId;

	private String innerId;

    public String getInnerId() {
        return innerId;
    }

    public void setInnerId(String innerId) {
        this.innerId = innerId;
    }

    /**
     * The accessor names spell ID and NO in capitals while the fields spell Id and No, so JavaBean
     * introspection sees the properties as amAccountID, customerID, cardNO and orderID rather than
     * the field names.
     */
    public String getAmAccountID() {
		return amAccountId;
	}

	public void setAmAccountID(String amAccountId) {
		this.amAccountId = amAccountId;
	}

	public String getCustomerID() {
		return customerId;
	}

	public void setCustomerID(String customerId) {
		this.customerId = customerId;
	}

	public String getCardNO() {
		return cardNo;
	}

	public void setCardNO(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getAmounts() {
		return amounts;
	}

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}

	public String getAmountLefts() {
		return amountLefts;
	}

	public void setAmountLefts(String amountLefts) {
		this.amountLefts = amountLefts;
	}

	public String getFailDate() {
		return failDate;
	}

	public void setFailDate(String failDate) {
		this.failDate = failDate;
	}

	public String getCumulativeDesc() {
		return cumulativeDesc;
	}

	public void setCumulativeDesc(String cumulativeDesc) {
		this.cumulativeDesc = cumulativeDesc;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderID() {
		return orderId;
	}

	public void setOrderID(String orderId) {
		this.orderId = orderId;
	}
}
