package com.selvavik.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.ChannelPlan;
import com.selvavik.hotel.model.ChannelProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per plan of each channel ("channel  plan  ￥price"); a tap picks that plan.
 */
public final class ChannelListAdapter extends BaseAdapter {

	private final Context context;
	private final OnChannelSelectListener listener;
	/** Each row: its channel's index and plan. */
	private final List<int[]> rows = new ArrayList<int[]>();
	private final List<ChannelProduct> channels;

	public ChannelListAdapter(Context context, List<ChannelProduct> channels, OnChannelSelectListener listener) {
		this.context = context;
		this.listener = listener;
		this.channels = channels == null ? new ArrayList<ChannelProduct>() : channels;
		for (int i = 0; i < this.channels.size(); i++) {
			List<ChannelPlan> plans = this.channels.get(i).getPlans();
			for (int j = 0; plans != null && j < plans.size(); j++) {
				rows.add(new int[]{i, j});
			}
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public ChannelPlan getItem(int position) {
		int[] row = rows.get(position);
		return channels.get(row[0]).getPlans().get(row[1]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		final int productIndex = rows.get(position)[0];
		final ChannelProduct product = channels.get(productIndex);
		final ChannelPlan plan = getItem(position);
		((TextView) convertView).setText(product.getName() + "  " + plan.getName() + "  ￥" + plan.getPrice());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onChannelSelected(product, plan, productIndex);
			}
		});
		return convertView;
	}
}
