/*
 * Drives the fragment's left-hand category list, showing each ADResult's title with an icon. The
 * selected row uses white text and the click icon; other rows get a transparent background, the
 * normal text colour and the normal icon. While the fragment's firstLoad flag is set, each getView
 * call also shows the first category's centre content and initialises the location.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.RemoteImageView;

import java.io.File;
import java.util.List;

/**
 * 运营位左边详情适配器
 */
final class AdwordsLeftContentAdapter extends BaseAdapter
{
	final AdwordsLeftContentFragment fragment;

	public AdwordsLeftContentAdapter(AdwordsLeftContentFragment leftFragment, final List<AdwordsBean.ADResult> list)
	{
		fragment = leftFragment;
		context = fragment.getActivity();
		results = list;
	}
	
	final public void setSelectedPosition(int position)
	{
		// Only stores the index; notifyDataSetChanged has to follow so getView repaints the rows.
		this.selectedPosition = position;
	}
	
	@Override
	public int getCount()
	{
		return CommonUtils.sizeOf(results);
	}
	
	@Override
	public Object getItem(int position)
	{
		return results.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AdwordsLeftViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new AdwordsLeftViewHolder(fragment);
			convertView = View.inflate(context, R.layout.adtextview_item, null);
			viewHolder.text = (TextView) convertView.findViewById(R.id.ad_left_text);
			viewHolder.icon = (RemoteImageView) convertView.findViewById(R.id.ad_left_icon);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (AdwordsLeftViewHolder) convertView.getTag();
		}

		// This runs for every row drawn while the flag stays set, not once per list.
		if (fragment.firstLoad)
		{
			AdwordsLeftContentFragment.showCenterContent(fragment, (AdwordsBean.ADResult) fragment.adAdapter.getItem(0));
			fragment.initLocation();
		}
		// 动态选择 选中表项
		if (position == selectedPosition)
		{
			viewHolder.text.setTextColor(fragment.getResources().getColor(R.color.white));
			viewHolder.icon.loadImage(((AdwordsBean.ADResult) fragment.adAdapter.getItem(position)).clickicon);
			
		} else
		{
			// A recycled row may have been the selected one, so the non-selected branch resets its
			// background and colour.
			convertView.setBackgroundColor(fragment.getResources().getColor(R.color.transparent));
			viewHolder.text.setTextColor(fragment.getResources().getColor(R.color.normal_textcolor));
			
			viewHolder.icon.loadImage(results.get(position).normalicon);
		} 
		viewHolder.text.setText(results.get(position).title);
		try
		{
			// The path is built from the row position, e.g. normalicon2.png for row 2; the normal
			// icon is loaded again when that file exists or the URL is empty.
			String file = Environment.getDataDirectory().getAbsolutePath() + "/" + fragment.getActivity().getPackageName() + "/files/normalicon" + position + ".png";
			File mFile = new File(file);
			if (results.get(position).normalicon.length() <= 0 || mFile.exists())
			{
				viewHolder.icon.loadImage(results.get(position).normalicon);
			}
		} 
		catch (Exception e)
		{
			 e.printStackTrace();
		}

		return convertView;
	}
	
	private List<AdwordsBean.ADResult> results;
	/**
	 * Row 0 starts selected, matching the first-load display of item 0.
	 */
	private int selectedPosition = 0; // 默认选中项为0
	private Context context;
}
