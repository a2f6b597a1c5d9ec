/*
 * Shows the details of one hotel order and the actions open to it. The order comes from the
 * "order" extra, or is fetched by the "oid" extra. initViews redraws the whole screen from that
 * Order: status icon, tip lines, stay dates, form groups, the pay or comment button and the
 * title-bar action. For config orders, queryWebOrder and cancelOrder resolve a channel from the
 * order's "rule" info or its hotel-id prefix, merge session credentials and order info into the
 * request, and hand the task to TaskExecutor; separate callback objects receive the results. The
 * launch mode decides how closeActivity leaves, and a Handler message drives the pay-before
 * countdown tip.
 */
package com.selvavik.hotel.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.SixForFive.RedPacketHelper;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data2.OrderCommentEvent;
import com.selvavik.hotel.event.OrderPageEvent;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.LoginEvent;
import com.selvavik.hotel.view.PhoneLoginCommitActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.SplashActivity;
import com.selvavik.hotel.view.comment.CommentPicEditActivity;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.HttpTaskConfigManager;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.webhacker.WebUtils;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.HuoliInputItem;
import com.selvavik.hotel.widget.InnTextAppearanceSpan;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshScrollView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Screen for one order; it listens for clicks on the hotel name row and receives order, comment
 * and login events.
 */
