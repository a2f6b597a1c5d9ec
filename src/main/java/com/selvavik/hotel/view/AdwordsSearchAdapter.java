/*
 * List adapter that shows each entry of a SearchAdBean's result list as a row with its site name
 * and tag.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.SearchAdBean;

public final class AdwordsSearchAdapter extends BaseAdapter {
	final AdwordsActivity activity;
	SearchAdBean searchBean;

	public AdwordsSearchAdapter(AdwordsActivity activity, SearchAdBean searchBean) {
		this.activity = activity;
		this.searchBean = searchBean;

	}

	@Override
	public int getCount() {
		// The count comes straight from the result list, so searchBean and its result must be
		// non-null before the list view queries this adapter.
		return searchBean.result.size();
	}

	@Override
	public Object getItem(int position) {
		return searchBean.result.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = activity.getLayoutInflater().inflate(R.layout.adwords_search_item, null);
		TextView mainText = (TextView) view.findViewById(R.id.mainText);
		TextView tagsText = (TextView) view.findViewById(R.id.tags_text);
		if (searchBean.result.size() >= position) {
			mainText.setText(searchBean.result.get(position).sitename);
			tagsText.setText(searchBean.result.get(position).tag);
		}
		// A row whose tag is null or empty hides its tag view, so only the site name shows.
		if (TextUtils.isEmpty(searchBean.result.get(position).tag)) {
			tagsText.setVisibility(View.GONE);
		}
		return view;
	}

}
