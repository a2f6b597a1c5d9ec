package com.selvavik.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.app.photo.view.CheckableImageView;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.adapters.SortAdapter;

/**
 * The rows of a pick list (sort orders, hotel groups); the row of the current choice is checked.
 * Items are the option texts.
 */
public final class OptionListAdapter extends BaseAdapter {
	public static final String[] SORT_OPTIONS = SortAdapter.sortLabels;

	final Context context;
	final String[] options;
	final String selected;

	public OptionListAdapter(Context context, String[] options, String selected) {
		this.context = context;
		this.options = options;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return CommonUtils.lengthOf(options);
	}

	@Override
	public Object getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.inn_hotelseach_sort_item, null);
		}
		TextView text = (TextView) view.findViewById(R.id.sort_type_tv);
		text.setText(options[position]);
		((CheckableImageView) view.findViewById(R.id.selcursor)).setChecked(TextUtils.equals(selected,
				options[position]));
		return view;
	}
}
