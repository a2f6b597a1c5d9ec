/*
 * List adapter that shows the cards of the activity's suggestion that can still be bound, reading
 * activity.suggest.canbinding live on each call instead of keeping a copy. Because the count and
 * the items come from that shared list, code that replaces or trims the list must call the
 * activity's updateCardList for the rows to change.
 */
package com.selvavik.hotel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewHolder;
import com.selvavik.hotel.widget.RemoteImageView;

final class CardListAdapter extends BaseAdapter {
	final OneClickBindCardActivity activity;

	CardListAdapter(OneClickBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		boolean noSuggestion;
		// A suggestion that has not loaded yet means an empty list, so getItem is not reached
		// while suggest is null.
		if (this.activity.suggest == null) {
			noSuggestion = true;
		} else {
			noSuggestion = false;
		}
		if (noSuggestion) {
			return 0;
		}
		return CommonUtils.sizeOf(this.activity.suggest.canbinding);
	}

	@Override
	public final Object getItem(int position) {
		// Indexes the list directly, so a position is only valid when it is below getCount.
		return this.activity.suggest.canbinding.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.membercard_oneclicktobind_listitem, null);
		}
		ViewHolder holder = ViewHolder.from(convertView);
		HotelCard data = (HotelCard) getItem(position);
		if (data != null) {
			((TextView) holder.findView(R.id.cardnameTv)).setText(data.getBrandName());
			RemoteImageView backImg = (RemoteImageView) holder.findView(R.id.backimg);
			RemoteImageView brand = (RemoteImageView) holder.findView(R.id.brandLogo);
			RemoteImageView brands = (RemoteImageView) holder.findView(R.id.brandsLogo);
			// The logos stay hidden but still take their space in the row.
			brand.setVisibility(View.INVISIBLE);
			brands.setVisibility(View.INVISIBLE);
			// The default background is set first so that a recycled row does not keep the
			// previous card's image while the remote one loads.
			backImg.setImageResource(R.drawable.membercard_unbind_defaultbg);
			backImg.loadListImage(data.getBackImg(), position, this.activity.cardListView);
			brand.loadListImage(data.getLogo(), position, this.activity.cardListView);
			brands.loadListImage(data.getLogos(), position, this.activity.cardListView);
		}
		return convertView;
	}
}
