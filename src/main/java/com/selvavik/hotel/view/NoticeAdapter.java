/*
 * List adapter for the notices of NoticeListActivity. It inflates notice_list_item only when no
 * view is recycled, then fills each row through ViewHolder with the notice's date and message, a
 * yellow dot and an arrow.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvavik.hotel.model.NoticeModel;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewHolder;

import java.util.ArrayList;

final class NoticeAdapter extends BaseAdapter
{
	/**
	 * Assigned from outside after construction; getCount reports its size through
	 * CommonUtils.sizeOf.
	 */
	ArrayList<NoticeModel> notices;
	final NoticeListActivity activity;

	NoticeAdapter(NoticeListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final int getCount()
	{
		return CommonUtils.sizeOf(notices);
	}

	@Override
	public final Object getItem(int position)
	{
		return notices.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{

		if (convertView == null)
		{
			convertView = View.inflate(activity, R.layout.notice_list_item, null);
		}
		ViewHolder viewHolder = ViewHolder.from(convertView);
		NoticeModel noticeModel = (NoticeModel) getItem(position);
		if (noticeModel != null)
		{
			viewHolder.setText(R.id.date_tv, noticeModel.dt);
			viewHolder.setText(R.id.msg_tv, noticeModel.msg);
			View arrowView = viewHolder.findView(R.id.arrow_view);
			View yellowDot = viewHolder.findView(R.id.yellow_dot);
			if (noticeModel.clickAble())
			{
				// The arrow shows only for clickable notices.
				arrowView.setVisibility(View.VISIBLE);
			}
			else
			{
				arrowView.setVisibility(View.GONE);
			}
			// The dot is hidden only when isnew is exactly "0"; any other value, null included,
			// keeps it visible.
			if (TextUtils.equals("0", noticeModel.isnew))
			{
				yellowDot.setVisibility(View.GONE);
			}
			else
			{
				yellowDot.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
