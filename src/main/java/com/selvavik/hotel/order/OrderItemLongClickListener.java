/*
 * When an order row is long-pressed, shows a one-item dialog titled with the hotel name. Choosing
 * the item goes to DeleteItemDialogListener together with that order.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.widget.CustomAlertDialog;

final class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final OrderListActivity activity;
	OrderItemLongClickListener(OrderListActivity orderListActivity){
		this.activity = orderListActivity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	    Order selectedOrder = (Order)(arg0.getAdapter().getItem(arg2));
	    if(selectedOrder != null) {
	        CustomAlertDialog dialog = new CustomAlertDialog(activity.asContext());
	        dialog.setTitle(selectedOrder.getHotelName());
	        dialog.setItems(new String[] {"删除订单"}, new DeleteItemDialogListener(this,selectedOrder));
	        dialog.show();
	    }
	    // Returns true even when no order is found, which consumes the long press so a normal item
	    // click does not follow.
	    return true;
	}

}
