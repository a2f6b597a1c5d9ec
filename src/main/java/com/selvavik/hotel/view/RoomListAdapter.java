/*
 * Expandable list adapter for a hotel's room types on HoteldetailRoomsActivity. Groups are the
 * star rooms of the hotel's room group and children are each room's favorable rooms; a group whose
 * room is not in fode state offers at most its first child. Each child row rebuilds one price row
 * per booking, and each price text carries its own booking click listener, since the rows
 * themselves are not selectable.
 */
package com.selvavik.hotel.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;

final class RoomListAdapter extends BaseExpandableListAdapter {
    final HoteldetailRoomsActivity activity;

    RoomListAdapter(HoteldetailRoomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getGroupCount() {
        // There are zero groups when the hotel or its room group is missing; otherwise sizeOf
        // counts the star room list.
        return this.activity.hotel == null || this.activity.hotel.getRoomGroup() == null ? 0 : CommonUtils.sizeOf(this.activity.hotel.getRoomGroup().getStarHdRooms());
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Assumes the hotel and room group are set, which holds whenever getGroupCount reported
        // any group. A fode room lists all its favorable rooms and any other room at most one:
        // with 3 favorable rooms that is 3 or 1, and with none it is 0 either way.
        HotelDetailResult.Room room = this.activity.hotel.getRoomGroup().getStarHdRooms().get(groupPosition);
        return room.isFode() ? CommonUtils.sizeOf(room.getFavorableRooms()) : Math.min(1, CommonUtils.sizeOf(room.getFavorableRooms()));
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.activity.hotel.getRoomGroup().getStarHdRooms().get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return this.activity.hotel.getRoomGroup().getStarHdRooms().get(groupPosition).getFavorableRooms().get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Every group and child reports id 0; hasStableIds returns false, so these ids do not
        // identify rows.
        return 0;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.hoteldetail_roomlist_headview, null, false);
        }
        HotelDetailResult.Room item = (HotelDetailResult.Room) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.roomname_tv)).setText(item.getRoomName());
        ImageView indicator = (ImageView) convertView.findViewById(R.id.icon);
        // The arrow follows the room's fode flag, not the isExpanded argument.
        if (item.isFode()) {
            indicator.setImageResource(R.drawable.hoteldetail_room_up_arrow);
        } else {
            indicator.setImageResource(R.drawable.hoteldetail_room_down_arrow);
        }
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.hoteldetail_room_chilidview, parent, false);
        }
        HotelDetailResult.Room room = (HotelDetailResult.Room) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.favroomname_tv)).setText(room.getFavRoomName());
        LinearLayout priceLayout = (LinearLayout) convertView.findViewById(R.id.price_list_view);
        // A recycled row still holds the price rows of the item it showed before, so they are
        // cleared before new ones are added.
        priceLayout.removeAllViews();
        if (CommonUtils.sizeOf(room.getBookings()) > 0) {
            for (HotelDetailResult.RoomBooking booking : room.getBookings()) {
                View priceView = LayoutInflater.from(this.activity).inflate(R.layout.hoteldetail_roomlist_price, priceLayout, false);
                TextView gradeTv = (TextView) priceView.findViewById(R.id.pricegrade_tv);
                TextView priceTv = (TextView) priceView.findViewById(R.id.price_tv);
                // The listener is built with this child's room and this booking, so each price
                // text carries its own pairing.
                priceTv.setOnClickListener(new RoomBookClickListener(this.activity, room, booking));
                gradeTv.setText(booking.getPriceGrade());
                // Without a room price, the price text keeps the text of its freshly inflated
                // layout; the grade is still set.
                if (booking.getRoomPrice() != null) {
                    String priceText = CommonUtils.concatToString(new Object[]{booking.getRoomPrice().getSymbol(), booking.getRoomPrice().getPriceDesc()});
                    SpannableString span = new SpannableString(priceText);
                    // Only the leading ￥ gets the rmb_small style. For example, "￥" + "299" gives
                    // "￥299" with span 0..1.
                    if (priceText.startsWith("￥")) {
                        span.setSpan(new TextAppearanceSpan(this.activity, R.style.rmb_small), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    priceTv.setText(span);
                }
                // Full width and wrapped height, with a 5 dp top margin between stacked price
                // rows.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.topMargin = ViewUtility.dpToPx(this.activity, 5.0F);
                priceLayout.addView(priceView, lp);
            }
        }
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected; interaction goes through the price text listeners.
        return false;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }
}
