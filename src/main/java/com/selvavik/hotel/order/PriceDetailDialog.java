/*
 * Builds the room price breakdown: a titled panel whose list shows one row per price entry parsed
 * by PriceListAdapter. The static builders work without a dialog instance. onCreate uses them with
 * the dialog's two price strings and closes the dialog on a tap of the back area.
 */
package com.selvavik.hotel.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.view.R;

public final class PriceDetailDialog
        extends Dialog {

    private String priceText;
    private String extraPriceText;

    protected PriceDetailDialog() {
        super(null);
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both strings are passed on unchanged. PriceListAdapter yields no rows for a null or
        // empty string.
        setContentView(createRoomPriceView(getContext(), priceText, extraPriceText));
        findViewById(R.id.backpg).setOnClickListener(new PriceDialogCloseListener(this));
    }

    public static View createRoomPriceView(Context context, String priceText, String extraPriceText) {
        return createPriceView(context, "房费明细", priceText, extraPriceText);
    }

    public static View createPriceView(Context context, String title, String priceText, String extraPriceText) {
        // Inflated with a null parent, so the layout root's layout params take effect only once a
        // caller adds the view to a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.order_price_summery, null);

        TextView titleText = (TextView) view.findViewById(R.id.popup_title);
        titleText.setText(title);

        ListView priceListView = (ListView) view.findViewById(R.id.price_list);
        // A transparent selector removes the list's pressed highlight.
        priceListView.setSelector(R.color.transparent);

        PriceListAdapter priceAdatper = new PriceListAdapter(context, priceText, extraPriceText);
        priceListView.setAdapter(priceAdatper);
        return view;
    }
}
