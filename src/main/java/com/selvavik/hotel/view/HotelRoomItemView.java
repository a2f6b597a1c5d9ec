/*
 * Builds one room row on the hotel detail page from a Room. The constructor inflates the layout,
 * injects the annotated views and fills the name, price, discount name, room-count tip and icon.
 * It also picks the highlight colour from the first booking's status. After that, select, deselect
 * and setFadeLevel repaint the row by swapping in a new rounded background drawable and changing
 * the text colours. setFadeLevel blends from the border colour toward the highlight colour.
 * setPriceText is a separate static helper that styles a price string in any TextView.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvavik.hotel.protocol.model.HotelDetailResult.Room;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomBooking;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomDescription;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomPrice;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.webhacker.WebUtils;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.RoundedBackgroundDrawable;

/**
 * 酒店房间项
 * */
public final class HotelRoomItemView extends FrameLayout {
	Room room;
	
	@InjectView(id=R.id.roomname_tv)
	TextView roomNameView;
	
	@InjectView(id=R.id.favroomname_tv)
	TextView favRoomNameView;
	
	@InjectView(id=R.id.roomprice_tv)
	TextView priceView;
	
	@InjectView(id=R.id.roomcount_tip)
	TextView roomCountView;

	@InjectView(id=R.id.room_extra_icon)
	RemoteImageView extraIconView;
	
	@InjectView(id=R.id.roomcontent)
	View contentView;
	
	/**
	 * Set by select and deselect; setFadeLevel leaves it unchanged.
	 */
	boolean selected = false;
	
	/**
	 * Fill colour used when selected or fully faded in; fixed in the constructor from the booking
	 * status.
	 */
	int selectedColor;
	
	int borderColor;
	
	RoundedBackgroundDrawable background;
	
