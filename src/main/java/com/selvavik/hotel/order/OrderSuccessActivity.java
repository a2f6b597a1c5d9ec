/*
 * Shows the result screen after an order is placed. start passes the order, hotel and creation
 * info as intent extras. onCreate fills in the status, price, confirmation number or pay link,
 * coin notice and tips, then sets up a map whose info windows show the hotel address. A pay
 * countdown tip is shared with OrderSuccessTimerHandler through countdownView, countdownTip and
 * payBeforeDate. Leaving by the next button, the pay link, close or a successful login each runs
 * postOrderFinish.
 */
package com.selvavik.hotel.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.SixForFive.RedPacketHelper;
import com.selvavik.hotel.SixForFive.Sixforfive;
import com.selvavik.hotel.map.CameraHelper;
import com.selvavik.hotel.map.HuoliMapView;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.LoginEvent;
import com.selvavik.hotel.view.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderSuccessActivity extends OrderBaseActivity implements View.OnClickListener, AMap.InfoWindowAdapter,
	AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    Order order;
    Hotel hotel;
    OrderCreateInfo orderCreateInfo;
    TextView countdownView;
    /**
     * Raw tip text still holding ${time}, kept so each tick can rebuild the text from the
     * template.
     */
    String countdownTip;
    /**
     * Deadline parsed from the pay info, and the end point of the countdown.
     */
    Date payBeforeDate;
    Handler handler = new OrderSuccessTimerHandler(this);
    /**
     * Inflated once in onCreate and returned by both info window callbacks for every marker.
     */
    View hotelMarkerView;
    /**
     * Cleared after every login event, whether the login succeeded or not.
     */
    boolean waitingLogin;

    @InjectView(id = R.id.map_view)
    HuoliMapView mapView;
	@InjectView(id = R.id.orderStatus_tv)
	TextView orderStatusView;
	@InjectView(id = R.id.confirmTipTV)
	ViewGroup confirmTipLayout;

	@InjectView(id = R.id.next_btn)
	TextView nextButton;
	@InjectView(id = R.id.orderid_tv)
	TextView orderIdView;
	@InjectView(id = R.id.notice_tv)
	TextView noticeView;
	@InjectView(id = R.id.price_tv)
	TextView priceView;

	/**
	 * The extra keys must match those read in onCreate; the creation info travels under
	 * "orderSuccessInfo".
	 */
	public static final void start(Context context, Order order, Hotel hotel, OrderCreateInfo orderSuccessInfo) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("hotel", hotel);
        intent.putExtra("orderSuccessInfo", orderSuccessInfo);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
	}

	// Opens the payment page and leaves this screen.
	void goToPay() {
		OrderPayActivity.start(this, this.order);
		// super.closeActivity is called directly so that postOrderFinish runs once here rather
		// than a second time through this class's override.
		super.closeActivity();
		postOrderFinish();
	}

	@Override
	protected final String getPageName() {
		return "orderresult";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // order and hotel are dereferenced below without null checks, so start must supply both.
        this.order = (Order)getIntent().getSerializableExtra("order");
        this.hotel = (Hotel)getIntent().getSerializableExtra("hotel");
        this.orderCreateInfo = (OrderCreateInfo)getIntent().getSerializableExtra("orderSuccessInfo");

		setContentView(R.layout.order_success_activity);
		setTitle("预订成功");

        // The share button is added only when the order carries share data.
        if (order.getShare() != null)
            this.titleBar.showRightTextView().setTitleText("分享").setClickListener(new OrderSuccessShareClickListener(this));

        this.titleBar.showLeftView().setTitleText("关闭").setClickListener(new OrderSuccessBackClickListener(this));

		orderStatusView.setText(order.getStatusDesc());
		priceView.setText(OrderHelper.formatTotalPrice(order, hotel, order.getWebOrderInfo(), true));

        // API bookings show the order id as the confirmation number; other bookings show the outer
        // id.
        String confirmNo = ((order.getBookingType() == Order.BOOKTYPE_API) ? order.getOrderId() : order.getOutOid());
        // Hotels whose group id starts with "8" show the confirmation number in a tel-styled
        // badge. For other hotels the same view becomes a pay link, or is hidden.
        if (hotel.getGroupId().startsWith("8")) {
            orderIdView.setTextColor(getResources().getColor(R.color.text_strong_darkbg));
            orderIdView.setBackgroundResource(R.drawable.ordersuccess_tel_bg);
            orderIdView.setPadding(ViewUtility.dpToPx(this, 22.0F), ViewUtility.dpToPx(this, 8.0F), ViewUtility.dpToPx(this, 22.0F), ViewUtility.dpToPx(this, 8.0F));
            orderIdView.setVisibility(View.VISIBLE);
            orderIdView.setText("确认编号:" + confirmNo);
        } else if(order.getPayInfo() != null) {
			int needPay = order.getPayInfo().getNeedPay();
			// The pay link appears only for status 0 or 5 together with needPay 1 or 2; any other
			// combination hides the view.
			if ((order.getStatus() == 0 || order.getStatus() == 5) && (needPay == 2 || needPay == 1)) {
				orderIdView.setVisibility(View.VISIBLE);
				orderIdView.setText("去支付");

				orderIdView.setTextColor(getResources().getColor(R.color.white));
				Drawable drawable = getResources().getDrawable(R.drawable.arrow_white);
				ViewUtility.setFullBounds(drawable);
                orderIdView.setCompoundDrawables(null, null, drawable, null);

                orderIdView.setOnClickListener(new OrderSuccessRefreshListener(this));
            } else
                orderIdView.setVisibility(View.GONE);
        } else
            orderIdView.setVisibility(View.GONE);

		Sixforfive sixForFive = SixForFiveManager.getInstance().getInfo();
		// Coin notices are handled only while the activity flag equals 1.
		if (sixForFive != null && sixForFive.activity == 1) {
			if (order.isUseCoin() && order.getPayCoin() > 0) {
				if (!order.isLocalOrder()) {
					// For a non-local order paid with coins, the locally held coin count is
					// reduced by the coins spent.
					SixForFiveManager.getInstance().setCoin(SixForFiveManager.getInstance().getCoin()-order.getPayCoin());
					noticeView.setText("恭喜您成功使用" + order.getPayCoin() + "枚鹰币兑换一个免费房,\n此订单不可取消及修改");
					noticeView.setVisibility(View.VISIBLE);
				}
			} else if (order.getGetCoin() > 0) {
				// Clearing coin use for orders that earn coins lets the red packet at the end of
				// onCreate show for them.
				order.setUseCoin(false);
				if (PrefsUtil.loadUser().isPhoneBind()) {
					int coin = SixForFiveManager.getInstance().getCoin();
					// Example: holding 2 coins and earning 1 gives 3, which is below 5, so the
					// notice says 5 - 2 - 1 = 2 coins remain. Holding 4 and earning 1 reaches 5,
					// so the notice shows the collected total of 4.
					if (coin + order.getGetCoin() < 5)
						noticeView.setText("本订单完成后可获得" + order.getGetCoin() + "枚鹰币\n距离免费住酒店仅"+(5-coin-order.getGetCoin())+"币之遥，加油！");
					else 
						noticeView.setText("本订单完成后可获得" + order.getGetCoin() + "枚鹰币\n现已累计收获" + coin + "枚咯~");
					noticeView.setVisibility(View.VISIBLE);
				}
			} else
				order.setUseCoin(false);
		}
		showTips(order.getTips());

		nextButton.setOnClickListener(this);

		// The popup shows the hotel address, not its name.
		View hotelMarker = LayoutInflater.from(this).inflate(R.layout.hotelroute_new_popup_view, null);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hotelMarker.setLayoutParams(layoutParams);
		TextView hotelName = (TextView)hotelMarker.findViewById(R.id.hotelName_tv);
		hotelName.setText(hotel.getAddress());
		hotelMarkerView = hotelMarker;

		// The map view gets onCreate with the saved state before its map is used, and the
		// lifecycle overrides below forward the remaining calls to it.
		mapView.onCreate(savedInstanceState);
		CameraHelper.disableExtraGestures(mapView);

		AMap map = mapView.getMap();
		map.setOnMapLoadedListener(this);
		map.setInfoWindowAdapter(this);
		map.setOnInfoWindowClickListener(this);

        // The red packet is offered only when the order does not use coins.
        if (!order.isUseCoin()) {
            RedPacketHelper task = new RedPacketHelper(this, order, 1);
            task.showRedPacket();
        }
	}

	// Tips are separated by "###"; a tip may hold a ${time} countdown, an <a href> link or a <c color> span.
	private void showTips(String tips) {
		if (!TextUtils.isEmpty(tips)) {
			confirmTipLayout.setVisibility(View.VISIBLE);
			// Old tip views are removed so that a repeated call does not stack tips.
			confirmTipLayout.removeAllViews();
			String[] tipList = tips.split("###");
			for (int j = 0; j < tipList.length; j++) {
				String tip = tipList[j];
				if (!TextUtils.isEmpty(tip)) {
					if (tip.contains("${time}")) {
						Order.PayInfo payInfo = order.getPayInfo();
						TextView itemTV = createTipView();
						itemTV.setText(tip);
						itemTV.setTextColor(getResources().getColor(R.color.text_strong_darkbg));
						itemTV.setText(tip);
						itemTV.setTextSize(14);
						
						// A countdown tip is added only for status 0 or 5 with needPay 2, pay
						// status 0 and a non-empty pay-before time; in every other case this tip
						// is dropped.
						if ((order.getStatus() == 0 || order.getStatus() == 5) && payInfo != null && payInfo.getNeedPay() == 2 && payInfo.getPayStatus() == 0) {
							if (!TextUtils.isEmpty(payInfo.getPayBeforeTime())) {
								String payBeforeTime = payInfo.getPayBeforeTime();
								SimpleDateFormat acceptFmt =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

								try {
									// A parse failure is swallowed and leaves payBeforeDate
									// unchanged.
									payBeforeDate = acceptFmt.parse(payBeforeTime);
								} catch (ParseException e) {
								}

								String duration = DateTimeUtil.formatDuration(new Date(), payBeforeDate);
								// An empty duration skips this tip entirely, before the view is
								// added or any tick is started.
								if (TextUtils.isEmpty(duration))
									continue;

								confirmTipLayout.addView(itemTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
								countdownView = itemTV;
								countdownTip = tip;
								// Removing any pending tick before sending a new one keeps a
								// single timer loop when showTips runs again.
								handler.removeMessages(1);
								handler.sendEmptyMessage(1);
							}
						}
					} else if (tip.contains("<a")) {
						TextView itemTV = createTipView();
						int startIndex = tip.indexOf("<a href=\"");
						int endIndex = tip.indexOf("\">");
						int endIndex1 = tip.indexOf("</a>");

						if (startIndex != -1 && endIndex != -1 && endIndex1 != -1) {
							// Example: for See <a href="u">here</a>. the tag starts at 4, the url
							// is the text from 13 up to the quote-bracket at 14, which is "u", and
							// the title is "here" from 16 to 20. The rebuilt text is "See here.".
							String url = tip.substring(startIndex+9, endIndex);
							String title = tip.substring(endIndex+2, endIndex1);
							String source = tip.substring(0, startIndex) + title + ((endIndex1+4 >= tip.length()) ? "" : tip.substring(endIndex1+4, tip.length()));
							SpannableString link = new SpannableString(source);
							// The span starts at startIndex because the text before the tag is
							// copied unchanged; in the example it colours 4 to 8.
							link.setSpan(new ForegroundColorSpan(0xffffa811), startIndex, startIndex+title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							itemTV.setText(link);
							// The whole tip view opens the link, not just the coloured span.
							itemTV.setOnClickListener(new OrderSuccessLinkClickListener(this, url));
							confirmTipLayout.addView(itemTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						}
					} else if (tip.contains("<c")) {
						TextView itemTV = createTipView();
						int startIndex = tip.indexOf("<c color=\"");
						int endIndex = tip.indexOf("\">");
						int endIndex1 = tip.indexOf("</c>");
						
						if (startIndex != -1 && endIndex != -1 && endIndex1 != -1) {
							// The same parsing as the link tag is applied, with the 10-character
							// opening <c color=" giving the offset.
							String color = tip.substring(startIndex+10, endIndex);
							String title = tip.substring(endIndex+2, endIndex1);
							String source = tip.substring(0, startIndex) + title + ((endIndex1 + 4 >= tip.length()) ? "" : tip.substring(endIndex1 + 4, tip.length()));
							SpannableString link = new SpannableString(source);
							try {
								// An unparseable colour throws and is caught, so the tip still
								// shows, just without colour.
								link.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, startIndex+title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} catch (Exception e) {}

							itemTV.setText(link);
							confirmTipLayout.addView(itemTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						}
					} else {
						TextView itemTV = createTipView();
						itemTV.setText(tip);
						confirmTipLayout.addView(itemTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					}
				}
			}
		} else
			confirmTipLayout.setVisibility(View.GONE);
	}
	private TextView createTipView() {
		TextView itemTV = new TextView(this);
		// Bottom padding only, so stacked tips are spaced apart vertically.
		itemTV.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.confirm_tip_itemmargin));
		itemTV.setTextSize(13);
		itemTV.setGravity(Gravity.CENTER);
		itemTV.setTextColor(getResources().getColor(R.color.text_normal));
		return itemTV;
	}

	@Override
	protected final void closeActivity() {
		super.closeActivity();
        postOrderFinish();
	}

	public void onEventMainThread(LoginEvent event) {
		// On a successful login the pay page opens and this screen finishes; a failed login leaves
		// the screen as it is.
		if (event.success) {
            OrderPayActivity.start(this, this.order);
            postOrderFinish();
			finish();
		}
		this.waitingLogin = false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next_btn:
            // Local orders open their detail page with the order object; other orders open it by
            // id with mode 1.
            if (this.order.isLocalOrder()) {
				OrderDetailActivity.startInMode(this, this.order);
            } else {
				OrderDetailActivity.startByOid(this, this.order.getOrderId(), 1);
            }
            // The superclass close is used so that postOrderFinish runs only once.
            super.closeActivity();
            postOrderFinish();
			break;
		}
	}

	@Override
	public void onMapLoaded() {
		// Marker work is posted 100 ms after the map reports it has loaded.
		InnmallApp.getInstance().postDelayed(new HotelMarkerRunnable(this), 100);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		// Returning false does not consume the click, so the map's own marker-click handling still
		// applies.
		return false;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Because this returns a view, the whole info window is the custom popup.
		return hotelMarkerView;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return hotelMarkerView;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		ViewUtility.navigateToHotel(this, this.hotel);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view needs the activity's state and lifecycle calls forwarded to it; the null
		// checks guard against a map view that was never injected.
		if (mapView != null)
			mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null)
			mapView.onDestroy();
	}
}
