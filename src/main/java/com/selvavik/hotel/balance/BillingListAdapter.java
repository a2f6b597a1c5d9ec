/*
 * List adapter over the account activity's billings field, which it reads on every call, so the
 * activity can swap in a new list and just notify. Each row shows the source, a formatted date and
 * a signed amount, and opens the detail page on tap.
 */
package com.selvavik.hotel.balance;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.ViewHolder;
import com.selvavik.hotel.view.R;

final class BillingListAdapter extends BaseAdapter {
	
	final AccountDetailsActivity activity;
	
	BillingListAdapter(AccountDetailsActivity activity) {
		super();
		
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return activity.billings == null ? 0 : CommonUtils.sizeOf(activity.billings);
	}

	@Override
	public final Object getItem(int position) {
		return activity.billings.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity.asInnActivity()).inflate(R.layout.calendar_dialog_activity, null);

		ViewHolder holder = ViewHolder.from(convertView);

		Billing billing = (Billing) getItem(position);
		if (billing != null) {
			holder.setText(R.id.tv_day, billing.getSource());
			holder.setText(R.id.tb_date, DateTimeUtil.longToDate(billing.getCreateTime()));

			TextView amount = (TextView) holder.findView(R.id.tv_amount);
			if (amount != null) {
				if (!TextUtils.isEmpty(billing.getAmounts())) {
					String amounts = billing.getAmounts();
					// Direction "101" gets a plus sign and "102" a minus, each with its own color;
					// amounts "50" with direction "102" shows "-50元".
					if (billing.getDirection().equals("101")) {
						amount.setTextColor(activity.getResources().getColor(2131427377));
						amount.setText("+" + amounts + "元");
					} else if (billing.getDirection().equals("102")) {
						amount.setTextColor(activity.getResources().getColor(2131427348));
						amount.setText("-" + amounts + "元");
					}
				} else {
					// An empty amount clears the text, so a reused row doesn't keep the previous
					// amount.
					amount.setText("");
				}
			}
		}

		// A new listener is set on each bind, so a reused row opens the entry it now shows.
		convertView.setOnClickListener(new BillingItemClickListener(this, billing));
		return convertView;
	}
}
