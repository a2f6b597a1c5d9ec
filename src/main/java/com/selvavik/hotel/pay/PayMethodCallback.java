package com.selvavik.hotel.pay;

public interface PayMethodCallback {

	public void onPayMethodSelected(String payMethod);
}
