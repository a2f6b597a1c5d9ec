/*
 * Handles a tap on a left category: it records the tapped position as selected, logs the category
 * title, refreshes the left list so the highlight moves, and shows the tapped category's content
 * on the right. The refresh is needed because setSelectedPosition only stores the index.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.AdwordsBean;

/**
 * 运营位左边ItemListClickListener
 */
public final class AdwordsLeftItemClickListener implements AdapterView.OnItemClickListener
{
	final AdwordsLeftContentFragment fragment;

	public AdwordsLeftItemClickListener(AdwordsLeftContentFragment leftFragment)
	{
		fragment = leftFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.fragment.adAdapter.setSelectedPosition(position);
		
		EventLogger.logEvent("selectlocation_profile", EventLogger.params("locationprofile",
		        ((AdwordsBean.ADResult)fragment.adAdapter.getItem(position)).title));
		// 更新list 的样式
		fragment.adAdapter.notifyDataSetChanged();
		//更新右边的item
		AdwordsLeftContentFragment.showCenterContent(fragment, (AdwordsBean.ADResult) fragment.adAdapter.getItem(position));
	}

}
