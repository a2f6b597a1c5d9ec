/*
 * Dispatches taps on order form rows using the OrderFormItem stored as each view's tag, acting on
 * the item's type string. A row can open a web page, dial a number, show an info dialog, pick a
 * room count, pick from choice data or toggle folding. RoomNumberClickListener and
 * ChoiceClickListener finish the room and choice picks, reaching the activity through this
 * listener's activity field.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.HuoliInputItem;

final class FormItemClickListener implements View.OnClickListener {
	
	final OrderConfirmActivity activity;

	FormItemClickListener(OrderConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View sender) {
		// Views without an item tag are ignored, and a type that matches none of the branches does
		// nothing.
		OrderFormItem item = (OrderFormItem)sender.getTag();
		if (item != null) {
            if (TextUtils.equals(item.getType(), "url"))
				WebViewActivity.start(this.activity, item.getUrl());
            else if (TextUtils.equals(item.getType(), "tel"))
				ViewUtility.openDialer(this.activity.asContext(), item.getTel());
            else if (TextUtils.equals(item.getType(), "window")) {
				CustomAlertDialog alertDialog = new CustomAlertDialog(this.activity.asContext());
				alertDialog.setTitle(item.getWindow_title());
				alertDialog.setContentText(item.getWindow_detail());
				alertDialog.show();
            } else if (TextUtils.equals(item.getType(), "hold")) {
				// "hold" items take no action on click
            } else if (TextUtils.equals(item.getType(), "addRoom")) {
				CustomAlertDialog alertDialog = new CustomAlertDialog(this.activity.asContext());
				alertDialog.setTitle("选择预订房间数");
				// This offers 1 to getRoomMaxNum() rooms; a maximum of 3 gives the labels 1间, 2间
				// and 3间. RoomNumberClickListener turns the picked index back into a count by
				// adding one.
				String[] values = new String[item.getRoomMaxNum()];
				for (int i = 0; i < values.length; i++)
					values[i] = (i + 1) + "间";

				alertDialog.setItems(values, new RoomNumberClickListener(this));
				alertDialog.show();
            } else if (TextUtils.equals(item.getType(), "choice")) {
                // A choice item with null or empty choice data opens no dialog.
                if (item.getChoice_data() != null && item.getChoice_data().size() > 0) {
					CustomAlertDialog alertDialog = new CustomAlertDialog(this.activity.asContext());
					alertDialog.setTitle(item.getKey());

					String[] values = new String[item.getChoice_data().size()];
					int i = 0;
					// Labels keep the iteration order of the choice data. The index the dialog
					// reports therefore selects from the same values array handed to
					// ChoiceClickListener.
					for (KeyValueModel model : item.getChoice_data()) {
						values[i] = model.getKey();
						i++;
					}
					alertDialog.setItems(values, new ChoiceClickListener(this, item, values));
					alertDialog.show();
				}
			} else if (TextUtils.equals(item.getType(), "fold"))
				((HuoliInputItem)sender).toggleFold();

		}
	}
}
