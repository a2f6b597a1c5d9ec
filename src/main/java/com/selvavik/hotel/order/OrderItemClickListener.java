/*
 * Dispatches taps on order form rows by the OrderFormItem stored in the tapped view's tag. Type
 * url opens a web page and tel opens the dialer. Type window shows an alert with the item's title
 * and detail, pay starts payment and fold toggles the row. Types backCash and priceDetail, any
 * other type and a null tag do nothing.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.HuoliInputItem;

final class OrderItemClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderItemClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an OrderFormItem or null, otherwise the cast throws.
        OrderFormItem item = (OrderFormItem) view.getTag();
        CustomAlertDialog alertDialog;

        if (item != null) {
            if (TextUtils.equals(item.getType(), "url"))
                WebViewActivity.start(this.activity, item.getUrl());
            else {
                if (TextUtils.equals(item.getType(), "tel")) {
                    ViewUtility.openDialer(this.activity.asContext(), item.getTel());
                }
                else if (TextUtils.equals(item.getType(), "backCash")) {
                } else if (TextUtils.equals(item.getType(), "window")) {
                    alertDialog = new CustomAlertDialog(this.activity.asContext());
                    alertDialog.setTitle(item.getWindow_title());
                    alertDialog.setContentText(item.getWindow_detail());
                    alertDialog.show();
                } else if (!TextUtils.equals(item.getType(), "priceDetail")) {
                    if (TextUtils.equals(item.getType(), "pay")) {
                        this.activity.payNow();
                        return;
                    }
                    // For fold, the tapped view itself must be a HuoliInputItem, or the cast
                    // throws ClassCastException.
                    if (TextUtils.equals(item.getType(), "fold")) {
                        ((HuoliInputItem) view).toggleFold();
                        return;
                    }
                }
            }
        }
    }
}
