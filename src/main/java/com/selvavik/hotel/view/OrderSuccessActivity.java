/*
 * Shows the result of a placed order: its status text, a status line, hotel details and a list of
 * confirmation tips built from the order, then sends the user on to the order detail screen.
 * onCreate reads the order from the extras set by startOrderSuccess, splits the order's confirm
 * tip on "###" and renders each piece as a plain, linked or colored TextView. A piece containing
 * ${time} instead stores tipView, tipText and tipDate and sends message 1 to the CountdownHandler,
 * but only while the order awaits payment. Pressing the next button runs mFinish, which opens the
 * detail screen either from the full order or by its id and key.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderPayInfo;
import com.selvavik.hotel.model.OrderSuccessInfo;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.DateUtil;
import com.selvavik.hotel.utility.inject.ViewField;
import com.selvavik.hotel.widget.OrderStatusLine;
import com.selvavik.hotel.widget.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderSuccessActivity extends OrderBaseActivity implements OnClickListener {

	@ViewField(id = R.id.titlebar)
	TitleBar titleBar;
	@ViewField(id = R.id.orderStatusLine)
	OrderStatusLine orderStatusLine;
	@ViewField(id = R.id.orderStatus_tv)
	TextView orderStatusTv;
	@ViewField(id = R.id.confirmTipTV)
	ViewGroup confirmTipContainer;
	@ViewField(id = R.id.hotelinfo_view)
	ViewGroup hotelInfoView;
	@ViewField(id = R.id.next_btn)
	TextView nextButton;


	/**
	 * Filled from intent extras in onCreate; order is dereferenced right away, so the launcher
	 * must supply it, as startOrderSuccess does.
	 */
	OrderSuccessInfo orderSuccessInfo;
	Order order;
	Hotel hotel;

	/**
	 * Countdown state for the handler: the row to update, the expiry parsed from the pay info, and
	 * the tip text that held ${time}. These are set only when payStatus is 1 and an expire time is
	 * present.
	 */
	TextView tipView;
	Date tipDate;
	String tipText;

	@Override
	protected String getTag() {
		return "ordersuccessview";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order = (Order) getIntent().getSerializableExtra("order");
		hotel = (Hotel) getIntent().getSerializableExtra("hotel");
		orderSuccessInfo = (OrderSuccessInfo) getIntent().getSerializableExtra("orderSuccessInfo");
		// The view-injected fields above are first used right after this call.
		setContentView(R.layout.order_success_activity, true);

		titleBar.setCenterText("订单结果");
		orderStatusTv.setText(order.getStatusText());
		orderStatusLine.setOrder(order);
		BrowserUtil.fillHotelInfo(hotelInfoView, order);

		String confirmTip = order.getConfirmTip();
		if (!TextUtils.isEmpty(confirmTip)) {
			confirmTipContainer.setVisibility(View.VISIBLE);
			confirmTipContainer.removeAllViews();
			// Each "###"-separated piece becomes one row: "A###B" yields two, and the empty middle
			// piece of "A######B" is skipped below.
			String[] tips = confirmTip.split("###");
			for (int i = 0; i < tips.length; i++) {
				String tipItem = tips[i];
				if (!TextUtils.isEmpty(tipItem)) {
					// Pieces without a leading "·" get "· " so every row shows the same bullet.
					if (!tipItem.startsWith("·")) {
						tipItem = "· " + tipItem;
					}
					if (tipItem.contains("${time}")) {
						TextView tip = createTipView();
						OrderPayInfo payInfo = order.getPayInfo();
						// The countdown row is built only for an order still at payStatus 1 with
						// an expire time, and only while time remains; otherwise this piece adds
						// no row at all.
						if (payInfo != null && payInfo.getPayStatus() == 1 && !TextUtils.isEmpty(payInfo.getExpireTime())) {
							String expireDateStr = payInfo.getExpireTime();
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// The expire time must match yyyy-MM-dd HH:mm:ss; if parsing fails,
							// tipDate keeps its previous value.
							try {
								Date expiryDate = sdf.parse(expireDateStr);
								tipDate = expiryDate;
							} catch (ParseException e) {}
							tipView = tip;
							tipText = tipItem;
							// only show the countdown while time remains
							if (!TextUtils.isEmpty(DateUtil.getRemainingTime(new Date(), tipDate))) {
								confirmTipContainer.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								// Removing any queued message 1 before sending keeps at most one
								// countdown message pending.
								this.handler.removeMessages(1);
								this.handler.sendEmptyMessage(1);
							}
						}
					} else if (tipItem.contains("<a")) {
						TextView tip = createTipView();
						final String linkStartKey = "<a href=\"";
						final String linkEndKey = "\">";
						final String linkStartEndKey = "</a>";
						// Only the first <a href="...">...</a> in the piece is used, and all three
						// markers must be found or the piece is dropped.
						int linkStartPos = tipItem.indexOf(linkStartKey);
						int linkEndpos = tipItem.indexOf(linkEndKey);
						int linkStartEndPos = tipItem.indexOf(linkStartEndKey);
						if (linkStartPos != -1 && linkEndpos != -1 
								&& linkStartEndPos != -1) {
							String link = tipItem.substring(linkStartPos + linkStartKey.length(), linkEndpos);
							String linkValue = tipItem.substring(linkEndpos + linkEndKey.length(), linkStartEndPos);
							// The tags are stripped and the link text stays in place, so it also
							// starts at linkStartPos in content. Example: "· Go <a
							// href="x">here</a>." gives content "· Go here." with the span over
							// 5..9.
							String content = tipItem.substring(0, linkStartPos) + linkValue 
									+ (((linkStartEndPos + linkStartEndKey.length()) >= tipItem.length()) ? "" 
											: tipItem.substring(linkStartEndPos + linkStartEndKey.length(), tipItem.length()));
							SpannableString ss = new SpannableString(content);
							ForegroundColorSpan fcs = new ForegroundColorSpan(0xffffa811);       
							ss.setSpan(fcs, linkStartPos, linkStartPos + linkValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tip.setText(ss); // 设置内容
							// The whole row is clickable, not just the colored text;
							// LinkClickListener receives the href value.
							tip.setOnClickListener(new LinkClickListener(this, link));
							confirmTipContainer.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					} else if(tipItem.contains("<c")){
						TextView tip = createTipView();
						final String linkStartKey = "<c color=\"";
						final String linkEndKey = "\">";
						final String linkStartEndKey = "</c>";
						int linkStartPos = tipItem.indexOf(linkStartKey);
						int linkEndpos = tipItem.indexOf(linkEndKey);
						int linkStartEndPos = tipItem.indexOf(linkStartEndKey);
						if (linkStartPos != -1 && linkEndpos != -1 
								&& linkStartEndPos != -1) {
							// Same parsing as the link case, but the attribute is a color string
							// passed to Color.parseColor.
							String color = tipItem.substring(linkStartPos + linkStartKey.length(), linkEndpos);
							String linkValue = tipItem.substring(linkEndpos + linkEndKey.length(), linkStartEndPos);
							String content = tipItem.substring(0, linkStartPos) + linkValue 
									+ (((linkStartEndPos + linkStartEndKey.length()) >= tipItem.length()) ? "" 
											: tipItem.substring(linkStartEndPos + linkStartEndKey.length(), tipItem.length()));
							SpannableString ss = new SpannableString(content);
							// An unparsable color throws here, and the row is still added, just
							// uncolored.
							try {
								ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(color));       
								ss.setSpan(fcs, linkStartPos, linkStartPos + linkValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} catch(Exception e) {
							}
							tip.setText(ss); // 设置内容
							confirmTipContainer.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					} else {
						TextView tip = createTipView();
						tip.setText(tipItem);
						confirmTipContainer.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
			}
		} else {
			confirmTipContainer.setVisibility(View.GONE);
		}

		OrderPayInfo payInfo = order.getPayInfo();
		if (payInfo != null && payInfo.getPayStatus() == 1) {
			nextButton.setText("去支付");
		}
		nextButton.setOnClickListener(this);
	}

	private TextView createTipView() {
		TextView tip = new TextView(this);
		// getDimension returns pixels, so the size is set in PX units to avoid scaling it a second
		// time.
		tip.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.confirm_tip_itemmargin));
		tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_pay_tip));
		tip.setTextColor(0xfff9e5d6);
		return tip;
	}

	/**
	 * The extra keys must match those read in onCreate.
	 */
	public final static void startOrderSuccess(Context context, Order order, Hotel hotel, OrderSuccessInfo orderSuccessInfo) {
		Intent intent = new Intent(context, OrderSuccessActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("hotel", hotel);
		intent.putExtra("orderSuccessInfo", orderSuccessInfo);

		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	/**
	 * 点击确定按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			mFinish();
			break;
		}
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		sendOrderFinish();
		
		if(order.hasDetail()){
			OrderDetailActivity.start(this, order);
		} else {
			OrderDetailActivity.startById(this,order.getOrderId(),order.getOrderKey());
		}
	}

	/**
	 * Field initializers run before onCreate, so the handler exists when the countdown message is
	 * first sent.
	 */
	Handler handler = new CountdownHandler(this);
}
