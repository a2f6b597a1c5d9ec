/*
 * Binds order list rows. Each row shows the hotel name, a stay date range built from the check-in
 * and check-out strings, and a status text whose color depends on the status code.
 * OrderListPageCallback assigns the orders field directly; until then it is null, which getCount
 * and getItem treat as empty. The adapter also listens to each row's address and phone views:
 * every bind stores the row's Order as their tag, and onClick reads it back to start route
 * navigation or open the dialer.
 */
package com.selvavik.hotel.order;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.HotelRouteActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.RoundedBackgroundDrawable;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 订单 
 */
public final class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    LayoutInflater inflater;
    /**
     * Holds the same list object as OrderListActivity's result; other callbacks change that list
     * and then call notifyDataSetChanged.
     */
    ArrayList<Order> orders;
    
    public OrderListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    
    
	@Override
    public final int getCount() {
        return orders == null ? 0 : orders.size();
    }

	@Override
    public final Object getItem(int arg0) {
        // Returns null when no list is set; a position outside the list still throws.
        return orders == null ? null : orders.get(arg0);
    }

	@Override
    public final long getItemId(int arg0) {
        return 0;
    }

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PayViewHolder h;
        // Views are looked up and click listeners attached only when a row is inflated; recycled
        // rows reuse the PayViewHolder kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_list_item, null);
            h = new PayViewHolder(this);
            h.rootView = convertView.findViewById(R.id.content);
            h.nameText = (TextView) convertView.findViewById(R.id.hotelName_tv);
            h.priceText = (TextView) convertView.findViewById(R.id.checkInDate_tv);
            h.countText = (TextView) convertView.findViewById(R.id.orderStats_tv);
            h.totalText = (TextView) convertView.findViewById(R.id.address_tv);
            h.statusText = (TextView) convertView.findViewById(R.id.tel_tv);
            h.statusText.setOnClickListener(this);
            h.totalText.setOnClickListener(this);
            convertView.setTag(h);
        } else {
            h = (PayViewHolder) convertView.getTag();
        }

        // orders must be non-null here. getCount reports 0 while it is null, so the list does not
        // request rows then.
        Order order = orders.get(position);

        h.nameText.setText(order.getHotelName());
        String checkIn = order.getCheckIn();
        String checkOut = order.getCheckOut();
        //格式化显示日期
        StringBuffer sb = new StringBuffer();
        // Slashes become dashes so that both separators parse with the yyyy-MM-dd pattern, and
        // Calendar.MONTH is zero-based, hence the +1. With both dates the text reads M月D日 - M月D日.
        // With only a check-in date it ends in " - ", and with neither date it is empty.
        Calendar ci = Calendar.getInstance();
        if(!TextUtils.isEmpty(checkIn)){
        	ci.setTime(DateTimeUtil.parseDate(checkIn.replace("/", "-"), "yyyy-MM-dd"));
        	sb.append(ci.get(Calendar.MONTH)+1).append("月").append(ci.get(Calendar.DAY_OF_MONTH)).append("日 - ");
        }
        if(!TextUtils.isEmpty(checkOut)){
        	ci.setTime(DateTimeUtil.parseDate(checkOut.replace("/", "-"), "yyyy-MM-dd"));
        	sb.append(ci.get(Calendar.MONTH)+1).append("月").append(ci.get(Calendar.DAY_OF_MONTH)).append("日");
        }
       
        h.priceText.setText(sb.toString());
        
        // Statuses 0, 2 and 5 share one text color, status 1 gets its own, and every other status
        // a third; the text always comes from getStatusDesc.
        if(order.getStatus() == 0){
        	h.countText.setText(order.getStatusDesc());
        	h.countText.setTextColor(0xFF73C018);
        }else if(order.getStatus() == 1){
        	h.countText.setText(order.getStatusDesc());
        	h.countText.setTextColor(0xFFF55603);
        }else if(order.getStatus() == 2){
        	h.countText.setText(order.getStatusDesc());
        	h.countText.setTextColor(0xFF73C018);
		}else if(order.getStatus() == 5){
			h.countText.setText(order.getStatusDesc());
			h.countText.setTextColor(0xFF73C018);
		}else {
			h.countText.setText(order.getStatusDesc());
        	h.countText.setTextColor(0xFF666666);
        }
        
        // The tags are reset on every bind, so a recycled row's address and phone clicks refer to
        // the order now shown.
        h.totalText.setTag(order);
        h.statusText.setTag(order);
        
        // A new RoundedBackgroundDrawable, using the sepline color and white, is built on each
        // bind.
        h.rootView.setBackgroundDrawable(new RoundedBackgroundDrawable(
                context.getResources().getColor(
                        R.color.sepline), Color.WHITE));
        return convertView;
    }



	@Override
    public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.address_tv: //导航至
			{
				// Copies only the coordinates, name and address from the tagged order into a fresh
				// Hotel for HotelRouteActivity.
				Order order = (Order)(v.getTag());
				if(order != null){
					Hotel hotel = new Hotel();
					hotel.setLat(order.getLat());
					hotel.setLnt(order.getLnt());
					hotel.setName(order.getHotelName());
					hotel.setAddress(order.getHotelAddress());
					HotelRouteActivity.start(context, hotel);
				}
				
				break;
			}
			case R.id.tel_tv: //打电话
			{
				Order order = (Order)(v.getTag());
				if(order != null){
					ViewUtility.openDialer(context, order.getHotelTel());
				}
				break;
			}
			default:
			
			break;
		}
	}

}