	/**
	 * 构造方法
	 * */
	public HotelRoomItemView(Context context,Room room) {
		super(context);
		this.room = room;
		//获取BOOKING数据
		RoomBooking booking = null;
		// Takes the room's own booking if present, otherwise the first booking of the first
		// favourable room, and stays null when neither exists.
		if (room != null && room.getBooking() != null) {
			booking = room.getBooking();
			
		} else if (room != null && CommonUtils.sizeOf(room.getFavorableRooms()) > 0 && CommonUtils.sizeOf(room.getFavorableRooms().get(0).getBookings()) > 0) {
			booking = room.getFavorableRooms().get(0).getBookings().get(0);
		}
		
		// Status 0 picks a fixed dark colour; any other status, or no booking at all, uses the
		// resource colour.
		if (booking != null && booking.getStatus() == 0) {
			selectedColor = 0xff525253;
			
		} else {
			selectedColor = InnmallApp.getInstance().getResources().getColor(R.color.hoteldetail_yerrow);
		}
		borderColor = InnmallApp.getInstance().getResources().getColor(R.color.hoteldetail_round_line);
		background = new RoundedBackgroundDrawable(borderColor,0);
		// Inflated without a parent, so addView is given explicit wrap_content layout params.
		View temp = LayoutInflater.from(getContext()).inflate(R.layout.hoteldetail_room_item, null);
		addView(temp,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// Fills the @InjectView fields from the view tree just added; the field accesses below
		// depend on this having run.
		ViewInjector.inject(this, this, 0);
		
		//设置房间名称
		roomNameView.setText(this.room.getRoomName());
		//房间优惠图片
		String tehuiImgUrl = this.room.getTehuiImgUrl();
		//如果当前房型提供预定
		if(this.room.getBooking()!=null && this.room.getBooking().getRoomPrice()!=null){
			//房间名称可多行
			roomNameView.setSingleLine(false);
			//price
			RoomPrice price = this.room.getBooking().getRoomPrice();
	        // A room with its own priced booking shows the symbol joined to the price description,
	        // hides the discount name and lets the name wrap.
	        priceView.setText(CommonUtils.concatToString(price.getSymbol(), price.getPriceDesc()));
	        //不显示优惠名称
	        this.favRoomNameView.setVisibility(View.GONE);
	        // Status 0 swaps the discount icon URL for a local drawable reference.
	        if(this.room.getBooking().getStatus()==0){
	            tehuiImgUrl = "drawable:2130837728";
	        }
		}else if(CommonUtils.sizeOf(this.room.getFavorableRooms())>0){
			//标准间单条
			roomNameView.setSingleLine(true);
			//优惠
			Room fav = this.room.getFavorableRooms().get(0);
			//显示优惠名称
			favRoomNameView.setVisibility(View.VISIBLE);
			//设置优惠文字
			String favName = fav.getFavRoomName();
			// Without its own priced booking, the row takes the discount name, booking and price
			// from the first favourable room.
			if(!TextUtils.isEmpty(favName)){
				// The pattern keeps only the text before the first colon or comma, in half- or
				// full-width form, so "A：B" shows "A".
				favName = WebUtils.findFirst(favName,"^[^:：,，]+");
				favRoomNameView.setText(favName);
			}
			//设置booking
			if(CommonUtils.sizeOf(fav.getBookings())>0){
				RoomBooking fav_b = fav.getBookings().get(0);
				if(fav_b.getStatus()==0){
					tehuiImgUrl = "drawable:2130837728";
				}
				// A missing price leaves the price text as the layout defines it.
				RoomPrice favprice = fav_b.getRoomPrice();
				if(favprice!=null)
					priceView.setText(CommonUtils.concatToString(favprice.getSymbol(),favprice.getPriceDesc()));
			}
		}
		RoomDescription description = this.room.getDescription();
		// The tip is shown only for a non-empty count description, wrapped in brackets; for
		// example, "2" shows "(2)".
		if(description!=null && !TextUtils.isEmpty(description.getRoomNumDesc())){
			roomCountView.setVisibility(View.VISIBLE);
			roomCountView.setText("("+description.getRoomNumDesc()+")");
		}
		//初始状态
		background.disable();
		// Starts in the unselected look, with the same border colour and zero fill that deselect
		// uses.
		contentView.setBackgroundDrawable(background);
		//显示优惠图标
		if(!TextUtils.isEmpty(tehuiImgUrl))
			extraIconView.loadImage(tehuiImgUrl);
        
	}

	/**
	 * 设置金额的多彩文本
	 * */
	public static void setPriceText(RoomPrice price,TextView view){
		if(price!=null){
			// The symbol style covers only the first character of the joined text.
			boolean hasRMB = !TextUtils.isEmpty(price.getSymbol());
			//PRICE TEXT
			String priceText = CommonUtils.concatToString(price.getSymbol(),price.getPriceDesc(),price.getPriceSuffix());
			
			if(!TextUtils.isEmpty(priceText)){
				view.setVisibility(VISIBLE);
				
				SpannableString span2 = new SpannableString(priceText);
				// For "¥", "300" and "起", the text is "¥300起": the symbol span is 0..1, the suffix
				// span 4..5 and the number span 1..4.
				int rmbEnd = hasRMB ? 1 : 0;
				if(hasRMB){//rmb
					TextAppearanceSpan span0 = new TextAppearanceSpan(InnmallApp.getInstance(),R.style.hoteldetail_rmb_text);
					span2.setSpan(span0, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				int priceEnd = 0;
				if(!TextUtils.isEmpty(price.getPriceSuffix())){//起
					TextAppearanceSpan span1 = new TextAppearanceSpan(InnmallApp.getInstance(),R.style.hoteldetail_qi_text);
					span2.setSpan(span1, priceText.length()-price.getPriceSuffix().length(), priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceEnd = priceText.length()-price.getPriceSuffix().length();
				}
				// Without a suffix, priceEnd stays 0 and becomes the full length, so the number
				// style runs to the end.
				if(priceEnd<=0){
					priceEnd = priceText.length();
				}
				TextAppearanceSpan span3 = new TextAppearanceSpan(InnmallApp.getInstance(),R.style.hoteldetail_rmb_num_text);
				span2.setSpan(span3, rmbEnd, priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				view.setText(span2);
			}else{
				view.setVisibility(GONE);
			}
		}
	}
	
	/**
	 * 未被选择
	 * */
	public void deselect(){
		// Replaces the drawable instead of changing the old one, using the border colour and no
		// fill, then greys all three texts.
		selected = false;
		background = new RoundedBackgroundDrawable(0,0);
		background.setColors(borderColor,0);
		background.disable();
		contentView.setBackgroundDrawable(background);
		postInvalidate();
		priceView.setTextColor(getResources().getColor(R.color.hoteldetail_grey));
		roomNameView.setTextColor(getResources().getColor(R.color.hoteldetail_grey));
		favRoomNameView.setTextColor(getResources().getColor(R.color.hoteldetail_grey));
	}
	
	/**
	 * 被选择
	 * */
	public void select(){
		// Uses selectedColor as fill with no border, and turns all three texts white.
		selected = true;
		background = new RoundedBackgroundDrawable(0,0);
		background.setColors(0,selectedColor);
		background.disable();
		contentView.setBackgroundDrawable(background);
		postInvalidate();
		priceView.setTextColor(getResources().getColor(R.color.white));
		roomNameView.setTextColor(getResources().getColor(R.color.white));
		favRoomNameView.setTextColor(getResources().getColor(R.color.white));
	}
	
	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private float fadeLevel;
	/**
	 * 设置淡入淡出效果
	 * */
	public void setFadeLevel(float level){
		// The level is clamped to 0..1. Border alpha falls from 255 as fill alpha rises from 0; at
		// 0.5, both become 127 after int truncation of 127.5.
		if(level>1)level = 1f;
		if(level<0)level = 0f;
		fadeLevel = level;
		
		background = new RoundedBackgroundDrawable(0,0);
		background.disable();
		background.setColors(Color.argb((int)((1-level)*0xff),Color.red(borderColor),Color.green(borderColor),Color.blue(borderColor)),
							 Color.argb((int)((level)*0xff),Color.red(selectedColor),Color.green(selectedColor),Color.blue(selectedColor)));
		int tvcolor;
		// Exactly 1 and 0 match the white of select and the grey of deselect. In between, text is
		// white with alpha level*175+75, so 0.5 gives 162.
		if(level==1){
			tvcolor = getResources().getColor(R.color.white);
		}else if(level==0){
			tvcolor = getResources().getColor(R.color.hoteldetail_grey);
		}else{
			int alpha = (int)(level*175f+75f);
			tvcolor = Color.argb(alpha,0xff,0xff,0xff);
		}
		priceView.setTextColor(tvcolor);
		roomNameView.setTextColor(tvcolor);
		favRoomNameView.setTextColor(tvcolor);
		contentView.setBackgroundDrawable(background);
		
		postInvalidate();
	}

}
