package com.selvavik.hotel.utility;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavik.hotel.model.BusinessItem;

import java.util.ArrayList;

/**
 * The places found for the typed keyword, the keyword marked in each name. resultType 1: found
 * while typing; 2: found by a search.
 */
public final class SearchPlaceAdapter extends HotPlaceAdapter {

	int resultType;
	String keyword;

	public SearchPlaceAdapter(Context context) {
		super(context, null);
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setItems(ArrayList<BusinessItem> items) {
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		String name = getItem(position).getName();
		int start = TextUtils.isEmpty(keyword) || name == null ? -1 : name.indexOf(keyword);
		if (start >= 0) {
			SpannableString text = new SpannableString(name);
			text.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0x66, 0x00)), start, start + keyword.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.setText(text);
		}
		return view;
	}
}
