/*
 * Shows the details of one hotel order and lets the user pay, cancel, delete or share it. The
 * order either comes in the intent or is fetched by id through OrderQueryTask. Each successful
 * fetch replaces the order field and calls updateView, which binds every view inside a
 * pull-to-refresh list header. For order type 2, refreshOrder first runs a RegisterTask
 * "query_order" sync, and a "success" result starts a fresh fetch by id. The tips text is split
 * into lines, and any countdown line is updated once a second by the Handler until the deadline
 * passes.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.handler.OrderDeleteTask;
import com.selvavik.hotel.handler.OrderQueryTask;
import com.selvavik.hotel.handler.TaskStatus;
import com.selvavik.hotel.json.JsonUtil;
import com.selvavik.hotel.model.FormField;
import com.selvavik.hotel.model.FormGroup;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderNotice;
import com.selvavik.hotel.model.OrderPayInfo;
import com.selvavik.hotel.model.PromotionItem;
import com.selvavik.hotel.storage.PreferenceUtil;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.DateUtil;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.utility.inject.ViewInject;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.webhacker.LoginManager;
import com.selvavik.hotel.webhacker.OrderSync;
import com.selvavik.hotel.webhacker.RegisterTask;
import com.selvavik.hotel.webhacker.UrlUtils;
import com.selvavik.hotel.webhacker.WebHackerManager;
import com.selvavik.hotel.widget.ConfirmDialog;
import com.selvavik.hotel.widget.HuoliInputItem;
import com.selvavik.hotel.widget.LoadingDialog;
import com.selvavik.hotel.widget.MyPullToRefreshListView;
import com.selvavik.hotel.widget.OrderStatusLine;
import com.selvavik.hotel.widget.PromotionbarView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the address, phone, notice and comment rows; every other
 * view gets its own anonymous listener inside updateView.
 */