public class OrderDetailActivity extends OrderBaseActivity implements
		View.OnClickListener {

	@Override
	protected final String getPageName() {
		return "orderdetail";
	}

	@InjectView(R.id.titlebar)
	TitleBar titleBar3;
	@InjectView(R.id.content)
	View contentView3;
	@InjectView(R.id.NetBaseContainerView)
	NetBaseContainer netContainer2;
	@InjectView(R.id.orderdetail_content_view)
	PullToRefreshScrollView scrollView;
	// 订单状态相关的views
	@InjectView(R.id.orderStatus_tv)
	TextView statusTv;
	@InjectView(R.id.orderDeal_btn)
	TextView actionBtn;
	@InjectView(R.id.confirmTipTV)
	ViewGroup confirmTipLayout;
	@InjectView(R.id.hotelName_tv)
	TextView hotelNameTv;
	@InjectView(R.id.hotelname_view) View hotelNameView;
	@InjectView(R.id.hotelAddress_tv)
	TextView hotelAddressTv;
	@InjectView(R.id.checkdate_tv)
	TextView checkDateTv;
	@InjectView(R.id.days_tv)
	TextView daysTv;
	@InjectView(R.id.roomname_tv)
	TextView roomNameTv;
	@InjectView(R.id.roomnum_tv)
	TextView roomNumTv;
	@InjectView(R.id.order_info_form)
	ViewGroup orderInfoForm;
	@InjectView(R.id.orderStatus_tip_tv)
	TextView statusTipTv;
	@InjectView(R.id.pay_btn)
	TextView payBtn;
	// 订单Id
	String oid;

	/**
	 * Kept in saved instance state so a camera result (request 5) can still open the picture
	 * editor after the activity is recreated.
	 */
	private String cameraFilePath; // 保存相机拍照文件的路径

	Order order;
	/**
	 * Order list passed in by the list screen; only read from the intent here.
	 */
	ArrayList<Order> orders;
	/**
	 * Holds only silent query tasks, so a later query can cancel the silent one still running.
	 */
	HttpTask webTask;
	/**
	 * Sent back to the caller in closeActivity's result extras.
	 */
	boolean deleteOrder = false;
	// 表示订单有变化
	boolean orderChanged = false;
	boolean unusedFlag;

	/**
	 * 0 returns a result to the caller, 1 calls postOrderFinish on close, 2 opens SplashActivity;
	 * each mode also gets a different title-bar back listener.
	 */
	int mode = 0;
	int orderType;

	/**
	 * Deadline parsed from the pay info's pay-before time; the countdown tip counts toward it.
	 */
	Date payBeforeDate;
	/**
	 * The countdown tip view and its text with the "${time}" placeholder; the handler's message 1
	 * updates it.
	 */
	TextView tipView;
	String tipText;
	Handler handler = new CountdownHandler(this);

	boolean actionPending = false;

	/**
	 * Makes sure the red packet popup appears at most once per activity instance, even though
	 * initViews runs after every refresh.
	 */
	boolean wxMoneyShown = false;

	/**
	 * Set when payNow had to open login first; the LoginEvent handler clears it.
	 */
	boolean waitingLogin = false;

	/**
	 * Offers a call or a later choice; the phone number goes to the confirm listener, which places
	 * the call.
	 */
	void showCancelByPhoneDialog(String phone) {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setContentText("请致电官方400取消订单");
		dialog.setPositiveButton("立即致电", new TelDialogConfirmListener(this, phone));
		dialog.setNegativeButton("稍候", new DialogDismissListener(this));
		dialog.show();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before the layout is injected, because initViews below needs both the
		// order and the injected views.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		order = (Order) intent.getSerializableExtra("order");
		mode = intent.getIntExtra("mode", 0);
		orders = (ArrayList<Order>) intent.getSerializableExtra("orders");
		orderType = intent.getIntExtra("orderType", 0);
		setContentViewWithInjection(R.layout.order_detail_activity, true);
		titleBar3.setCenterText("订单详情");
		// The back listener depends on mode, so back presses follow closeActivity's mode rules.
		if (mode == 0) {
			titleBar3.showLeftButton(new ReloadClickListener(this));
		} else if (mode == 1 || mode == 2) {
			titleBar3.showLeftButton(new ReloadButtonListener(this));
		} else {
			titleBar3.setLeftClick(new ReloadViewListener(this));
		}
		// With no order yet, this only hides the content until the fetch finishes.
		initViews(false);
		if (order == null) {
			oid = intent.getStringExtra("oid");
			queryOrder(oid, false);
		} else if (order.isConfigOrder()) {
			queryWebOrder(true, false);
			scrollView.setRefreshing();
		}
	}

	/**
	 * Runs the order's query action. A silent query shows no spinner and is kept in webTask;
	 * otherwise localUseable decides whether the task shows refreshing. Orders that are not config
	 * orders return at once.
	 */
	void queryWebOrder(boolean silent, boolean localUseable) {
		if (order == null || !order.isConfigOrder()) {
			return;
		}
		// Cancels the earlier silent query when its status is not 2, so two status responses do
		// not overlap.
		if (webTask != null && webTask.getStatus() != 2) {
			webTask.cancel();
		}
		// The channel comes first from the "rule" entry of the web order info. If that fails,
		// channel stays -1 and the hotel-id prefix is used.
		int channel = -1;
		if (order.getWebOrderInfo() != null
				&& order.getWebOrderInfo().containsKey("rule")) {
			try {
				channel = TypeUtils.getBindChannel(order.getWebOrderInfo()
						.get("rule").toString());
			} catch (Exception e) {
				channel = -1;
			}
		}
		if (channel == -1) {
			String prefix = HotelUtils.getPrefix(order.getHid());
			channel = TypeUtils.getBindChannel(prefix);

		}
		HttpTask task = HttpTask.createQuiet(this, order.getQueryAction(),
				channel);
		task.setRefreshing(localUseable);
		if (silent) {
			// Silent mode overrides the localUseable setting from two lines above.
			task.setRefreshing(false);
			task.setSilent(true);
			webTask = task;
		}
		task.setPersistent(true);
		task.setCallback(new OrderStatusCallback(this));
		task.setCompletionListener(new RefreshOrderCallback(this, silent));
		// The defaults go in first and putAll follows, so any matching key in the web order info
		// wins. For example, an "order_id" there replaces getOutOid. "logintype" is removed after
		// the merge, so it is never sent.
		HashMap<String, Object> mergeParams = new HashMap<String, Object>(10);
		mergeParams.put("hotelid", order.getWebHotelId());
		mergeParams.put("order_id", order.getOutOid());
		mergeParams
				.put("username", WebSession
						.getInstance(this, channel).get("username"));
		mergeParams.put("passwd", WebSession.getInstance(this, channel)
				.get("passwd"));
		if (order.getWebOrderInfo() != null)
			mergeParams.putAll(order.getWebOrderInfo());
		mergeParams.remove("logintype");
		task.mergeParams(mergeParams);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Always uses the fixed querying message and passes false as the update flag.
	 */
	void queryOrder(String oid, boolean showTip) {
		String msg = "正在查询...";
		queryOrderWithTip(oid, msg, false);
	}

	private void queryOrderWithTip(String oid, String msg, boolean update) {
		fetchOrder(oid, msg, null, update);
	}

	/**
	 * The last flag decides whether the task shows a dialog. A dialog passed in gets the tip as
	 * its message. Results go to QueryOrderCallback.
	 */
	final void fetchOrder(String oid, String tip,
			CustomProgressDialog customProgressDialog, boolean showDialog) {
		if (order != null) {
			order.getBookingType();
		}
		FetchOrderTask task = new FetchOrderTask(this, tip, oid);
		task.addResultListener(new QueryOrderCallback(this));
		task.setShowDialog(showDialog);
		if (customProgressDialog != null) {
			customProgressDialog.setMessage(tip);
			task.setDialog(customProgressDialog);
		}
		TaskExecutor.getInstance().execute(task);
	}

	public void onEventMainThread(OrderPageEvent event) {
	}

	/**
	 * Hides the comment button and marks the order as commented, so the next initViews offers no
	 * comment or photo action.
	 */
	public void onEventMainThread(OrderCommentEvent event) {
		payBtn.setVisibility(View.GONE);
		order.setHasComment(1);
	}

	/**
	 * The hotel name row and the address both open navigation using the order's coordinates and
	 * hotel name.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotelname_view: {
			Hotel hotel = new Hotel();
			hotel.setLat(order.getLat());
			hotel.setLnt(order.getLnt());
			hotel.setName(order.getHotelName());
			ViewUtility.navigateToHotel(this, hotel);
			break;
		}
		case R.id.hotelAddress_tv: {
			Hotel hotel = new Hotel();
			hotel.setLat(order.getLat());
			hotel.setLnt(order.getLnt());
			hotel.setName(order.getHotelName());
			ViewUtility.navigateToHotel(this, hotel);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Builds the whole screen from order and runs again after each refresh. The tip and form
	 * containers are cleared before views are added, so rows do not pile up.
	 */
	void initViews(boolean showAnim) {
		if (order == null) {
			contentView3.setVisibility(View.INVISIBLE);
			return;
		}
		// 如果是本地订单，则先构造好InfoForm
		if (order.isLocalOrder()) {
			// Local orders have no server-built form, so their info groups are built from the
			// order's own fields before fillOrderForm reads them.
			OrderFormBuilder.fillOrderInfoGroups(order);
		}

		netContainer2.hideError();
		contentView3.setVisibility(View.VISIBLE);
		scrollView.setRefreshingLabel("正在刷新订单状态...");
		scrollView.setOnRefreshListener(new PullRefreshListener(this));
		hotelNameTv.setText(order.getHotelName());
		hotelNameView.setOnClickListener(this);
		// 取消订单
		actionBtn.setOnClickListener(new OrderDetailActionListener(this));
		// 订单状态icon
		String statusDesc = order.getStatusDesc();
		statusTv.setText(statusDesc);
		updateStatusIcon(order);
		updateActionButton();

		// If the channel's config lists no "query_order" action, no query will ever end the
		// spinner started in onCreate, so it is stopped here. Errors while reading the config are
		// ignored.
		if (order.getBookingType() == Order.BOOKTYPE_CONFIG && order.isLocalOrder()) {
			// 配置中没有query_order接口时结束下拉刷新
			JSONObject taskConfig = HttpTaskConfigManager.getInstance(this)
					.getConfig(
							TypeUtils.getBindChannel(HotelUtils.getPrefix(order
									.getHid())));
			if (taskConfig != null && taskConfig.containsKey("actions")) {
				try {
					JSONObject actions = taskConfig
							.getJSONObject("actions");
					if (actions == null
							|| !actions.containsKey("query_order")) {
						scrollView.onRefreshComplete();
					}
				} catch (Exception e) {
				}
			}
			updateStatusIcon(order);
		}

		confirmTipLayout.removeAllViews();
		String tipString = order.getTips();
		confirmTipLayout.removeAllViews();

		// Tips arrive as one string with "###" between lines. A leading "·" is removed from each
		// line. Three markups are handled: a "${time}" countdown, one <a href> link, and one <c
		// color> span.
		if (!TextUtils.isEmpty(tipString)) {
			confirmTipLayout.setVisibility(View.VISIBLE);
			String[] tips = tipString.split("###");
			Order.PayInfo payInfo = order.getPayInfo();
			for (int i = 0; i < tips.length; i++) {
				String tip = tips[i];
				if (TextUtils.isEmpty(tip)) {
					continue;
				}
				if (tip.startsWith("·")) {
					tip = tip.substring(1).trim();
				}
				if (tip.contains("${time}")) {
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					TextView tipv = createTipView();
					tipv.setText(tip);
					tipv.setTextColor(getResources().getColor(
							R.color.text_strong_darkbg));
					tipv.setText(tip);
					tipv.setTextSize(14);

					// The countdown line is added only when status is 0 or 5, needPay is 2,
					// payStatus is 0, a pay-before time exists and the remaining duration is not
					// empty. If parsing fails, payBeforeDate keeps its old value.
					if (order.getStatus() == 0
							|| order.getStatus() == 5) {
						if (payInfo != null
								&& payInfo.getNeedPay() == 2
								&& payInfo.getPayStatus() == 0
								&& !TextUtils.isEmpty(payInfo.getPayBeforeTime())) {
							String payBefore = payInfo.getPayBeforeTime();
							try {
								payBeforeDate = format.parse(payBefore);
							} catch (ParseException e) {
							}
							if (!TextUtils.isEmpty(DateTimeUtil.formatDuration(
									new Date(), payBeforeDate))) {
								confirmTipLayout.addView(tipv, new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
								tipView = tipv;
								tipText = tip;
								// Removing pending ticks before sending one keeps redraws from
								// starting a second parallel countdown.
								handler.removeMessages(1);
								handler.sendEmptyMessage(1);
							}
						}
					}
				} else if (tip.contains("<a")) {
					TextView tipv = createTipView();
					String linkText = "<a href=\"";
					int linkStart = tip.indexOf(linkText);
					int linkTextStart = tip.indexOf("\">");
					int linkEnd = tip.indexOf("</a>");
					// Only the first tag is converted, and a line missing any of the three markers
					// is dropped. For the tip 查看<a href="u">规则</a>说明, link is "u", the shown text
					// is 查看规则说明, and the span covers characters 2 to 4.
					if (linkStart != -1 && linkTextStart != -1 && linkEnd != -1) {
						String link = tip.substring(linkStart + linkText
								.length(), linkTextStart);
						String text = tip
								.substring(linkTextStart + 2, linkEnd);
						String newText = tip.substring(0, linkStart) + text
								+ (linkEnd + 4 >= tip.length() ? "" : tip
										.substring(linkEnd + 4, tip.length()));
						SpannableString sp = new SpannableString(newText);
						sp.setSpan(new InnTextAppearanceSpan(this, (byte) 0),
								linkStart, linkStart + text.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						tipv.setText(sp);
						tipv.setOnClickListener(new LinkClickListener(this, link));
						confirmTipLayout.addView(tipv, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				} else if (tip.contains("<c")) {
					// 部分文字颜色
					TextView tipv = createTipView();
					String colorTag = "<c color=\"";
					int colorStart = tip.indexOf(colorTag);
					int contentStart = tip.indexOf("\">");
					int textEnd = tip.indexOf("</c>");
					// Uses the same slicing as the link case. An invalid color string makes
					// parseColor throw; the error is ignored and the text stays plain.
					if (colorStart != -1 && contentStart != -1 && textEnd != -1) {
						String color = tip.substring(colorStart
								+ colorTag.length(), contentStart);
						String text = tip
								.substring(contentStart + 2, textEnd);
						String newText = tip.substring(0, colorStart) + text
								+ (textEnd + 4 >= tip.length() ? "" : tip
										.substring(textEnd + 4, tip.length()));
						SpannableString sp = new SpannableString(newText);
						try {
							sp.setSpan(new ForegroundColorSpan(
									Color.parseColor(color)), colorStart,
									colorStart + text.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} catch (Exception e) {
						}
						tipv.setText(sp);
						confirmTipLayout.addView(tipv, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				} else {
					TextView tipv = createTipView();
					tipv.setText(tip);
					confirmTipLayout.addView(tipv, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}
		} else {
			confirmTipLayout.setVisibility(View.GONE);
		}
		hotelAddressTv.setText("详细地址：" + order.getHotelAddress());
		roomNameTv.setText(order.getRoomTypeName());
		roomNumTv.setText(order.getRoomNum() + "间");
		// Dates must be in yyyy-MM-dd form. getMonth is zero-based, so month index 2 shows as 3月.
		// If parsing fails, both views keep their earlier text.
		try {
			String checkIn = order.getCheckIn();
			String checkOut = order.getCheckOut();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date checkInDate = sdf.parse(checkIn);
			Date checkOutDate = sdf.parse(checkOut);
			checkDateTv.setText(CommonUtils.concatToString(checkInDate.getMonth() + 1,
					"月", checkInDate.getDate(), "日 - ",
					checkOutDate.getMonth() + 1, "月",
					checkOutDate.getDate(), "日"));
			daysTv.setText(DateTimeUtil.daysBetween(checkInDate, checkOutDate) + "晚");
		} catch (Exception e) {
		}
		fillOrderForm();

		// The pay button shows only for status 0 or 5 with needPay 1 or 2 and payStatus 0.
		if (order.getPayInfo() != null) {
			int needPay = order.getPayInfo().getNeedPay();
			if ((order.getStatus() == 0 || order.getStatus() == 5)
					&& (needPay == 2 || needPay == 1)
					&& (order.getPayInfo().getPayStatus() == 0)) {
				payBtn.setVisibility(View.VISIBLE);
				payBtn.setText("去支付");
				payBtn.setOnClickListener(new OrderActionClickListener(this));
			} else if ((order.getStatus() == 2 || order.getStatus() == 4)
					&& order.getHasComment() == 0) {
				payBtn.setVisibility(View.VISIBLE);
				payBtn.setText("评价订单");
				payBtn.setOnClickListener(new CommentDialogClickListener(this));

			} else {
				payBtn.setVisibility(View.GONE);
			}
		}
		// 已完成且未评价的订单可评价
		if ((order.getStatus() == 2 || order.getStatus() == 4)
				&& order.getHasComment() == 0) {
			payBtn.setVisibility(View.VISIBLE);
			payBtn.setText("评价订单");
			payBtn.setOnClickListener(new OrderCommentClickListener(this));
		} else if (order.getPayInfo() == null) {
			payBtn.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(order.getStatusTipDesc())) {
			statusTipTv.setVisibility(View.VISIBLE);
			statusTipTv.setText(order.getStatusTipDesc());
		} else {
			statusTipTv.setVisibility(View.GONE);
		}

		// The share button is set up first. For finished orders with no comment, the block below
		// relabels the same title view as a photo comment action and replaces its listener.
		if (order.getShare() == null) {
			titleBar3.showRightTextView().setTargetVisibility(View.GONE);
		} else {
			titleBar3.showRightTextView().setTargetVisibility(View.VISIBLE)
					.setTitleText("分享").setRoundBackground()
					.setClickListener(new ShowDialogClickListener(this));
		}
		// 已入住且未评价的订单可晒图点评（代替分享）
		if ((order.getStatus() == 2 || order.getStatus() == 4)
				&& order.getHasComment() == 0) {
			titleBar3.showRightTextView().setTargetVisibility(View.VISIBLE)
					.setTitleText("晒图").setRoundBackground()
					.setClickListener(new PicCommentClickListener(this));
		}

		// 检测是否有红包需要展示
		if (SixForFiveManager.getInstance().isWxMoneyEnabled() && !wxMoneyShown
				&& order.getCangetwxmoney() == 1) {
			RedPacketHelper task = new RedPacketHelper(this, order, 2);
			task.showRedPacket();
			wxMoneyShown = true;
		}
		if (showAnim) {
			// Fades the content in from half opacity over 250 ms after a refresh.
			AlphaAnimation anim = new AlphaAnimation(0.5f, 1f);
			anim.setDuration(250);
			contentView3.startAnimation(anim);
		}
	}

	/**
	 * 更新actionbtn的状态
	 */
	final void updateActionButton() {
		// Any status other than 0 or 5 is marked deletable and labeled delete. Statuses 0 and 5
		// offer cancel.
		if (order.getStatus() != 0 && order.getStatus() != 5) {
			order.setCanDel(1);
			actionBtn.setVisibility(View.VISIBLE);
			actionBtn.setText("删除订单");
		} else {
			actionBtn.setVisibility(View.VISIBLE);
			actionBtn.setText("取消订单");
		}
	}

	/**
	 * Continues the payment that payNow put off for login, but only if the login succeeded and the
	 * user really is logged in now.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event.success) {
			if (AppConstants.isLoggedIn()) {
				payNow();
			}
		}
		waitingLogin = false;
	}

	/**
	 * Opens payment at once for a logged-in user. Otherwise it starts login and waits for the
	 * LoginEvent.
	 */
	final void payNow() {
		if (AppConstants.isLoggedIn()) {
			OrderPayActivity.start(this, order);
		} else {
			PhoneLoginCommitActivity.launch(this);
			waitingLogin = true;
		}
	}

	/**
	 * Each non-empty group becomes a block with a 20dp top margin that holds a white list of
	 * read-only input rows, followed by the group's extra text with "###" turned into line breaks.
	 * Row values must be Strings for the casts below.
	 */
	void fillOrderForm() {
		if (order == null || order.getOrderFormItemGroups() == null
				|| order.getOrderFormItemGroups().size() <= 0)
			return;
		OrderFormItemGroup group;
		orderInfoForm.removeAllViews();
		for (int i = 0; i < order.getOrderFormItemGroups().size(); i++) {
			group = order.getOrderFormItemGroups().get(i);
			if (group == null || group.getItems() == null
					|| group.getItems().size() <= 0) {
				continue;
			}
			LinearLayout categoryLayout = new LinearLayout(this);
			categoryLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			categoryParams.topMargin = ViewUtility.dpToPx(this, 20);

			ArrayList<OrderFormItem> itemGroup = group.getItems();
			if (itemGroup != null) {
				int groupSize = itemGroup.size();
				if (groupSize > 0) {
					LinearLayout formItemsLayout = new LinearLayout(this);
					formItemsLayout.setOrientation(LinearLayout.VERTICAL);
					formItemsLayout.setLayoutParams(new ViewGroup.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					formItemsLayout.setBackgroundColor(Color.WHITE);
					getResources().getColor(R.color.text_weak);
					for (int j = 0; j < groupSize; j++) {
						OrderFormItem formItem = itemGroup.get(j);
						HuoliInputItem formItemView = new HuoliInputItem(this);
						formItemView.enableAutoShowArrow();
						formItemView.setLeftIconUrl(formItem.getIcon());
						formItemView.hideRightText();
						formItemView.setLabel(formItem.getKey());
						formItemView.setEditable(false);
						Object content = formItem.getValue();
						// Pure currency values such as "￥320" get the strong text color, and the
						// rmb_small style is applied only to the first character, the ￥ sign.
						if (content != null
								&& !TextUtils.isEmpty(WebUtils.findFirst(
										(String) content, "^￥\\d+$"))) {
							formItemView.setInputTextColor(getResources()
									.getColor(R.color.text_strong));
							// 这里是金额数字
							SpannableString sp = new SpannableString(
									content.toString());
							sp.setSpan(new TextAppearanceSpan(this,
									R.style.rmb_small), 0, 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							content = sp;
							formItemView.setText((CharSequence) content);
						} else if (TextUtils.equals(formItem.getType(),
								"fold")) {
							formItemView.setFoldText((String) content);
							formItemView
									.setArrowResource(R.drawable.arrow_weak_down);
						} else {
							formItemView.setText((CharSequence) content);
						}
						// The last row of each group gets position 1.
						if (j == groupSize - 1) {
							formItemView.setPosition(1);
						}
						if (formItem != null) {
							formItemView.setTag(formItem);
							// Every row type except "basic" responds to clicks, with the form item
							// stored as the row's tag for the shared listener.
							if (!TextUtils.equals(formItem.getType(),
									"basic")) {
								formItemView.setOnClickListener(itemClickListener);
							}
						}
						formItemsLayout.addView(formItemView, new ViewGroup.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					categoryLayout.addView(formItemsLayout);
				}
			}
			orderInfoForm.addView(categoryLayout, categoryParams);
			if (!TextUtils.isEmpty(group.getExtraText())) {
				String extraText = group.getExtraText();
				extraText = extraText.replace("###", "\n");
				TextView tipView = new TextView(this);
				tipView.setTextSize(12f);
				tipView.setLineSpacing(ViewUtility.dpToPx(this, 3), 1f);
				tipView.setPadding(
						getResources().getDimensionPixelSize(
								R.dimen.form_padding_left),
						ViewUtility.dpToPx(this, 8), 0, 0);
				tipView.setText(extraText);
				tipView.setTextColor(getResources()
						.getColor(R.color.text_weak));
				orderInfoForm.addView(tipView,
						ViewUtility.createFullWidthParams());
			}
		}
	}

	/**
	 * Shared by all form rows; it is created together with the activity, so it already exists when
	 * fillOrderForm runs.
	 */
	View.OnClickListener itemClickListener = new OrderItemClickListener(this);

	/**
	 * Plain tip line with bottom spacing from confirm_tip_itemmargin; each tip branch starts from
	 * one of these.
	 */
	private TextView createTipView() {
		TextView tipview = new TextView(this);
		tipview.setPadding(0, 0, 0, (int) OrderDetailActivity.this.getResources()
				.getDimension(R.dimen.confirm_tip_itemmargin));
		tipview.setTextSize(13);
		tipview.setTextColor(getResources().getColor(R.color.text_normal));
		return tipview;
	}

	/**
	 * Resolves the channel and merges request parameters the same way queryWebOrder does, but
	 * sends the cancel action. The task can be cancelled and is kept after it finishes. Results go
	 * to CancelOrderCallback and CancelStatusCallback.
	 */
	final void cancelOrder() {
		int channel = -1;
		if (order.getWebOrderInfo() != null
				&& order.getWebOrderInfo().containsKey("rule")) {
			try {
				channel = TypeUtils.getBindChannel(order.getWebOrderInfo()
						.get("rule").toString());
			} catch (Exception e) {
				channel = -1;
			}
		}
		if (channel == -1) {
			String prefix = HotelUtils.getPrefix(order.getHid());
			channel = TypeUtils.getBindChannel(prefix);

		}
		HttpTask task = HttpTask.createQuiet(this, order.getCancelAction(),
				channel);
		HashMap<String, Object> mergeParams = new HashMap<String, Object>(10);
		mergeParams.put("hotelid", order.getWebHotelId());
		mergeParams.put("order_id", order.getOutOid());
		mergeParams
				.put("username", WebSession
						.getInstance(this, channel).get("username"));
		mergeParams.put("passwd", WebSession.getInstance(this, channel)
				.get("passwd"));
		if (order.getWebOrderInfo() != null)
			mergeParams.putAll(order.getWebOrderInfo());
		mergeParams.remove("logintype");
		task.mergeParams(mergeParams);
		task.setCancelable();
		task.setRetainOnFinish();
		task.setCallback(new CancelOrderCallback(this));
		task.setCompletionListener(new CancelStatusCallback(this));
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * The checks run in order: paid with status 0 or 5, then prepayment due, then status 0, 5 or
	 * 2, then status 4, and the cancelled icon for everything else. So a paid order with status 5
	 * shows the paid icon even if its pay info is still pending.
	 */
	void updateStatusIcon(Order order) {
		Drawable drawable;
		if (order.isPayed()
				&& (order.getStatus() == 0 || order.getStatus() == 5)) {
			drawable = getResources().getDrawable(
					R.drawable.order_status_payed_icon);
			ViewUtility.setFullBounds(drawable);
			statusTv.setCompoundDrawables(null, drawable, null, null);
			statusTv.setTextColor(-289763);
		} else if (((order.getStatus() == 0 || order.getStatus() == 5)
				&& order.getPayInfo() != null
				&& order.getPayInfo().getNeedPay() == 2 && order
					.getPayInfo().getPayStatus() == 0)) {
			drawable = getResources().getDrawable(
					R.drawable.order_status_paytime_icon);
			ViewUtility.setFullBounds(drawable);
			statusTv.setCompoundDrawables(null, drawable, null, null);
			statusTv.setTextColor(getResources().getColor(
					R.color.text_strong_darkbg));
		} else if (order.getStatus() == 0
				|| order.getStatus() == 5
				|| order.getStatus() == 2) {
			int color = getResources().getColor(R.color.order_status_valid);
			drawable = getResources().getDrawable(
					R.drawable.order_status_success_icon);
			ViewUtility.setFullBounds(drawable);
			statusTv.setCompoundDrawables(null, drawable, null, null);
			statusTv.setTextColor(color);
		} else if (order.getStatus() == 4) {
			int color = getResources().getColor(R.color.order_status_finish);
			drawable = getResources().getDrawable(
					R.drawable.order_status_checkout_icon);
			ViewUtility.setFullBounds(drawable);
			statusTv.setCompoundDrawables(null, drawable, null, null);
			statusTv.setTextColor(color);
		} else {
			int color = getResources().getColor(R.color.order_status_invalid);
			drawable = getResources().getDrawable(
					R.drawable.order_status_cancel_icon);
			ViewUtility.setFullBounds(drawable);
			statusTv.setCompoundDrawables(null, drawable, null, null);
			statusTv.setTextColor(color);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Request 1: if the child screen reports the order invalid, the order is cancelled;
			// otherwise the status is re-queried with refreshing shown. Either way the caller is
			// told the order changed.
			if (requestCode == 1) {
				if (data != null
						&& data.getBooleanExtra("orderInvalid", false)) {
					cancelOrder();
				} else {
					queryWebOrder(false, true);
				}
				orderChanged = true;
			} else if (requestCode == 2) {
				// Request 2 reloads the order by its id with a progress dialog.
				queryOrderWithTip(order.getOrderId(), "正在刷新订单状态...",
						true);
			} else if (requestCode == 5) {
				if (cameraFilePath == null || order == null) {
					ToastUtil.makeToast(this, "获取图片失败~",
							ToastUtil.lengthLong).show();
					return;
				}
				openCommentPicEdit(cameraFilePath);
				// Cleared after use, so a later camera result without a new photo shows the
				// failure toast instead of reusing the old file.
				cameraFilePath = null;
			} else if (requestCode == 6) {
				if (data == null) {
					return;
				}
				ArrayList<String> selPhotos = (ArrayList<String>) data
						.getSerializableExtra("albums");

				// Only the first selected album photo is edited.
				if (selPhotos.size() > 0 && order != null) {
					String path = selPhotos.get(0);
					openCommentPicEdit(path);
				}
			}
		}
	}

	/**
	 * 打开编辑图片页面
	 * 
	 * @param path
	 */
	private void openCommentPicEdit(String path) {
		CommentPicEditActivity.start(this, path, order);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown ticks so the handler no longer updates views after destroy.
		handler.removeMessages(1);
	}

	@Override
	public final void closeActivity() {
		if (mode == 1) {
			postOrderFinish();
		} else if (mode == 2) {
			startActivity(new Intent(this, SplashActivity.class));
			this.finish();
		} else {
			Intent intent = new Intent();
			// The order goes back only when it changed, so the caller does not replace its copy
			// for nothing.
			if (orderChanged) {
				intent.putExtra("order", order);
			}
			intent.putExtra("deleteOrder", deleteOrder);
			setResult(RESULT_OK, intent);
			finish();
			ActivityAnim.enterFromLeftIfActivity(this);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restored before the superclass call, so the path is already set for the camera result
		// that follows recreation.
		cameraFilePath = savedInstanceState.getString("BUNDLE_CAMERA_FILE");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("BUNDLE_CAMERA_FILE", cameraFilePath);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Uses request code 1, so the caller gets the deleteOrder and order extras from closeActivity.
	 */
	public static void startWithOrders(Activity activity, Order order,
			ArrayList<Order> orders) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("orders", orders);
		activity.startActivityForResult(intent, 1);
		ActivityAnim.enterFromLeft(activity);
	}

	/**
	 * Mode 1 makes closing call postOrderFinish instead of returning a result.
	 */
	public static void startInMode(Activity activity, Order order) {
		Intent orderIntent = new Intent(activity, OrderDetailActivity.class);
		orderIntent.putExtra("order", order);
		orderIntent.putExtra("mode", 1);
		activity.startActivity(orderIntent);
		ActivityAnim.enterFromLeft(activity);
	}

	public static void startByOid(Activity activity, String oid, int mode) {
		Intent orderIntent = new Intent(activity, OrderDetailActivity.class);
		orderIntent.putExtra("oid", oid);
		orderIntent.putExtra("mode", mode);
		activity.startActivity(orderIntent);
		ActivityAnim.enterFromLeft(activity);
	}

	/**
	 * 通过oid跳转到订单详情页，带返回结果
	 * 
	 * @param activity
	 * @param oid
	 * @param orders1
	 */
	public static void startByOidWithOrders(Context activity, String oid,
			ArrayList<Order> orders1) {
		Intent orderIntent = new Intent(activity, OrderDetailActivity.class);
		orderIntent.putExtra("oid", oid);
		orderIntent.putExtra("orders", orders1);
		// Only an Activity can receive a result; any other context just starts the screen.
		if (activity instanceof Activity) {
			((Activity) activity).startActivityForResult(orderIntent, 1);
		} else {
			activity.startActivity(orderIntent);
		}
		ActivityAnim.enterFromLeftIfActivity(activity);
	}

	/**
	 * 通过oid跳转到订单详情页，不带返回结果
	 * 
	 * @param activity
	 * @param oid
	 */
	public static void startByOidOnly(Context activity, String oid) {
		Intent orderIntent = new Intent(activity, OrderDetailActivity.class);
		orderIntent.putExtra("oid", oid);
		activity.startActivity(orderIntent);
		ActivityAnim.enterFromLeftIfActivity(activity);
	}
}
