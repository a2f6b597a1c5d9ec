/*
 * Shows one billing entry as an expandable list. The entry comes from the starting intent under
 * the key "billing". The first group opens at start, and group taps are consumed so that it stays
 * open.
 */
package com.selvavik.hotel.balance;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.R;

/**
 * 账户明细的详细页面
 */
public class BillingDetailsActivity extends InnBaseActivity {
	@InjectView(id = R.id.balance_list)
	ExpandableListView billingList;
	BalanceListAdapter adapter;
	private Billing billing;

	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_high_starlevel);

		// Needs the extras that BillingItemClickListener sets; if the activity is started without
		// extras, getExtras returns null and this line throws.
		billing = (Billing) getIntent().getExtras().getSerializable("billing");
		adapter = new BalanceListAdapter(this.asInnActivity(), billing);

		titleBar.setCenterText((CharSequence) getString(2131099673));
		titleBar.showLeftView().setClickListener(new BillingBackClickListener(this));

		billingList.setAdapter(adapter);
		billingList.expandGroup(0);
		// The listener consumes every group click, so taps never collapse group 0.
		billingList.setOnGroupClickListener(new BillingGroupClickListener(this));
	}
}