public class OrderDetailActivity extends OrderBaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.hotelAddress_tv, clickable = 1)
	TextView hotelAddressTv;
	@ViewInject(id = R.id.tel_view, clickable = 1)
	View telView;

	@ViewInject(id = R.id.hotelinfo_view, clickable = 1)
	View hotelInfoView;

	@ViewInject(id = R.id.order_info_form, clickable = 1)
	ViewGroup orderInfoForm;

	@ViewInject(id = R.id.comment_view, clickable = 1)
	View commentView;
	@ViewInject(id = R.id.order_commentRating, clickable = 1)
	RatingBar commentRatingBar;
	@ViewInject(id = R.id.order_comment_righttv, clickable = 1)
	TextView commentRightTv;
	@ViewInject(id = R.id.order_comment_icon, clickable = 1)
	RemoteImageView commentIconView;

	/**
	 * All order content sits in a header view of this list. Fields found in that header are only
	 * bound once ViewInjector.inject runs with the inflated header in updateView.
	 */
	@ViewInject(id = R.id.lv)
	MyPullToRefreshListView orderListView;
	@ViewInject(id = R.id.content)
	View contentView;
	@ViewInject(id = R.id.promotionbar_view)
	PromotionbarView promotionBarView;

	@ViewInject(id = R.id.NetBaseContainerView)
	NetBaseContainer netBaseContainerView;


	@ViewInject(id = R.id.orderBtnView)
	View orderBtnView;
	@ViewInject(id = R.id.channel_tv)
	TextView channelTv;
	@ViewInject(id = R.id.userrank_tv)
	TextView userRankTv;
	@ViewInject(id = R.id.btmprice_tv)
	TextView bottomPriceTv;
	@ViewInject(id = R.id.order_confirm_price_arrow)
	View priceArrowView;
	@ViewInject(id = R.id.pricerebate_tv)
	TextView priceRebateTv;
	@ViewInject(id = R.id.next_btn)
	TextView nextBtn;

	/**
	 * Starts as null and is inflated the first time updateView has an order to show.
	 */
	ViewGroup headerContainer;

	@ViewInject(id = R.id.shadow)
	View shadowView;

	/**
	 * Set only after a successful delete; mFinish always puts it in the result intent.
	 */
	boolean deleteOrder = false;

	/**
	 * Set when the pay screen returns data; it makes mFinish put the refreshed order into the
	 * result.
	 */
	boolean paySuccess = false;

	/**
	 * Read from the "mode" extra and defaults to 0. 0 finishes with a result, 1 calls
	 * sendOrderFinish, 2 opens HotelActivity. None of the start methods here set it, so callers
	 * that want 1 or 2 must add the extra themselves.
	 */
	int mode = 0;

	/**
	 * With a full Order the screen renders at once; only type 2 orders also trigger a silent sync
	 * in onCreate.
	 */
	public static void start(Activity context, Order order) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("order", order);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	/**
	 * Uses request code 1, so the caller receives the deleteOrder flag and any paid order that
	 * mFinish sets in mode 0.
	 */
	public static void startForResult(Activity context, Order order) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("order", order);
		context.startActivityForResult(intent, 1);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	/**
	 * Only the id is sent, so order is null in onCreate and the order is fetched through
	 * loadOrderById.
	 */
	public static void start(Activity context, String orderId) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("oid", orderId);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	/**
	 * The given orderType becomes the query type, because there is no Order yet to supply it (see
	 * requestOrder).
	 */
	public static void start(Activity context, String orderId, int orderType) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("oid", orderId);
		intent.putExtra("orderType", orderType);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	/**
	 * The order currently shown; each successful query replaces it in onQueryOver.
	 */
	Order order;
	String orderId;

	/**
	 * Defaults to 0 and is only consulted while order is still null.
	 */
	int orderType;

	@Override
	protected String getTag() {
		return "orderdetailview";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order = (Order) getIntent().getSerializableExtra("order");
		mode = getIntent().getIntExtra("mode", 0);
		orderType = getIntent().getIntExtra("orderType", 0);
		setContentView(R.layout.order_detail_activity, true);
		titleBar.setCenterText((CharSequence) getString(R.string.orderdetail_activity_title));
		// In mode 0 the back arrow goes through mFinish so a result is set; modes 1 and 2 call
		// sendOrderFinish directly; any other mode leaves the title bar's left click as it was.
		if (mode == 0) {
			titleBar.setLeftClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mFinish();
				}
			});
		} else if (mode == 1 || mode == 2) {
			
			titleBar.setLeftClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendOrderFinish();
				}
			});
		}
		// With no order yet, this hides the content; with an order from the intent, it renders
		// without the fade animation.
		updateView(false);
		
		promotionBarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first promotion item is used, and an empty url makes the tap do
				// nothing.
				if (!TextUtils.isEmpty(promotionBarView.getFirstPromotionItem().getUrl())) {
					WebViewActivity.start(getSelfContext(), promotionBarView.getFirstPromotionItem().getUrl());
				}
			}
		});
		// Promotion items are added only when a user model exists, under the "ordlist" key.
		if (HotelApp.getInstance().userModel != null) {
			ArrayList<PromotionItem> items = HotelApp.getInstance().userModel.getPromotionItems("ordlist");
			promotionBarView.addPromotionItems(items);
		}

		// No Order extra means the "oid" extra is loaded with a visible (non-silent) query.
		if (order == null) {
			orderId = getIntent().getStringExtra("oid");
			loadOrderById(orderId, false);
		} else {
			// Type 2 orders from the intent get a silent status sync and the list's refreshing
			// state; other types show the intent data as is.
			if (order.getOrderType() == 2) {
				// 静默刷新订单状态
				refreshOrder(true, false);
				orderListView.showRefreshing(false);
			}
		}
	}

	/**
	 * Does nothing unless the order is type 2. It sends the hotel id, order number, stored login
	 * values and the order's extra params to a "query_order" task for the order's web id. A
	 * "success" status then reloads the order by id. Silent runs are stored in queryTask so a
	 * later call can cancel them first.
	 */
	private void refreshOrder(final boolean silence, final boolean loadWeb) {
		if (order != null && order.getOrderType() == 2) {
			// 先把当前的任务取消掉，再执行
			if (queryTask != null && queryTask.getStatus() != TaskStatus.FINISHED) {
				queryTask.cancelTask();
			}
			int webId = UrlUtils.getWebId(order.getWebsite());
			final RegisterTask task = RegisterTask.create(getSelfContext(), "正在同步订单状态...", "query_order", webId);
			task.setShowDialog(false);
			// Only silent runs are kept in queryTask; tasks started by pull-to-refresh are not
			// stored, so a later call cannot cancel them.
			if (silence) {
				task.setShowDialog(false);
				task.runSilently();
				queryTask = task;
			}
			task.prepare();
			task.setParser(new CallbackParser() {
				@Override
				public boolean onExecute(BaseTask t, Map<String, Object> params,
						Map<String, Object> result) {
					// Results that arrive while the activity is finishing are ignored, but still
					// reported as handled.
					if (isFinishing()) return true;
					Object status = result.get("status");
					// On success a second network call follows: the order is queried silently by
					// id, and onQueryOver re-renders with the new data.
					if ("success".equals(status)) {
						loadOrderById(order.getOrderId(), true);
					} else {
						Toast.makeText(OrderDetailActivity.this, "订单同步未完成", Toast.LENGTH_SHORT).show();
					}
					return true;
				}
			});

			task.setCallback(new OperationCallback() {
				@Override
				public void failed(BaseTask t, int id) {
					// The field is cleared only for the silent task that set it, so a non-silent
					// run never wipes out a stored silent task.
					if (silence) {
						queryTask = null;
					}
				}

				@Override
				public void preExecute(BaseTask t, int id) {
				}

				@Override
				public void execute(BaseTask t, Object value, int id) {
					if (silence) {
						queryTask = null;
					}
					// Recolors the status bar from the current status after the task ends, because
					// the sync may have changed the status.
					updateTitleColor(order);
				}
			});

			// 设置配置项
			HashMap<String, Object> confs = new HashMap<String, Object>(10);
			confs.put("hotelid", order.getHotelId());
			confs.put("order_id", order.getOrderNo());
			confs.put("username", LoginManager.get(getSelfContext(), webId).getValue("username"));
			confs.put("passwd", LoginManager.get(getSelfContext(), webId).getValue("passwd"));
			// Extra params go in last, so any key they share, such as "hotelid", overrides the
			// value put above.
			if (order.getExtraParams() != null) {
				confs.putAll(order.getExtraParams());
			}
			task.setParams(confs);

			// 执行后台任务
			task.execute();
		}
	}

	private void loadOrderById(String orderId, boolean silence) {
		startRequest(orderId, "正在查询...", silence);
	}

	RegisterTask queryTask;

	private void startRequest(String orderId, String message, boolean silence) {
		requestOrder(orderId, message, null, silence);
	}

	/**
	 * The query type is the order's own type when there is one, otherwise the intent's orderType.
	 * Example: start(ctx, "123", 2) with no Order queries type 2.
	 */
	final void requestOrder(String orderId, String message, LoadingDialog dialog, boolean silence) {
		int order_type = orderType;
		int queryType = order != null ? order.getOrderType() : order_type;
		OrderQueryTask ot = new OrderQueryTask(this, message, orderId, queryType, new OnQueryListener() {

			@Override
			public void onQueryOver(Order result) {
				// Only success replaces the order and re-renders with a fade; on failure the old
				// order stays and only a non-empty error is toasted.
				order = result;
				updateView(true);
			}

			@Override
			public void onQueryFailed(final String error) {
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(getSelfContext(), error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		ot.setSilent(silence);
		// A dialog supplied by the caller is reused and gets this call's message.
		if (dialog != null) {
			dialog.setMessage(message);
			ot.setLoadingDialog(dialog);
		}
		ot.execute();
	}

	/** 倒计时提示的刷新 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The fields checked here are set by updateTips, so a tick that arrives before any
			// countdown tip exists does nothing.
			if (msg.what == 1 && tipView != null && tipDate != null) {
				String remain = DateUtil.getRemainTime(new Date(), tipDate);
				if (!TextUtils.isEmpty(remain)) {
					tipView.setText(tipText.replace("${time}", remain));
					sendEmptyMessageDelayed(1, 1000);
				}
			}
		}
	};

	/**
	 * Every case reads the current order field, so these taps always act on the latest query
	 * result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hotelAddress_tv : {
				// A temporary Hotel carries only the coordinates and name that the map needs.
				Hotel hotel = new Hotel();
				hotel.setLatitude(order.getLatitude());
				hotel.setLongitude(order.getLongitude());
				hotel.setName(order.getHotelName());
				BrowserUtil.showMap(this, hotel);
				break;
			}
			case R.id.hold_view :
				if (order.getNotice() != null) {
					OrderNotice notice = order.getNotice();
					// A type 2 notice opens payment and breaks before the url check; any other
					// type opens the notice url when there is one.
					if (notice.getType() == 2) {
						goToPay();
						break;
					}
					if (!TextUtils.isEmpty(notice.getUrl())) {
						WebViewActivity.start(getSelfContext(), notice.getUrl());
					}
				}
				break;
			case R.id.tel_view :
				BrowserUtil.callPhone((Context) this, order.getHotelTel());
				break;
			case R.id.comment_view :
				WebViewActivity.start(this, order.getCommentUrl());
				break;
			default :
				break;
		}
	}

	/** 布局顶部状态标题*/
	@ViewInject(id = R.id.titlebar)
	TitleBar titleBar;

	/** 状态标签*/
	@ViewInject(id = R.id.orderStatus_tv, clickable = 1)
	TextView statusTv;

	/** 布局状态时间线*/
	@ViewInject(id = R.id.orderStatusLine, clickable = 1)
	OrderStatusLine statusLine;

	/** 订单操作按钮*/
	@ViewInject(id = R.id.orderDeal_btn, clickable = 1)
	TextView dealBtn;

	/** 布局确认提醒单独放一个布局*/
	@ViewInject(id = R.id.confirmTipTV, clickable = 1)
	ViewGroup confirmTipContainer;

	@ViewInject(id = R.id.topprice_tv, clickable = 1)
	TextView topPriceTv;

	@ViewInject(id = R.id.payment_tv, clickable = 1)
	TextView paymentTv;

	@ViewInject(id = R.id.roomnum_tv, clickable = 1)
	TextView roomNumTv;

	@ViewInject(id = R.id.topuserrank_tv, clickable = 1)
	TextView topUserRankTv;

	/** 布局保留*/
	@ViewInject(id = R.id.order_hold_righttv, clickable = 1)
	TextView holdRightTv;

	@ViewInject(id = R.id.order_hold_tv, clickable = 1)
	TextView holdTv;

	@ViewInject(id = R.id.hold_view, clickable = 1)
	View holdView;

	@ViewInject(id = R.id.hold_view_line, clickable = 1)
	View holdViewLine;

	/**
	 * Main binder, called once from onCreate and again after each query; it re-sets every view and
	 * listener, so it is expected to run many times. A null order only hides the content.
	 */
	private void updateView(boolean refreshFlag) {
		if (order == null) {
			contentView.setVisibility(View.INVISIBLE);
			return;
		} else {
			// Every render of a sync-enabled order passes it to OrderSync.add again.
			if (order.isSyncEnabled()) {
				OrderSync.add(order);
			}
		}
		netBaseContainerView.hideError();

		// 分享
		titleBar.getRightButton().setImage(R.drawable.titlebar_share_img).setOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderShareData.shareData(OrderDetailActivity.this, v, order);
			}
		});

		contentView.setVisibility(View.VISIBLE);

		// The header is inflated when none exists yet or the list has lost its headers. Removing
		// the old one first keeps a single header. The pull listener runs a non-silent
		// refreshOrder, which only acts on type 2 orders.
		if (headerContainer == null || orderListView.getHeaderCount() <= 0) {
			
			orderListView.removeHeader(headerContainer);
			orderListView.setRefreshingText("正在刷新订单状态...");

			headerContainer = (ViewGroup) LayoutInflater.from(this)
					.inflate(R.layout.orderdetail_content_view, null);
			orderListView.addHeader(headerContainer);
			ViewInjector.inject(this, headerContainer, 1);
			
			orderListView.setRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh() {
					refreshOrder(false, false);
				}
			});
			
		}
		
		orderListView.setScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AsyncListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AsyncListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// 酒店信息区点击进入酒店详情
		hotelInfoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotelDetailActivity.start(OrderDetailActivity.this, order.getHotelId());
			}
		});

		dealBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the label logic further down: type 3 opens the action url, status 0 or 5
				// shows the cancel dialog, and any other status deletes the order.
				if (order.getOrderType() == 3) {
					if (order.getAction() != null && !TextUtils.isEmpty(order.getAction().getUrl())) {
						WebViewActivity.start(getSelfContext(), order.getAction().getUrl());
					}
				} else {
					if (order.getStatus() == 0 || order.getStatus() == 5) {
						// 取消订单
						showCancelDialog();
					} else {
						requestDeleteOrder();
					}
				}
			}
		});

		String nickname = order.getStatusName();
		String statusdesc = order.getStatusDesc();

		// Parentheses are added only when both parts exist: name "A" and desc "B" give "A(B)",
		// desc alone gives "B", and both empty give "".
		if (!TextUtils.isEmpty(statusdesc) && !TextUtils.isEmpty(nickname)) {
			statusdesc = "(" + statusdesc + ")";
		}
		statusdesc = TextUtils.isEmpty(statusdesc) ? "" : statusdesc;
		nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
		String status = nickname + statusdesc;

		statusTv.setText(status);
		// The server color is applied here; a color string parseColor rejects is ignored, and the
		// previous background stays.
		if (!TextUtils.isEmpty(order.getStatusColor())) {
			try {
				int color = Color.parseColor(order.getStatusColor());
				statusTv.setBackgroundColor(color);
				confirmTipContainer.setBackgroundColor(color);
			} catch (Exception e) {
			}
		}
		statusLine.setOrder(order);

		// For type 3 the button appears only with a non-empty action url, and an empty action text
		// falls back to the default label.
		if (order.getOrderType() == 3) {
			if (order.getAction() != null) {
				String dealcontent = order.getAction().getText();
				if (TextUtils.isEmpty(dealcontent))
					dealcontent = "管理订单";
				if (TextUtils.isEmpty(order.getAction().getUrl())) {
					dealBtn.setVisibility(View.GONE);
				} else {
					dealBtn.setVisibility(View.VISIBLE);
					dealBtn.setText(dealcontent);
				}
			} else {
				dealBtn.setVisibility(View.GONE);
			}
		} else {
			if (order.getStatus() == 0 || order.getStatus() == 5) {
				dealBtn.setVisibility(View.VISIBLE);
				dealBtn.setText("取消订单");
			} else {
				dealBtn.setVisibility(View.VISIBLE);
				dealBtn.setText("删除订单");
			}
		}

		// Pull-to-refresh is locked when the site config has no "actions" object or no
		// "query_order" action, since refreshOrder would run exactly that action. If no config is
		// found, refresh stays unlocked. updateTitleColor then replaces the server color with the
		// colors fixed for each status.
		if (order.getOrderType() == 2) {
			if (order.isSyncEnabled()) {
				// 没有查询进度的配置时，锁住下拉刷新
				JSONObject web = WebHackerManager.getInstance(this).getWebConfig(
						UrlUtils.getWebId(order.getWebsite()));
				if (web != null) {
					JSONObject actions = JsonUtil.optObject(web, "actions");
					if (actions == null) {
						orderListView.lock();
					} else {
						if (!actions.has("query_order")) {
							orderListView.lock();
						}
					}
				}
				updateTitleColor(order);
			}
		}

		final OrderPayInfo payInfo = order.getPayInfo();
		
		// The bottom pay bar appears only for status 0 or 5 with pay type 1 and pay state 0; in
		// every other case it is hidden.
		if (order.getStatus() == 0 || order.getStatus() == 5) {
			if (payInfo != null &&  payInfo.getPayType() == 1 && payInfo.getPayState() == 0) {
				bottomPriceTv.setText("￥" + payInfo.getPrice());
				priceArrowView.setVisibility(View.GONE);
				channelTv.setText(order.getChannel());
				if (!TextUtils.isEmpty(order.getUserRank())) {
					userRankTv.setVisibility(View.VISIBLE);
					userRankTv.setText(order.getUserRank());
				} else {
					userRankTv.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(order.getRebate())) {
					priceRebateTv.setVisibility(View.VISIBLE);
					priceRebateTv.setText(order.getRebate());
				} else {
					priceRebateTv.setVisibility(View.GONE);
				}
				orderBtnView.setVisibility(View.VISIBLE);
				nextBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						goToPay();
					}
				});
			} else {
				orderBtnView.setVisibility(View.GONE);
			}
		} else {
			orderBtnView.setVisibility(View.GONE);
		}

		// The notice row shows the arrow only for type 2, or for type 1 with a url; its click is
		// handled in onClick.
		if (order.getNotice() != null) {
			holdView.setVisibility(View.VISIBLE);
			holdViewLine.setVisibility(View.VISIBLE);
			holdView.setOnClickListener(this);
			holdTv.setText(order.getNotice().getTitle());
			holdRightTv.setText(order.getNotice().getValue());

			// A color that is missing or invalid makes parseColor throw; the exception is
			// swallowed and the current text color stays.
			try {
				holdRightTv.setTextColor(Color.parseColor(order.getNotice().getValueColor()));
			} catch (Exception e) {
			}

			if (order.getNotice().getType() == 2 || (order.getNotice().getType() == 1 && !TextUtils.isEmpty(order.getNotice().getUrl()))) {
				Drawable arrow = getResources().getDrawable(R.drawable.arrow_lightblack);
				arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
				holdRightTv.setCompoundDrawables(null, null, arrow, null);
			} else {
				holdRightTv.setCompoundDrawables(null, null, null, null);
			}
		} else {
			holdView.setVisibility(View.GONE);
			holdViewLine.setVisibility(View.GONE);
		}
		// 预订订单提示信息
		confirmTipContainer.removeAllViews();
		updateTips(order.getTips());
		BrowserUtil.bindHotelInfo(hotelInfoView, order);
		// A missing currency sign is added, so "128" becomes "￥128". The span colors the last
		// total.length() characters, which is 3..7 of the 7-character "总额：￥128", covering only the
		// amount.
		String total = order.getTotalPrice();
		if (!total.contains("￥")) {
			total = "￥" + total;
		}
		if (!TextUtils.isEmpty(total)) {
			String temp = "总额：" + total;
			SpannableString ss = new SpannableString(temp);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.price_color)),
					ss.length() - total.length(), ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			topPriceTv.setText(ss);
		}

		if (!TextUtils.isEmpty(order.getPayment())) {
			paymentTv.setVisibility(View.VISIBLE);
			paymentTv.setText(order.getPayment());
		} else {
			paymentTv.setVisibility(View.GONE);
		}
		// The room count line only shows when the count is positive.
		if (order.getRoomCount() > 0) {
			roomNumTv.setVisibility(View.VISIBLE);
			roomNumTv.setText("数量：" + order.getRoomCount() + "间");
		} else {
			roomNumTv.setVisibility(View.GONE);
		}

		hotelAddressTv.setText(order.getHotelAddress());
		hotelAddressTv.setOnClickListener(this);
		telView.setOnClickListener(this);

		// The comment row needs a comment url; its text and icon are optional and are left
		// unchanged when empty.
		if (!TextUtils.isEmpty(order.getCommentUrl())) {
			commentView.setVisibility(View.VISIBLE);
			commentView.setOnClickListener(this);

			String content = order.getCommentText();
			String textColor = order.getCommentColor();
			if (!TextUtils.isEmpty(content)) {
				commentRightTv.setText(content);
			}
			try {
				commentRightTv.setTextColor(Color.parseColor(textColor));
			} catch (Exception e) {
			}
			if (!TextUtils.isEmpty(order.getCommentIcon())) {
				commentIconView.setImageUrl(order.getCommentIcon());
			}
		} else {
			commentView.setVisibility(View.GONE);
		}

		commentRatingBar.setRating(order.getRating());

		if (!TextUtils.isEmpty(order.getUserRank())) {
			topUserRankTv.setVisibility(View.VISIBLE);
			topUserRankTv.setText(order.getUserRank());
		} else {
			topUserRankTv.setVisibility(View.GONE);
		}
		this.updateOrderForm();
		// After a query the content fades from alpha 0.5 to 1 over 250 ms; the first render in
		// onCreate passes false and skips this.
		if (refreshFlag) {
			AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
			animation.setDuration(250);
			contentView.startAnimation(animation);
		}
	}

	/**
	 * Rebuilds the form only when at least one group exists; otherwise the previous rows stay.
	 * Each non-empty group becomes a vertical block with a 15 dp top margin, an optional title
	 * header with a grey line, and a framed list of read-only rows.
	 */
	private void updateOrderForm() {
		if (order != null && order.getFormGroups() != null && order.getFormGroups().size() > 0) {
			orderInfoForm.removeAllViews();

			for (FormGroup formGroup : order.getFormGroups()) {
				// Null or empty groups are skipped, so they add no block and no margin.
				if (formGroup == null) {
					continue;
				}
				if (formGroup.getFields() == null || formGroup.getFields().size() <= 0) {
					continue;
				}
				LinearLayout groupLayout = new LinearLayout(this);
				groupLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.topMargin = DensityUtils.dip2px(this, 15.0F);
				if (!TextUtils.isEmpty(formGroup.getTitle())) {
					View topTip = LayoutInflater.from(this).inflate(R.layout.order_form_item_header, groupLayout, true);
					((TextView)topTip.findViewById(R.id.title_tv)).setText(formGroup.getTitle());
					((RemoteImageView)topTip.findViewById(R.id.icon_view)).setImageUrl(formGroup.getIconUrl());
					
					FrameLayout line = new FrameLayout(this);
					line.setBackgroundResource(R.drawable.hoteldetail_greyline);
					groupLayout.addView(line, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				ArrayList<FormField> fields = formGroup.getFields();
				if (fields != null) {
					int size = fields.size();
					if (size > 0) {
						LinearLayout innerLayout = new LinearLayout(this);
						innerLayout.setOrientation(LinearLayout.VERTICAL);
						innerLayout.setBackgroundResource(R.drawable.frame_btm);
						innerLayout.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));

						for (int i = 0; i < size; i++) {
							final FormField field = fields.get(i);
							HuoliInputItem item = new HuoliInputItem(this);
							item.setLabel(field.getLabel());
							item.setEditable(false);
							item.setValue(field.getValue());
							if (!TextUtils.isEmpty(field.getValueColor())) {
								try {
									item.setValueColor(Color.parseColor(field.getValueColor()));
								} catch (Exception e) {
								}
							}
							if (!TextUtils.isEmpty(field.getDescription())) {
								item.setDescriptionVisibility(View.VISIBLE);
								item.setDescription((CharSequence) field.getDescription());
							} else {
								item.setDescriptionVisibility(View.GONE);
							}
							// The last row drops its bottom line, so the frame's own border closes
							// the group.
							if (i == size - 1) {
								item.hideBottomLine();
							}
							if (field != null) {
								item.setTag(field);
								// Rows of any type other than "basic" open their field url through
								// itemClickListener, which reads the field back from the tag.
								if (!TextUtils.equals(field.getType(), "basic")) {
									item.setOnClickListener(itemClickListener);
								}
							}
							innerLayout.addView(item, new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
						}

						groupLayout.addView(innerLayout);
					}
				}
				orderInfoForm.addView(groupLayout, params);
			}
		}
	}

	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FormField field = (FormField) v.getTag();
			WebViewActivity.start(getSelfContext(), field.getUrl());
		}
	};

	/**
	 * Padding and text size come from dimension resources in pixels, with one fixed text color for
	 * all tips.
	 */
	private TextView createTipView() {
		TextView confirmTv = new TextView(this);
		confirmTv.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.confirm_tip_itemmargin));
		confirmTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_pay_tip));
		confirmTv.setTextColor(0xFFF8FEF9);
		return confirmTv;
	}

	/**
	 * State for the countdown Handler; only the most recently added ${time} tip keeps ticking.
	 */
	TextView tipView;
	String tipText;
	Date tipDate;

	// 提示以 ### 分隔，支持 ${time} 倒计时、<a href> 链接和 <c color> 着色标记
	private void updateTips(String tips) {
		if (!TextUtils.isEmpty(tips)) {
			if (statusLine.getVisibility() == View.GONE) {
				statusLine.setVisibility(View.VISIBLE);
			}
			confirmTipContainer.setVisibility(View.VISIBLE);
			confirmTipContainer.removeAllViews();
			String[] tipArr = tips.split("###");
			OrderPayInfo payInfo = order.getPayInfo();
			for (int i = 0; i < tipArr.length; i++) {
				String text = tipArr[i];
				if (!TextUtils.isEmpty(text)) {
					if (!text.startsWith("·")) {
						text = "· " + text;
					}
					if (text.contains("${time}")) {
						TextView confirmTv = createTipView();
						confirmTv.setText(text);
						// A countdown tip needs pay type 1 and a deadline in "yyyy-MM-dd
						// HH:mm:ss". It is added only while time remains. Removing pending
						// messages before sending keeps a single tick chain.
						if (payInfo != null &&  payInfo.getPayType() == 1 && !TextUtils.isEmpty(payInfo.getDeadline())) {
							String dateStr = payInfo.getDeadline();
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							try {
								tipDate = format.parse(dateStr);
							} catch (ParseException e) {
							}
							if (!TextUtils.isEmpty(DateUtil.getRemainTime(new Date(), tipDate))) {
								confirmTipContainer.addView(confirmTv, new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
								tipView = confirmTv;
								tipText = text;
								handler.removeMessages(1);
								handler.sendEmptyMessage(1);
							}
						}
					} else if (text.contains("<a")) {
						TextView confirmTv = createTipView();
						
						// Example: for "· see <a href=\"x\">here</a>!" the tag starts at 6, so url
						// is "x". The value "here" spans 18..22, newText becomes "· see here!",
						// and the span covers 6..10.
						int ahrefLeft = text.indexOf("<a href=\"");
						int ahrefMid = text.indexOf("\">");
						int ahrefRight = text.indexOf("</a>");
						
						// If the opening tag, the quote-bracket or the closing tag is missing, the
						// whole tip is dropped.
						if (ahrefLeft != -1 && ahrefMid != -1 && ahrefRight != -1) {
							final String url = text.substring(ahrefLeft + 9, ahrefMid);
							String value = text.substring(ahrefMid + 2, ahrefRight);
							String newText = text.substring(0, ahrefLeft) + value
									+ (ahrefRight + 4 >= text.length() ? "" : text.substring(ahrefRight + 4, text.length()));
							SpannableString ss = new SpannableString(newText);
							ForegroundColorSpan span = new ForegroundColorSpan(0xFFFFA811);
							ss.setSpan(span, ahrefLeft, ahrefLeft + value.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							confirmTv.setText(ss);
							confirmTv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (!TextUtils.isEmpty(url)) {
										WebViewActivity.start(getSelfContext(), url);
									}
								}
							});
							confirmTipContainer.addView(confirmTv, new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					} else if (text.contains("<c")) {
						TextView confirmTv = createTipView();
						
						// Works like the link branch, using the 10-character "<c color=\"" prefix.
						// A color that parseColor rejects still shows the text, just without
						// color.
						int colorLeft = text.indexOf("<c color=\"");
						int colorMid = text.indexOf("\">");
						int colorRight = text.indexOf("</c>");
						
						if (colorLeft != -1 && colorMid != -1 && colorRight != -1) {
							String color = text.substring(colorLeft + 10, colorMid);
							String value = text.substring(colorMid + 2, colorRight);
							String newText = text.substring(0, colorLeft) + value
									+ (colorRight + 4 >= text.length() ? "" : text.substring(colorRight + 4, text.length()));
							SpannableString ss = new SpannableString(newText);
							try {
								ForegroundColorSpan span = new ForegroundColorSpan(
										Color.parseColor(color));
								ss.setSpan(span, colorLeft, colorLeft + value.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} catch (Exception e) {
							}
							confirmTv.setText(ss);
							confirmTipContainer.addView(confirmTv, new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					} else {
						TextView confirmTv = createTipView();
						confirmTv.setText(text);
						confirmTipContainer.addView(confirmTv, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
			}

		} else {
			// Empty tips hide the whole tip container.
			confirmTipContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills an ENML note template read from the "EVERNOTE_ORDER" preference, or the built-in
	 * default. Each placeholder is replaced everywhere with MaskUtil.format of the matching order
	 * field. A null order gives an empty string.
	 */
	public static String buildEvernoteContent(Context context, Order order) {
		if (order == null)
			return "";
		String evernoteTemplate = PreferenceUtil.getString(context, 
				"EVERNOTE_ORDER",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
						+ "            <!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\">\n"
						+ "            <en-note>\n"
						+ "                <div><span style=\"font-size:20px;color:black;\">HOTELNAME</span></div>\n"
						+ "                <br/>\n"
						+ "                <div><span style=\"font-size:13px;color:black;\">入住时间：CHECKINDATE至CHECKOUTDATE</span></div>\n"
						+ "                <div><span style=\"font-size:13px;color:black;\">入住房型：ROOMTYPE 1间</span></div>\n"
						+ "                <div><span style=\"font-size:13px;color:black;\">房间价格：PRICE 前台付款</span></div>\n"
						+ "                <div><span style=\"font-size:13px;color:black;\">订单编号：ORDERNUMBER</span></div>\n"
						+ "                <br/>\n"
						+ "                <div><span style=\"font-size:13px;color:black;\">入住人 ：CHECKINPERSON</span></div>\n"
						+ "                <div><span style=\"font-size:13px;color:black;\">联系电话：PHONENUMBER</span></div>\n"
						+ "                <br/>\n"
						+ "                <div><span style=\"font-size:13px;color:black;\">电话：HOTELTEL</span></div>\n"
						+ "                <div><span style=\"font-size:13px;color:black;\">HOTELADDRESS</span></div>\n"
						+ "                <br/>\n"
						+ "                <en-media type=\"image/png\" hash=\"HASHSTR\"/>\n"
						+ "                <div><span style=\"font-size:12px;color:black;\">来自快捷酒店管家</span></div>\n"
						+ "            </en-note>");
		evernoteTemplate = evernoteTemplate.replace("HOTELNAME", MaskUtil.format(order.getHotelName()));
		evernoteTemplate = evernoteTemplate.replace("CHECKINDATE", MaskUtil.format(order.getCheckInDate()));
		evernoteTemplate = evernoteTemplate.replace("CHECKOUTDATE", MaskUtil.format(order.getCheckOutDate()));
		evernoteTemplate = evernoteTemplate.replace("ROOMTYPE", MaskUtil.format(order.getRoomType()));
		evernoteTemplate = evernoteTemplate.replace("PRICE", MaskUtil.format(order.getTotalPrice()));
		evernoteTemplate = evernoteTemplate.replace("ORDERNUMBER", MaskUtil.format(order.getOrderNo()));
		evernoteTemplate = evernoteTemplate.replace("CHECKINPERSON", MaskUtil.format(order.getGuestName()));
		evernoteTemplate = evernoteTemplate.replace("PHONENUMBER", MaskUtil.format(order.getContactPhone()));
		evernoteTemplate = evernoteTemplate.replace("HOTELTEL", MaskUtil.format(TextUtils.isEmpty("") ? order.getHotelTel() : ""));
		evernoteTemplate = evernoteTemplate.replace("HOTELADDRESS", MaskUtil.format(order.getHotelAddress()));
		return evernoteTemplate;
	}

	final void goToPay() {
		OrderPayActivity.start(this, order);
	}

	/**
	 * Fixed backgrounds by status: one for 0 and 5, another for 4 and 2, and grey for the rest;
	 * they override any server color set in updateView.
	 */
	private void updateTitleColor(Order order) {
		if (order.getStatus() == 0 || order.getStatus() == 5) {
			statusTv.setBackgroundColor(0xFFFF7A4D);
			confirmTipContainer.setBackgroundColor(0xFFFF7A4D);
		} else if (order.getStatus() == 4 || order.getStatus() == 2) {
			statusTv.setBackgroundColor(0xFFF2693F);
			confirmTipContainer.setBackgroundColor(0xFFF2693F);
		} else {
			statusTv.setBackgroundColor(0xFF888888);
			confirmTipContainer.setBackgroundColor(0xFF888888);
		}
	}

	/**
	 * After a successful delete the flag is set before mFinish, so a mode 0 caller receives
	 * deleteOrder true.
	 */
	private void requestDeleteOrder() {
		new OrderDeleteTask(this, order.getOrderId(), new OnDeleteListener() {
			@Override
			public void onDeleted() {
				deleteOrder = true;
				mFinish();
			}
		}).execute();
	}

	/**
	 * Cancelling works only through this dialog; the positive button dismisses it and dials the
	 * hotel number.
	 */
	private void showCancelDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this, (byte) 0);
		dialog.setMessage("请致电官方400取消订单");
		dialog.setPositiveButton("立即致电", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				BrowserUtil.callPhone(OrderDetailActivity.this, order.getHotelTel());
			}
		});
		dialog.setNegativeButton("稍候", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Only RESULT_OK is handled. Both request codes reuse the current order's id, so order must
	 * already be loaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1 : {
					if (data != null) {
						// A paid result triggers a silent reload, but paySuccess is set whenever
						// data comes back, even when the extra is false.
						if (data.getBooleanExtra("paySuccess", false)) {
							startRequest(order.getOrderId(), "正在刷新订单状态...", true);
						}
						paySuccess = true;
					}
					break;
				}
				case 2 : {
					String orderId = order.getOrderId();
					startRequest(orderId, "正在刷新订单状态...", true);
					break;
				}
				default :
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown chain so no tick touches views after the activity is destroyed.
		handler.removeMessages(1);
	}
	
	/**
	 * In mode 0 the result always carries deleteOrder, and carries the order only after
	 * paySuccess, with the slide-out animation applied after finish.
	 */
	@Override
	public void mFinish() {
		if (mode == 1) {
			this.sendOrderFinish();
		} else if (mode == 2) {
			startActivity(new Intent(this, HotelActivity.class));
			finish();
		} else {
			Intent data = new Intent();
			if (paySuccess) {
				data.putExtra("order", order);
			}
			data.putExtra("deleteOrder", deleteOrder);
			setResult(RESULT_OK, data);
			finish();
			ActivityAnim.enterFromRight(this);
		}
	}

}
