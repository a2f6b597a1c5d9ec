package com.selvavik.hotel.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.CashRecord;

import java.util.List;

/**
 * Rows of cash records: what, when and how much.
 */
final class CashRecordAdapter extends ArrayAdapter<CashRecord> {

	CashRecordAdapter(Context context, List<CashRecord> records) {
		super(context, R.layout.cash_record_item, R.id.record_desc, records);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		CashRecord record = getItem(position);
		((TextView) row.findViewById(R.id.record_desc)).setText(record.getDesc());
		((TextView) row.findViewById(R.id.record_time)).setText(record.getTime());
		((TextView) row.findViewById(R.id.record_amount)).setText(record.getAmount());
		return row;
	}
}
