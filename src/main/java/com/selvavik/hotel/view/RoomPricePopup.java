/*
 * Full-screen dialog showing price details for one room. create inflates the layout, and the
 * private constructor injects its views, wires dismissal to the back button and scroll area, and
 * fills them from the room. The market, member and other member prices, the picture, the tip and
 * the hidden order button are set only when the room has a booking with a room price. Otherwise
 * only the room name is filled. A null room skips injection entirely but still sets the inflated
 * view as content.
 */
package com.selvavik.hotel.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.protocol.model.HotelDetailResult.MemberPrice;
import com.selvavik.hotel.protocol.model.HotelDetailResult.Room;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomPrice;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.adapters.OnRoomOrderListener;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.ArrayList;

/**
 * 房间价格提示页面
 * */
public final class RoomPricePopup extends Dialog {
	
	@InjectView(id=R.id.backpage)
	View backButton;
	
	@InjectView(id=R.id.roomname_tv)
	TextView roomNameView;
	
	@InjectView(id=R.id.marketprice_tv)
	TextView  marketPriceView;
	
	@InjectView(id=R.id.memberprice_tv)
	TextView memberPriceView;
	
	@InjectView(id=R.id.ortherprice_tv)
	TextView otherPriceView;
	
	@InjectView(id=R.id.roompic)
	RemoteImageView roomPicView;
	
	@InjectView(id=R.id.tip_tv)
	TextView tipView;
	
	@InjectView(id=R.id.tipsepline)
	View tipSeparator;
	
	@InjectView(id=R.id.scrollview)
	View scrollView;
	
	@InjectView(id=R.id.orderBtnView)
	View orderButton;
	
	/**
	 * 房间类
	 * */
	Room room;
	
	OnRoomOrderListener adapter = null;
	
	int mode = 0;
	
	/**
	 * 构造方法(外部)
	 * @param context 上下文
	 * @param room 房间对象
	 * */
	public static RoomPricePopup create(Context context,Room room){
		// create always passes a null order listener and mode 0.
		View view = LayoutInflater.from(context).inflate(R.layout.hoteldetail_roompopup_view, null);
		return new RoomPricePopup(context,view,room,null,0);
	}

	/**
	 * 构造方法(内部)
	 * @param context 上下文
	 * @param room 房间对象
	 * */
	private RoomPricePopup(Context context,View view,Room room,OnRoomOrderListener adapter,int mode) {
		super(context,R.style.fullscreenDialog);
		this.room = room;
		if(room!=null){
			ViewInjector.inject(this,view,0);
			backButton.setOnClickListener(new RoomPriceBackClickListener(this));
			scrollView.setOnClickListener(new ScrollClickListener(this));
			//设置HEADER文本
			roomNameView.setText(room.getRoomName());
			if(room.getBooking()!=null && room.getBooking().getRoomPrice()!=null){
				// The market price line joins a label, the symbol and the market price.
				RoomPrice price = room.getBooking().getRoomPrice();
				//门市价
				marketPriceView.setText(CommonUtils.concatToString("门市价：",price.getSymbol(),price.getPriceMarket()));
				//会员价
				if(!TextUtils.isEmpty(price.getMember())){
					// The member line is the member label, then the symbol and price; it is hidden
					// when there is no member label.
					memberPriceView.setVisibility(View.VISIBLE);
					memberPriceView.setText(CommonUtils.concatToString(price.getMember(),price.getSymbol(),price.getPrice()));
				}else{
					memberPriceView.setVisibility(View.GONE);
				}
				//其它会员价
				ArrayList<MemberPrice> otherMemberPrices = price.getMemberPrices();
				// Entries are label followed by price, separated by two spaces in list order; two
				// entries give "A100  B90".
				StringBuffer otherPriceText = new StringBuffer();
				if(CommonUtils.sizeOf(otherMemberPrices)>0){
					for(MemberPrice p:otherMemberPrices){
						if(otherPriceText.length()>0){
							otherPriceText.append("  ");
						}
						otherPriceText.append(p.getMember()).append(p.getPrice());
					}
				}
				// Hidden when the list is null or empty, so no blank line remains.
				if(otherPriceText.length()>0){
					otherPriceView.setVisibility(View.VISIBLE);
					otherPriceView.setText(otherPriceText.toString());
				}else{
					otherPriceView.setVisibility(View.GONE);
				}
				//设置图片
				if(!TextUtils.isEmpty(room.getRoomImg())){
					// With no picture URL, the image view is hidden instead of loaded.
					roomPicView.loadImage(room.getRoomImg());
				}else{
					roomPicView.setVisibility(View.GONE);
				}
				//房间提示
				if(room.getDescription()!=null && !TextUtils.isEmpty(room.getDescription().getRoomTips())){
					// Only the separator is toggled; with no tip, the tip view keeps its layout
					// text and visibility.
					tipSeparator.setVisibility(View.VISIBLE);
					tipView.setText(room.getDescription().getRoomTips());
				}else{
					tipSeparator.setVisibility(View.GONE);
				}
				orderButton.setVisibility(View.GONE);
			}
		}
		setContentView(view);
	}
	
}
