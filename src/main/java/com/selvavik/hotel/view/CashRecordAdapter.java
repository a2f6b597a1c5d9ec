package com.selvavik.hotel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.CashRecord;

import java.util.List;

/**
 * Rows of cash records: what, when and how much.
 */
final class CashRecordAdapter extends BaseAdapter {

	private final Context context;
	private final List<CashRecord> records;

	CashRecordAdapter(Context context, List<CashRecord> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cash_record_item, parent, false);
		CashRecord record = records.get(position);
		((TextView) row.findViewById(R.id.record_desc)).setText(record.getDesc());
		((TextView) row.findViewById(R.id.record_time)).setText(record.getTime());
		((TextView) row.findViewById(R.id.record_amount)).setText(record.getAmount());
		return row;
	}
}
