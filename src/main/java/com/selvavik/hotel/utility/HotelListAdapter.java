package com.selvavik.hotel.utility;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the old hotel lists, a page at a time: the first PAGE_SIZE hotels show, and each
 * showMore adds the next page while hasMore is true.
 */
public final class HotelListAdapter extends BaseAdapter {
	static final int PAGE_SIZE = 20;

	final Activity activity;
	final ListView listView;
	final List<Hotel> hotels;
	final int hotelMode;
	/** The distances are measured from here when it is given, else the hotels' own are shown. */
	final Location center;
	int shown;

	public HotelListAdapter(Activity activity, ListView listView, List<Hotel> hotels, int hotelMode) {
		this(activity, listView, hotels, hotelMode, null, null);
	}

	/** sortOrder, when given, is one of the sort labels of HotelUtils.sortHotels. */
	public HotelListAdapter(Activity activity, ListView listView, List<Hotel> hotels, int hotelMode,
			Location center, String sortOrder) {
		this.activity = activity;
		this.listView = listView;
		this.hotels = TextUtils.isEmpty(sortOrder) ? hotels
				: HotelUtils.sortHotels(sortOrder, new ArrayList<Hotel>(hotels));
		this.hotelMode = hotelMode;
		this.center = center;
		this.shown = Math.min(PAGE_SIZE, hotels.size());
	}

	public boolean hasMore() {
		return shown < hotels.size();
	}

	/** Shows the next page of hotels. */
	public void showMore() {
		shown = Math.min(shown + PAGE_SIZE, hotels.size());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown;
	}

	@Override
	public Object getItem(int position) {
		return hotels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.hotel_list_item, null);
		}
		Hotel hotel = hotels.get(position);
		((TextView) view.findViewById(R.id.name_tv)).setText(hotel.getName());
		TextView price = (TextView) view.findViewById(R.id.price_tv);
		price.setText(hotel.getMinPriceDesc());
		price.setVisibility(TextUtils.isEmpty(hotel.getMinPriceDesc()) ? View.GONE : View.VISIBLE);
		RatingBar score = (RatingBar) view.findViewById(R.id.score_rb);
		try {
			score.setRating(Math.min(Float.parseFloat(hotel.getScore()), score.getMax()));
		} catch (Exception e) {
			score.setRating(0f);
		}
		double distance = hotel.getDistance();
		if (center != null) {
			float[] meters = new float[1];
			Location.distanceBetween(center.getLatitude(), center.getLongitude(), hotel.getLat(),
					hotel.getLnt(), meters);
			distance = meters[0];
		}
		((TextView) view.findViewById(R.id.dis_tv)).setText(distance > 0 ? String.format("%.1f km",
				distance / 1000) : "");
		return view;
	}
}
