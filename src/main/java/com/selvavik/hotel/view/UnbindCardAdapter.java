/*
 * List adapter that shows each unbound card as its logo. Every row is a FrameLayout holding a
 * RemoteImageView, sized square to the membercard_unbind_item_width dimension, which loads the
 * card's logo_url.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.selvavik.hotel.protocol.model.UnbindCardResult;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.ArrayList;

final class UnbindCardAdapter extends BaseAdapter
{
	ArrayList<UnbindCardResult.UnbindCard> cards;
	final MemberCardToBindActivity activity;

	/**
	 * The given list is stored as is, so later changes the caller makes to it show up in the
	 * adapter.
	 */
	public UnbindCardAdapter(MemberCardToBindActivity activity, ArrayList cards)
	{
		this.activity = activity;
		this.cards = cards;
	}

	@Override
	public final int getCount()
	{
		return CommonUtils.sizeOf(cards);
	}

	@Override
	public final Object getItem(int position)
	{
		return cards.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A new layout and image view are built on each call and convertView is not used, so each
		// displayed row starts its own image load.
		FrameLayout layout = new FrameLayout(activity.getActivity());
		RemoteImageView imageView = new RemoteImageView(activity.getActivity());
		int size = (int) activity.getResources().getDimension(R.dimen.membercard_unbind_item_width);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
		layout.addView(imageView, layoutParams);
		UnbindCardResult.UnbindCard card = (UnbindCardResult.UnbindCard) getItem(position);
		if (card != null)
			imageView.loadImage(card.logo_url);
		return layout;
	}
}
