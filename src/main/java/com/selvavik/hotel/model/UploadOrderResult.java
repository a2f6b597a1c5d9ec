package com.selvavik.hotel.model;

/** 上传配置订单 (/order/v1/kflq_upload) 的结果 */
public class UploadOrderResult extends BaseModel {

	private String innerId;
	private Order.PayInfo payInfo;
	private Share share;
	private String tips;
	private int payCoin;
	private int getCoin;

	public String getInnerId() {
		return innerId;
	}

	public void setInnerId(String innerId) {
		this.innerId = innerId;
	}

	public Order.PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(Order.PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public Share getShare() {
		return share;
	}

	public void setShare(Share share) {
		this.share = share;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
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
}
