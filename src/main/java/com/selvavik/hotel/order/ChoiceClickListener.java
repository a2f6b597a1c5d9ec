/*
 * Handles a pick in the choice dialog that FormItemClickListener builds. It stores the chosen
 * label on the form item and shows it in that item's row. For the coupon item it also puts the
 * matching key into the booking parameters and resubmits the order.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.HuoliInputItem;

final class ChoiceClickListener implements DialogInterface.OnClickListener {

	final FormItemClickListener parent;
	final OrderFormItem item;
	final String[] values;

	ChoiceClickListener(FormItemClickListener parent, OrderFormItem item, String[] values) {
		super();
		this.parent = parent;
		this.item = item;
		this.values = values;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		item.setValue(values[which]);
		((HuoliInputItem)parent.activity.orderInfoForm.findViewWithTag(item)).setText((CharSequence) item.getValue());
		if (TextUtils.equals(item.getId(), "selectCoupon")) {
			String key = CommonUtils.findValueByKey(item.getValue(), item.getChoice_data());
			// If no key matches the chosen label, "1" is sent instead.
			if (TextUtils.isEmpty(key))
				key = "1";
			if (parent.activity.bookParams != null)
				parent.activity.bookParams.put("selectCoupon", key);
			parent.activity.submitOrder(parent.activity.order, null);
		}
	}
}
