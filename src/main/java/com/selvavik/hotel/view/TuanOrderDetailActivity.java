/*
 * Shows one group-buy order passed as the serializable "tuanOrder" extra: logo, title, price with
 * count, contact channel, hotel phone, address and name. Taps on the channel and hotel phones
 * dial, the address opens a map, the hotel name opens hotel details built from the order's fields,
 * and the manager button opens the order's manage URL in a web view. A missing extra shows an
 * error toast and finishes before any layout is set.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.TuanOrder;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class TuanOrderDetailActivity extends HuoliActivity implements
		OnClickListener {
	RemoteImageView logoImage;
	TextView titleText;
	TextView priceText;
	TextView managerButton;
	TextView channelText;
	TextView channelTelText;
	TextView hotelAddText;
	TextView hotelTelText;
	TextView hotelDetailText;
	TuanOrder tuanOrder;

	@Override
	protected String getTag() {
		return "tuanorderdetailview";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tuanOrder = (TuanOrder) getIntent().getSerializableExtra(
				"tuanOrder");
		// Returning right after mFinish keeps onCreate from touching views that were never
		// inflated; all view fields stay null in this case.
		if (tuanOrder == null) {
			ToastUtil.makeText(getSelfContext(), "程序出错，清稍候重试~").show();
			mFinish();
			return;
		}
		setContentView(R.layout.tuanorder_detail_activity);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setCenterText("订单详情");
		titleBar.setLeftClick(new TuanOrderDetailBackListener(this));
		AQuery viewHolder = new AQuery(this);
		logoImage = (RemoteImageView) viewHolder.id(R.id.logo_img).getView();
		titleText = viewHolder.id(R.id.title_tv).getTextView();
		priceText = viewHolder.id(R.id.price_tv).getTextView();
		// visible() forces the manager button to show whatever the layout default is.
		managerButton = viewHolder.id(R.id.manager_btn).visible().getTextView();
		channelText = viewHolder.id(R.id.channel_tv).getTextView();
		// clicked(this) sends taps on these four text views to onClick, which tells them apart by
		// view id.
		channelTelText = viewHolder.id(R.id.channeltel_tv).clicked(this).getTextView();
		hotelTelText = viewHolder.id(R.id.hoteltel_tv).clicked(this).getTextView();
		hotelAddText = viewHolder.id(R.id.hoteladd_tv).clicked(this).getTextView();
		hotelDetailText = viewHolder.id(R.id.hoteldetail_tv).clicked(this).getTextView();
		logoImage.setImageUrl(tuanOrder.getLogoUrl());
		titleText.setText(tuanOrder.getTitle());
		String customCountStr = null;
		// The price line is set only when the price is non-empty; otherwise the view keeps its
		// layout text.
		if (!TextUtils.isEmpty(tuanOrder.getPrice())) {
			if (!TextUtils.isEmpty(tuanOrder.getCount())) {
				customCountStr = tuanOrder.getCount();
				SpannableString spanStr = new SpannableString("￥"
						+ tuanOrder.getPrice() + " x" + customCountStr);
				// The span covers the count and the "x" before it: price "199" and count "2" give
				// "￥199 x2" of length 7, so the span starts at 7 - 1 - 1 = 5 and styles "x2".
				spanStr.setSpan(new TextAppearanceSpan(getSelfContext(),
						R.style.hotellist_qi_text),
						spanStr.length() - customCountStr.length() - 1,
						spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceText.setText(spanStr);
			} else {
				priceText.setText("￥" + tuanOrder.getPrice());
			}
		}
		String contact = tuanOrder.getChannelName();
		// An empty channel name falls back to "客服", so the label is never just "联系".
		if (TextUtils.isEmpty(contact)) {
			contact = "客服";
		}
		channelText.setText("联系" + contact);
		hotelTelText.setText(tuanOrder.getHotelPhone());
		hotelAddText.setText(tuanOrder.getHotelAddress());
		hotelDetailText.setText(tuanOrder.getHotelName());
		// The manager button is wired here instead of with clicked(this) above; its taps still
		// reach the same onClick.
		managerButton.setOnClickListener(this);
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	public static void start(Context context, TuanOrder tuanOrder) {
		Intent intent = new Intent(context, TuanOrderDetailActivity.class);
		intent.putExtra("tuanOrder", tuanOrder);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.channeltel_tv:
			BrowserUtil.dial(getSelfContext(), tuanOrder.getChannelPhone());
			break;
		case R.id.hoteltel_tv:
			BrowserUtil.dial(getSelfContext(),tuanOrder.getHotelPhone());
			break;
		case R.id.hoteldetail_tv:
			// The hotel is rebuilt from the order's id, coordinates, phone and name.
			Hotel hotel = new Hotel();
			hotel.setId(tuanOrder.getHotelId());
			hotel.setLatitude(tuanOrder.getLatitude());
			hotel.setLongitude(tuanOrder.getLongitude());
			hotel.setPhone(tuanOrder.getHotelPhone());
			hotel.setName(tuanOrder.getHotelName());
			HotelDetail.start(this, null, hotel, 0, true);
			break;
		case R.id.hoteladd_tv:
			// The map entry needs no id, only coordinates, phone and name.
			Hotel mapHotel = new Hotel();
			mapHotel.setLatitude(tuanOrder.getLatitude());
			mapHotel.setLongitude(tuanOrder.getLongitude());
			mapHotel.setPhone(tuanOrder.getHotelPhone());
			mapHotel.setName(tuanOrder.getHotelName());
			BrowserUtil.showMap(this, mapHotel);
			break;
		case R.id.manager_btn:
			WebViewActivity.start(getSelfContext(),tuanOrder.getManageUrl());
			break;
		}
	}


}
