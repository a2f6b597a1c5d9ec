package com.selvavik.hotel.view.comment;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several list adapters one after another in a single list: the comment summaries first,
 * then the crawled comments. A change in any part is passed on as a change of the whole.
 */
final class MergeAdapter extends BaseAdapter {
	private final List<ListAdapter> parts = new ArrayList<ListAdapter>();
	// The list reads the number of view types once, when the adapter is set. Parts added later
	// keep their rows out of view recycling rather than go past that number.
	private int reportedTypeCount = -1;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public void addAdapter(ListAdapter adapter) {
		parts.add(adapter);
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (ListAdapter part : parts) {
			count += part.getCount();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		for (ListAdapter part : parts) {
			int size = part.getCount();
			if (position < size) {
				return part.getItem(position);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		for (ListAdapter part : parts) {
			int size = part.getCount();
			if (position < size) {
				return part.getItemId(position);
			}
			position -= size;
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (ListAdapter part : parts) {
			int size = part.getCount();
			if (position < size) {
				return part.getView(position, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public int getViewTypeCount() {
		if (reportedTypeCount < 0) {
			int count = 0;
			for (ListAdapter part : parts) {
				count += part.getViewTypeCount();
			}
			reportedTypeCount = Math.max(1, count);
		}
		return reportedTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		int offset = 0;
		for (ListAdapter part : parts) {
			int size = part.getCount();
			if (position < size) {
				int type = part.getItemViewType(position);
				if (type < 0 || offset + type >= getViewTypeCount()) {
					return IGNORE_ITEM_VIEW_TYPE;
				}
				return offset + type;
			}
			position -= size;
			offset += part.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		for (ListAdapter part : parts) {
			int size = part.getCount();
			if (position < size) {
				return part.isEnabled(position);
			}
			position -= size;
		}
		return false;
	}
}
