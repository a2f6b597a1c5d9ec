/*
 * Shows the rooms of one room group as list rows. Each row has a name, room type text, a wrapping
 * line of tag views, a styled price and an order button, plus a nested block of discounted rooms
 * that is rebuilt on every bind. getView reuses a RoomViewHolder through the row tag, and
 * bindExtraLine and bindPrice fill both the main row and each discounted sub-row. Every order
 * button carries its room as the view tag and uses this adapter as its click listener, so onClick
 * reads the tag back and passes the room to the OnRoomOrderListener.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.TagModel;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.LineBreakLayout;
import com.selvavik.hotel.widget.StrikThruTextView;

import java.util.ArrayList;

/**
 * 酒店价格列表项适配器
 */
public final class RoomListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * While this is null, getCount returns 0, so the list never calls getItem or getView for a
	 * position.
	 */
	HotelDetailResult.RoomGroup roomGroup;//房型组
	Context context;
	/**
	 * Receives the room from a tapped order button; while it is null, onClick ignores taps.
	 */
	OnRoomOrderListener listener;
	
	@Override
	public int getCount() {
		return roomGroup == null ? 0 : CommonUtils.sizeOf(roomGroup.getHdRooms());
	}
	
	@Override
	public Object getItem(int position) {
		return roomGroup.getHdRooms().get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hoteldetail_roomlist_item, null);
			holder = new RoomViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.roomname_tv);
			holder.priceText = (TextView) convertView.findViewById(R.id.price_tv);
			holder.orderButton = (TextView) convertView.findViewById(R.id.order_btn);
			holder.roomTypeText = (TextView) convertView.findViewById(R.id.roomtype_tv);
			holder.favorableContainer = (ViewGroup) convertView.findViewById(R.id.favorableroomview);
			holder.favSeparator = convertView.findViewById(R.id.favroomsepline);
			holder.extraLine = (LineBreakLayout) convertView.findViewById(R.id.extra_line);
			
			convertView.setTag(holder);
		} else {
			holder = (RoomViewHolder) convertView.getTag();
		}
		
		HotelDetailResult.Room item = (HotelDetailResult.Room) getItem(position);
		if (item != null) {
			holder.nameText.setText(item.getRoomName());
			
			HotelDetailResult.RoomDescription desc = item.getDescription();
			if (desc != null) {
				// A recycled row keeps its previous visibility, so every branch sets the type
				// text's visibility explicitly.
				if (!TextUtils.isEmpty(desc.getBasicInfo())) {
					holder.roomTypeText.setVisibility(View.VISIBLE);
					holder.roomTypeText.setText(desc.getBasicInfo());
				} else {
					holder.roomTypeText.setVisibility(View.GONE);
				}
			} else {
				holder.roomTypeText.setVisibility(View.GONE);
			}
			
			// Clears and refills the tag line for this room, with the non-discount layout (market
			// price first).
			bindExtraLine(item, holder.extraLine, false);
			
			HotelDetailResult.RoomBooking booking = item.getBooking();
			if (booking != null) {
				// Status 0 disables the button and removes the listener. Any other status enables
				// it with this adapter as the listener. The tag is set in both cases and read back
				// by onClick.
				if (booking.getStatus() == 0) {
					holder.orderButton.setEnabled(false);
					holder.orderButton.setOnClickListener(null);
				} else {
					holder.orderButton.setEnabled(true);
					holder.orderButton.setOnClickListener(this);
				}
				holder.orderButton.setText(booking.getButton());
				holder.orderButton.setTag(item);
				
				HotelDetailResult.RoomPrice roomPrice = booking.getRoomPrice();
				bindPrice(roomPrice, holder.priceText);
			} else {
				// With no booking, the tag is cleared so that a recycled button does not keep the
				// room from an earlier position.
				holder.orderButton.setEnabled(false);
				holder.orderButton.setOnClickListener(null);
				holder.orderButton.setTag(null);
				holder.priceText.setVisibility(View.GONE);
			}
			
			//管理特价房
			ArrayList<HotelDetailResult.Room> favRooms = item.getFavorableRooms();
			// Sub-rows are inflated fresh on each bind, so clearing first stops a recycled row
			// from collecting discount views from earlier positions.
			holder.favorableContainer.removeAllViews();
			if (CommonUtils.sizeOf(favRooms) > 0) {
				holder.favorableContainer.setVisibility(View.VISIBLE);
				holder.favSeparator.setVisibility(View.VISIBLE);
				
				int size = CommonUtils.sizeOf(favRooms);
				for (int i = 0; i < size; i++) {
					HotelDetailResult.Room favRoom = favRooms.get(i);
					HotelDetailResult.RoomDescription favDesp = favRoom.getDescription();
					HotelDetailResult.RoomBooking favBooking = favRoom.getBooking();
					
					// A discounted room that lacks a description or a booking adds no view at all.
					if (favDesp != null && favBooking != null) {
						View favView = LayoutInflater.from(context).inflate(R.layout.hoteldetail_favorableroomlist_item, holder.favorableContainer, false);
						TextView favOrderButton = (TextView)favView.findViewById(R.id.order_btn);
						favOrderButton.setText(favBooking.getButton());

						if(favBooking.getStatus()==0){
							favOrderButton.setEnabled(false);
							favOrderButton.setOnClickListener(null);
						}else {
							favOrderButton.setEnabled(true);
							// Discount buttons share the order_btn id and this listener, so
							// onClick handles them the same way as main-row buttons.
							favOrderButton.setOnClickListener(this);
						}
						
						favOrderButton.setTag(favRoom);
						
						bindExtraLine(favRoom, (LineBreakLayout)favView.findViewById(R.id.extra_line), true);
						
						bindPrice(favBooking.getRoomPrice(), (TextView)favView.findViewById(R.id.price_tv));

						holder.favorableContainer.addView(favView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						
						// Only the view built for the last index hides its separator; with three
						// discounted rooms, only the third view's separator is hidden.
						if (i == size - 1) {
							//为最后一个子条目隐藏分隔线
							View sep = favView.findViewById(R.id.fsepline);
							sep.setVisibility(View.GONE);
						}
					}
				}
			} else {
				//无特价房，则隐藏
				holder.favorableContainer.setVisibility(View.GONE);
				holder.favSeparator.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	/** 特殊标签TextView构造方法 **/
	private TextView createTagView(String text) {
		TextView tv = new TextView(context);
		// The single-argument setTextSize takes scaled pixels, so tags are 12sp.
		tv.setTextSize(12);
		tv.setTextColor(context.getResources().getColor(R.color.greytext));
		tv.setText(text);
		return tv;
	}
	
	/**
	 * 绑定数据: 特价时段、市场参考价、标签、返现、房间数、支付类型
	 * @param room
	 * @param extraLine
	 * @param isFavorable 是否为特价房
	 */
	private void bindExtraLine(HotelDetailResult.Room room, LineBreakLayout extraLine, boolean isFavorable) {
		// The layout is reused across binds, so its old children are removed before new tags are
		// added.
		extraLine.removeAllViews();
		if (room != null) {
			// A discounted sub-row starts with its discount time label. A main row starts with a
			// struck-through market price, shown only when one is given. Both then add tags, cash
			// back, room count and payment type in that order; the last two use yellow text.
			if (isFavorable) {
				//特价时间段
				extraLine.addView(createTagView(room.getFavRoomName()));
				
			} else {
				HotelDetailResult.RoomBooking booking = room.getBooking();
				if (booking != null) {
					if (booking.getRoomPrice() != null) {
						//市场参考价
						if (!TextUtils.isEmpty(booking.getRoomPrice().getPriceMarket())) {
							StrikThruTextView marketPriceText = new StrikThruTextView(context);
							marketPriceText.setTextColor(context.getResources().getColor(R.color.greytext));
							marketPriceText.setText("￥" + booking.getRoomPrice().getPriceMarket());
							marketPriceText.setTextSize(12);
							extraLine.addView(marketPriceText);
						}
					}
				}
				
			}
			
			HotelDetailResult.RoomDescription desc = room.getDescription();
			if (desc != null) {
				//标签
				if (CommonUtils.sizeOf(desc.getTags()) > 0) {
					for (TagModel tagItem : desc.getTags()) {
						extraLine.addView(createTagView(tagItem.getContent()));
					}
				}
				//返现
				if (!TextUtils.isEmpty(desc.getBackCash())) {
					extraLine.addView(createTagView(desc.getBackCash()));
				}
				//房间数
				if (!TextUtils.isEmpty(desc.getRoomNumDesc())) {
					TextView roomNumText = createTagView(desc.getRoomNumDesc());
					roomNumText.setTextColor(context.getResources().getColor(R.color.yellowtext));
					extraLine.addView(roomNumText);
				}
				//支付类型
				if (!TextUtils.isEmpty(desc.getPaymentType())) {
					TextView payLabel = createTagView(desc.getPaymentType());
					payLabel.setTextColor(context.getResources().getColor(R.color.yellowtext));
					extraLine.addView(payLabel);
				}
			}
		}
	}

	/**
	 * 格式化给定的酒店的房间报价。
	 * @param priceObj
	 * @param priceText 
	 */
	private static void bindPrice(HotelDetailResult.RoomPrice priceObj, TextView priceText) {
		// A booking without a price hides the price text, as an empty price does.
		if (priceObj == null) {
			priceText.setVisibility(View.GONE);
			return;
		}
		// The result is joined as symbol, description, suffix. For example, "￥", "299" and "起"
		// give "￥299起": the symbol style covers 0..1, the suffix style covers 4..5 and the number
		// style covers 1..4.
		boolean isSymbolExist = !TextUtils.isEmpty(priceObj.getSymbol());
		String priceStr = CommonUtils.concatToString(
				priceObj.getSymbol(), 
				priceObj.getPriceDesc(),
				priceObj.getPriceSuffix());
		if (!TextUtils.isEmpty(priceStr)) {
			priceText.setVisibility(View.VISIBLE);
			SpannableString ss = new SpannableString(priceStr);
			if (isSymbolExist) { //货币标识符
				// The symbol style covers only the first character, so a symbol is assumed to be
				// one character long.
				ss.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hoteldetail_rmb_text), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			int spanEndIndex = 0;
			if (!TextUtils.isEmpty(priceObj.getPriceSuffix())) { //"起"字
				spanEndIndex = priceStr.length() - priceObj.getPriceSuffix().length();
				ss.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hoteldetail_qi_text), 
						priceStr.length() - priceObj.getPriceSuffix().length(), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Zero means there is no suffix, or nothing comes before it, so the number style runs
			// to the end of the string.
			if (spanEndIndex <= 0) { //末尾
				spanEndIndex = priceStr.length();
			}
			ss.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hoteldetail_rmb_num_text), 
					isSymbolExist ? 1 : 0, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceText.setText(ss);
		} else {
			priceText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Main-row buttons and discount buttons both use the order_btn id, so a single case serves
		// both.
		switch (v.getId()) {
		case R.id.order_btn:
			HotelDetailResult.Room tag = (HotelDetailResult.Room) v.getTag();
			if (tag != null && listener != null) {
				//通知Activity跳到订单页
				listener.onOrderClick(tag);
			}
			break;

		}
	}
}
