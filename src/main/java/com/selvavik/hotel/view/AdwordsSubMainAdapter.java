/*
 * Supplies the centre list for one ADResult, one row per entry in result.results, with getItem
 * returning an entry's sub-item list rather than the entry. Each getView builds a fresh row and,
 * for the selected position, shows the sub-info list and attaches its click listener for that
 * category. Entries with a location are drawn as a direct row whose click picks that location, and
 * they also restyle the whole centre list.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsBean;

import java.util.List;

final class AdwordsSubMainAdapter extends BaseAdapter
{
	public AdwordsSubMainAdapter(AdwordsCenterFragment fragment, AdwordsBean.ADResult result)
	{
		this.fragment = fragment;
		this.result = result;
	}
	
	final public void setSelectedPosition(int position)
	{
		this.selectedPosition = position;
	}
	
	@Override
	public int getCount()
	{
		// Only a null result is checked; result.results is read directly.
		return result == null ? 0 : result.results.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return result == null ? null : (result.results.get(position).items);
	}
	
	@Override
	public long getItemId(int position)
	{
		return result == null ? 0 : position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored and every call inflates a new row, so listeners and colours never
		// carry over between rows.
		View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.sub_mian_items, null);
		TextView textView = (TextView) view.findViewById(R.id.twoitem_text);
		View noitemView = view.findViewById(R.id.no2item_item);
		TextView noView = (TextView) noitemView.findViewById(R.id.no2_text);
		
		// While the fragment's firstLoad flag is set, each row drawn rebuilds the sub-info adapter
		// from the first item's list and initialises the location again.
		if (firstLoad())
		{
			@SuppressWarnings("unchecked")
            List<String> items = (List<String>) fragment.subInfoAdapter.getItem(0);
			fragment.resultAdapter = new SubInfoAdapter(fragment, items);
			fragment.subInfoList.setAdapter(fragment.resultAdapter);
			fragment.initLocation();
		}
		
		if (position == selectedPosition)
		{
			// The sub list is shown only for a selected entry without a location, but the listener
			// is attached for any selected row, with this row's position fixed in it.
			if (result != null && TextUtils.isEmpty(result.results.get(position).location))
			{
				textView.setTextColor(fragment.getResources().getColor(R.color.white));
				fragment.subInfoList.setVisibility(View.VISIBLE);
			}
			fragment.subInfoList.setOnItemClickListener(new AdwordsSubInfoItemClickListener(this, position));
		}
		else
		{
			textView.setBackgroundColor(fragment.getResources().getColor(R.color.transparent));
			textView.setTextColor(fragment.getResources().getColor(R.color.normal_textcolor));
		}
		
		// For a selected location entry the sub list is hidden, and a click on the row picks that location
		// directly.
		if (result != null && !TextUtils.isEmpty(result.results.get(position).location))
		{
			if (position == selectedPosition)
			{
				fragment.subInfoList.setVisibility(View.GONE);
			}
			textView.setVisibility(View.GONE);
			noitemView.setVisibility(View.VISIBLE);
			noView.setText(result.results.get(position).name);
			// These calls change the shared centre list, not only this row, each time such an
			// entry is drawn.
			fragment.subMainList.setSelector(fragment.getResources().getDrawable(R.drawable.list_item_transparent_selector));
			fragment.subMainList.setDivider(null);
			fragment.subMainList.setCacheColorHint(fragment.getResources().getColor(R.color.transparent));
			fragment.subMainList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			fragment.subMainList.setBackgroundColor(0xffffffff);
			noitemView.setOnClickListener(new AdwordsCenterLocationClickListener(this,position));
		}
		else
		{
			textView.setText(result.results.get(position).name);
		}
		
		return view;
	}
	
	private boolean firstLoad()
	{
		return fragment.firstLoad;
	}
	
	/**
	 * Starts at 0 so the first entry counts as selected before any click.
	 */
	private int selectedPosition = 0; // 默认选中项为0
	
	AdwordsBean.ADResult result;
	final AdwordsCenterFragment fragment;
}
