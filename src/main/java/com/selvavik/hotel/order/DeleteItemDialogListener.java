/*
 * Handles the choice in the order long-press dialog. Index 0, the only item offered, deletes the
 * order unless the server marked it undeletable.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.widget.ToastUtil;

final class DeleteItemDialogListener implements DialogInterface.OnClickListener {

	final OrderItemLongClickListener outer;
	final Order order;
	
	DeleteItemDialogListener(OrderItemLongClickListener orderItemLongClickListener, Order order){
		this.outer = orderItemLongClickListener;
		this.order = order;
	}
	
	@Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
        case 0:
            // 删除订单
            dialogInterface.dismiss();
            // Local orders always go straight to activity.deleteOrder. A server order with canDel
            // 0 instead shows its delDesc, or a default message when that is empty.
            if(!order.isLocalOrder() && order.getCanDel() == 0) {
                final String delTip = order.getDelDesc();
                final String tip = TextUtils.isEmpty(delTip)?"该订单暂时不可删除": delTip;
                ToastUtil.makeToast(outer.activity.asContext(), tip, ToastUtil.lengthLong).show();
            }else{
            	outer.activity.deleteOrder(order);
            }
            break;
        default:
            break;
        }
    }

}
