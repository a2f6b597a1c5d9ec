/*
 * Lists map apps resolved from an intent query, behind one fixed leading row that opens street
 * view. getCount adds one to the size of items, so row 0 is the fixed entry and row n shows
 * items[n-1]. getItemViewType marks row 0 as type 2 and every other row as type 1. getView
 * branches on that type to fill a shared ResolveViewHolder, using the package manager for app rows
 * or a fixed icon and label for row 0. Recycled rows get their holder back from the view tag.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

import java.util.List;

public final class MapResolveAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<ResolveInfo> items;
	
	
	public MapResolveAdapter(Context context, List<ResolveInfo> items) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * +1 ，第一项为查看街景
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			count = items.size();
		}
		// A null or empty list still gives a count of 1, so the fixed row always shows; three
		// resolved apps give four rows.
		count += 1;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Moves past the fixed row: position 3 reads items[2]. Position 0 is never read this way
		// because getView binds type 2 rows without getItem.
		int correctPos = position > 0 ? position - 1 : position;
		return CommonUtils.sizeOf(items) <= 0 ? null : items.get(correctPos);
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 2 : 1;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ResolveViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.map_resolve_view, null);
			holder = new ResolveViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			
			convertView.setTag(holder);
		} else {
			holder = (ResolveViewHolder) convertView.getTag();
		}
		
		// The row type decides the binding. Every reused view is rebound for its current position,
		// so a row that was once the fixed entry can later show an app.
		int type = getItemViewType(position);
		switch (type) {
		case 1:
			ResolveInfo item = (ResolveInfo) getItem(position);
			if (item != null && holder != null) {
				// Icon and label are loaded through the application's package manager, not through
				// the context passed to the constructor.
				holder.icon.setImageDrawable(item.loadIcon(InnmallApp.getInstance().getPackageManager()));
				holder.name.setText(item.activityInfo.loadLabel(InnmallApp.getInstance().getPackageManager()));
			}
			break;
		
		case 2:
			holder.icon.setImageResource(R.drawable.soso_icon);
			holder.name.setText("查看街景");
			break;
		
		}
		
		return convertView;
	}

}
