/*
 * Opens the billing detail page for a row's entry. It passes the entry as a serializable extra
 * under "billing", the key BillingDetailsActivity reads back, and reaches the activity through the
 * adapter's activity field.
 */
package com.selvavik.hotel.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvavik.hotel.model.Billing;

final class BillingItemClickListener implements View.OnClickListener {
	
	final BillingListAdapter adapter;
	final Billing billing;
	
	BillingItemClickListener(BillingListAdapter adapter, Billing billing) {
		this.adapter = adapter;
		this.billing = billing;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity.asInnActivity(), BillingDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("billing", billing);
		intent.putExtras(bundle);
		adapter.activity.asInnActivity().startActivity(intent);
	}
}
