package com.selvavik.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.RoomGroup;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.utility.MaskUtil;

import java.util.ArrayList;

/**
 * The old detail screen's rooms: a group per room type (name and price), a row per offer under it
 * with its price and button. The button books an online offer (status 1) and calls for a phone-only
 * one; tapping the row tells about the room. Row and button carry {group, child} as their tag.
 */
public final class RoomAdapter extends BaseExpandableListAdapter {

	final Context context;
	final ArrayList<RoomGroup> groups;
	final View.OnClickListener telListener;
	final View.OnClickListener roomListener;
	final View.OnClickListener bookListener;

	public RoomAdapter(Context context, Hotel hotel, View.OnClickListener telListener,
			View.OnClickListener roomListener, View.OnClickListener bookListener) {
		this.context = context;
		this.groups = hotel.getRoomList().getRooms();
		this.telListener = telListener;
		this.roomListener = roomListener;
		this.bookListener = bookListener;
	}

	static String priceText(HotelDetailResult.RoomPrice price) {
		return price == null ? "" : MaskUtil.format(price.getSymbol(), price.getPrice(), price.getPriceSuffix());
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getBookings().size();
	}

	@Override
	public RoomGroup getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public HotelDetailResult.RoomBooking getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getBookings().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2,
					parent, false);
		}
		HotelDetailResult.Room room = getGroup(groupPosition).getRoom();
		((TextView) convertView.findViewById(android.R.id.text1)).setText(room.getRoomName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(priceText(room.getRoomPrice()));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setPadding(40, 10, 20, 10);
			TextView price = new TextView(context);
			row.addView(price, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(new Button(context));
		}
		HotelDetailResult.RoomBooking booking = getChild(groupPosition, childPosition);
		int[] position = new int[] { groupPosition, childPosition };
		((TextView) row.getChildAt(0)).setText(priceText(booking.getRoomPrice()));
		Button button = (Button) row.getChildAt(1);
		button.setText(booking.getStatus() == 2 ? "电话预订" : booking.getButton() != null ? booking.getButton() : "预订");
		button.setTag(position);
		button.setOnClickListener(booking.getStatus() == 2 ? telListener : bookListener);
		row.setTag(position);
		row.setOnClickListener(roomListener);
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
