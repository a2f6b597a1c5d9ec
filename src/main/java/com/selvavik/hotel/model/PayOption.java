package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.Serializable;

/** 支付方式 */
public class PayOption implements Serializable {
	private String name;
	private String buttonText;
	private String code;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 酒店网站支持的支付类型 {type, name, tip} */
	public static class PayType implements Serializable {
		public String type;
		public String name;
		public String tip;

		/** 客户端能处理的只有支付宝 (alipay 扫码, alipay_wap/alipay_www 网页) */
		public boolean isPayTypeSupport() {
			return TextUtils.equals(type, "alipay") || TextUtils.equals(type, "alipay_wap")
					|| TextUtils.equals(type, "alipay_www");
		}
	}
}
