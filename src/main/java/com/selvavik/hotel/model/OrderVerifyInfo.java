package com.selvavik.hotel.model;

import java.util.ArrayList;

/** 订单验证 (/order/v1/kflq_verify) 的结果: 提示, 价格信息和确认页表单 */
public class OrderVerifyInfo extends BaseModel {

	private String tips;
	private OrderInfo orderInfo;
	private ArrayList<OrderFormItem.OrderFormItemGroup> orderFormItemGroups;

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public ArrayList<OrderFormItem.OrderFormItemGroup> getOrderFormItemGroups() {
		return orderFormItemGroups;
	}

	public void setOrderFormItemGroups(ArrayList<OrderFormItem.OrderFormItemGroup> orderFormItemGroups) {
		this.orderFormItemGroups = orderFormItemGroups;
	}


	/** 验证后的订单价格信息 */
	public static class OrderInfo implements java.io.Serializable {
		public String totalPrice;
		public String userRank;
		public String fnPrice;
		public PriceDetail priceDetail;
	}

	/** 价格明细, 每项 {key: 名称, value: 价格}; toString 给出 "名称`价格###名称`价格" (PriceListAdapter 读取的格式) */
	public static class PriceDetail implements java.io.Serializable {
		private ArrayList<KeyValueModel> text;

		public ArrayList<KeyValueModel> getText() {
			return text;
		}

		public void setText(ArrayList<KeyValueModel> text) {
			this.text = text;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			if (text != null) {
				for (KeyValueModel kv : text) {
					if (sb.length() > 0) {
						sb.append("###");
					}
					sb.append(kv.getKey()).append('`').append(kv.getValue());
				}
			}
			return sb.toString();
		}
	}
}
