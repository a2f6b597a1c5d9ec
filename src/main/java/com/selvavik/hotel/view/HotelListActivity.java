/*
 * Shows a hotel list whose source depends on the "from" extra. With from 1 or 2 the hotels arrive
 * serialized in the intent; with from 0 they come from a result handed over through HotelApp, or
 * from a fresh HotelHandler search that starts once a location fix arrives. Every search answer
 * goes through onHotelsLoaded, which stores hotelResult, applies searchOption.filters and rebuilds
 * the list in showHotelList. The area, filter and city screens report back through
 * onActivityResult with request codes 1, 2 and 3, which reset the filters and then search again,
 * reload from requestUrl (from 2) or filter locally. On finish, a non-empty result is handed to
 * HotelActivity through HotelApp.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.adapter.OptionListAdapter;
import com.selvavik.hotel.net.error.ErrorHelper;
import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.service.ServiceManager;
import com.selvavik.hotel.handler.CityLookupTask;
import com.selvavik.hotel.handler.HotelHandler;
import com.selvavik.hotel.handler.HotelHandler.SearchOption;
import com.selvavik.hotel.handler.HotelSearchCallback;
import com.selvavik.hotel.handler.PromotionLoadTask;
import com.selvavik.hotel.location.LocationCallback;
import com.selvavik.hotel.location.LocationHelper;
import com.selvavik.hotel.model.BannerInfo;
import com.selvavik.hotel.model.BusinessItem;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.FunnelFilter;
import com.selvavik.hotel.model.FunnelOption;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.HotelListAdapter;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.webhacker.LoginManager;
import com.selvavik.hotel.webhacker.UrlUtils;
import com.selvavik.hotel.webhacker.view.HotelRegisterActivity;
import com.selvavik.hotel.widget.FixHeightListView;
import com.selvavik.hotel.widget.LoadingDialog;
import com.selvavik.hotel.widget.PromotionbarView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotelListActivity extends HuoliActivity implements
		View.OnClickListener, HotelSearchCallback, LocationCallback {
	View groupView, groupSelView, groupSepline, fullContentShadow,
			contentShadow;
	TextView groupNameTv;
	ImageView groupArrow;
	View groupSearchView, groupFunnelView, groupSortView, contentView;
	TextView groupFunnelTv;
	ListView listView;
	ArrayList<Hotel> hotels;
	TextView cityTv, titleTv;
	HotelListAdapter adapter;
	TextView footerView;
	TitleBar titleBar;
	/**
	 * hotelMode comes from the "HOTEL_MODE" extra and goes to the adapter and the detail page.
	 * from chooses the screen mode: 0 searches, 1 shows a fixed title and a map text button, and 2
	 * shows a map icon, promotions and URL-based reloads.
	 */
	int hotelMode = 0, from = 0;
	String city, date;
	Location location;
	String groupName;
	View noHotelView, funnelNotNullView;
	SearchOption searchOption; // 搜索选项
	LocationHelper locationHelper;
	private ServiceManager tracker;
	PromotionbarView promotionBarView;
	/**
	 * Filter definitions held weakly. While this is null or has been cleared, tapping the filter
	 * bar loads the definitions again through FunnelLoadTask.
	 */
	WeakReference<FunnelFilter> funnelRef;
	TextView bottomBannerView;
	HotelSearchResult hotelResult;
	NetBaseContainer netBaseContainer;
	HotelHandler hotelHandler;
	/**
	 * requestUrl is used only by loadHotelsFromUrl. sortOrder is the label of the chosen sort
	 * option: it is passed to sortHotels and preselected in the sort popup.
	 */
	String requestUrl, sortOrder;
	BroadcastReceiver receiver;
	/**
	 * Holds the hotelIds string that loadOrRegister was given while the user is sent to register.
	 */
	String pendingCity;
	/**
	 * Set by the first onHotelsLoaded call, whether it succeeded or failed. mFinish returns a
	 * result only when it is true.
	 */
	boolean hasResult = false;

	/** 已登录则直接加载，否则先打开注册页并等待注册结果 */
	static void loadOrRegister(HotelListActivity activity, String hotelIds) {
		// The source type parsed from the ids picks which LoginManager instance checks the login.
		// The receiver is created only once and reused, and onDestroy unregisters it.
		int sourceId = UrlUtils.getType(hotelIds);
		if (LoginManager.getInstance(activity, sourceId).isLogin()) {
			activity.loadUserHotels(hotelIds);
		} else {
			activity.pendingCity = hotelIds;
			if (activity.receiver == null) {
				activity.receiver = new RegisterResultReceiver(activity,
						sourceId);
			}
			HotelRegisterActivity.startIfNeeded(activity, hotelIds, activity.receiver);
		}
	}

	/** 按 "|" 拆分团购名称 */
	static String[] splitGroupNames(String groupNames) {
		// The bar is escaped because split takes a regex, and a bare "|" would split between every
		// character. For example, "A|B" gives ["A", "B"].
		return groupNames.split("\\|");
	}

	@Override
	protected String getTag() {
		return "hotellistview";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving city, location and from lets onCreate restart the search after the process was
		// killed, when the result held by HotelApp is gone.
		outState.putString("city", city);
		outState.putParcelable("currentLocation", location);
		outState.putInt("from", from);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both objects must exist before the branches below, because they may call searchHotels.
		searchOption = new SearchOption();
		hotelHandler = new HotelHandler();

		tracker = HotelApp.getInstance().database;
		hotelMode = this.getIntent().getIntExtra("HOTEL_MODE", 0);
		from = this.getIntent().getIntExtra("from", 0);
		city = this.getIntent().getStringExtra("city");
		requestUrl = this.getIntent().getStringExtra("requestUrl");
		// May be null. In that case the filter hint below stays hidden and no filtering is
		// applied.
		HashMap<Integer, ArrayList<FunnelOption>> funnels = (HashMap<Integer, ArrayList<FunnelOption>>) this
				.getIntent().getSerializableExtra("funnels");
		searchOption.filters = funnels;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			location = bundle.getParcelable("currentLocation");

		}
		setContentView(R.layout.hotel_list_activity);
		AQuery viewHolder = new AQuery(this);

		titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		titleBar.setLeftClick(new TitleBarBackListener(this));

		// cityTv and titleTv are created only outside the from == 1 branch, so they stay null in
		// that mode. Later code checks titleTv, and checks cityTv in the area result, before using
		// them.
		if (from == 1) {
			titleBar.showRightTextView().setTitleText("地图查看")
					.setClickListener(new MapViewClickListener(this));
			titleBar.setCenterText("团购适用酒店");
		} else {

			View titleView = LayoutInflater.from(this).inflate(
					R.layout.titlebar_title_view, null);
			cityTv = (TextView) titleView.findViewById(R.id.cityTv);
			cityTv.setText(city);
			titleTv = (TextView) titleView.findViewById(R.id.title_tv);
			titleTv.setText("酒店列表");
			titleView.setOnClickListener(this);
			titleBar.setCenterView(titleView);

			if (from == 2) {
				titleBar.showRightTextView()
						.setIconRes(R.drawable.hotel_list_showmap)
						.setClickListener(new ShowMapClickListener(this));
			}
		}
		noHotelView = this.findViewById(R.id.noHotel);
		listView = (ListView) findViewById(R.id.hotelListView);
		listView.setOnItemClickListener(new HotelItemClickListener(this));
		// 增加footer
		footerView = new TextView(this);
		footerView.setText("查看更多酒店...");
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, DensityUtils.dp2px(this, 20.0F), 0,
				DensityUtils.dp2px(this, 30.0F));
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		listView.addFooterView(footerView);

		fullContentShadow = viewHolder.id(R.id.fullcontentshadow).getView();
		contentShadow = viewHolder.id(R.id.contentshadow).getView();
		groupSepline = viewHolder.id(R.id.group_sepline).getView();
		groupSelView = viewHolder.id(R.id.group_sel_view).getView();
		groupView = viewHolder.id(R.id.group_view).clicked(this).getView();
		groupNameTv = viewHolder.id(R.id.groupname_tv).getTextView();
		groupArrow = viewHolder.id(R.id.group_arrow).getImageView();

		groupSearchView = viewHolder.id(R.id.group_search_view).clicked(this)
				.getView();

		groupFunnelTv = viewHolder.id(R.id.groupfunnel_tv).getTextView();

		groupFunnelView = viewHolder.id(R.id.group_funnel_view).clicked(this)
				.getView();
		groupSortView = viewHolder.id(R.id.group_sort_view)
				.clicked(this).getView();
		// 筛选条件不为空则显示提示
		funnelNotNullView = viewHolder.id(R.id.funnel_notnull).getView();
		// The hint shows only when filters came with the launching intent.
		if (searchOption.filters != null && searchOption.filters.size() > 0) {
			funnelNotNullView.setVisibility(View.VISIBLE);
		}
		contentView = findViewById(R.id.content_view);
		netBaseContainer = (NetBaseContainer) findViewById(R.id.mNetBaseContainer);
		promotionBarView = (PromotionbarView) findViewById(R.id.promotionbar_view);
		bottomBannerView = (TextView) findViewById(R.id.btmbanner_view);

		// The intent's result is shown as is, with today's date. When the group names hold several
		// entries, the first group is selected and only its hotels are listed. For example, "A|B"
		// gives groupName "A". A single name without "|" leaves groupName null, and the group bar
		// stays hidden.
		if (from == 1 || from == 2) {
			date = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
			hotelResult = (HotelSearchResult) getIntent()
					.getSerializableExtra("HOTELS");
			if (hotelResult != null) {
				String groupNames = hotelResult.getGroupNames();
				if (!TextUtils.isEmpty(groupNames) && groupNames.contains("|")) {
					groupName = groupNames.split("\\|")[0];
					hotels = hotelResult.getHotelsByGroup(groupName);
				} else {
					hotels = hotelResult.getHotels();
				}

				if (titleTv != null && !TextUtils.isEmpty(hotelResult.getTitle())) {
					titleTv.setText(hotelResult.getTitle());
				}
			}
			netBaseContainer.hideError();
			contentView.setVisibility(View.VISIBLE);
			showHotelList();

		} else {
			// takeInstance fetches the result that launchWithFunnels stored under this class. It
			// is then narrowed by the filters that came with the intent.
			date = this.getIntent().getStringExtra("date");
			hotelResult = (HotelSearchResult) HotelApp.getInstance()
					.takeInstance(this.getClass());
			hotels = hotelResult == null ? null : hotelResult
					.getFilteredHotels(searchOption.filters);
			// No handed-over result but saved state exists, so the process was restarted. The
			// search runs right away with the saved location, and no new location fix is needed.
			if (hotels == null && savedInstanceState != null) {
				// 启动时被杀掉后恢复
				this.from = savedInstanceState.getInt("from");
				if (this.from == 0) {
					this.from = 0;
				}
				city = savedInstanceState.getString("city");
				location = savedInstanceState.getParcelable("currentLocation");
				searchOption.location = location;
				searchHotels();
				netBaseContainer.showLoading();
			} else {
				// With no result and no saved state, locating comes first. onLocationChanged then
				// starts the search.
				if (hotels == null) {
					this.startLocating();
				} else {
					netBaseContainer.hideError();
					contentView.setVisibility(View.VISIBLE);
					showHotelList();
				}
			}
			// 如果没有城市，尝试获取
			if (TextUtils.isEmpty(city) && location != null) {
				CityLookupTask cityLookup = new CityLookupTask(this, location,
						new CityLocatedCallback(this));
				cityLookup.locate();

			}
		}

		// 初始化团购选择条
		updateGroupBar();

		// 初始化优惠产品条
		updatePromotions();

		// 初始化排序选项为默认
		sortOrder = "距离由近到远";
		// 信息收集 [酒店列表页]
		Map<String, String> m = Analytics.newParams();
		// hotelMode 0 is tracked as the all-day room type, and any other value as the day-room
		// type.
		m.put("type", hotelMode == 0 ? "全日房" : "日房");
		Analytics.track("hotellist", m);
	}

	/**
	 * The helper is created once, with this activity as its callback, so every fix reaches
	 * onLocationChanged. The loading state stays until a result or an error replaces it.
	 */
	final void startLocating() {
		if (locationHelper == null) {
			locationHelper = new LocationHelper(this);
			locationHelper.setCallback(this);
		}
		locationHelper.start();
		netBaseContainer.showLoading();
	}

	@Override
	protected void mFinish() {
		// A result goes back only after a search response arrived and hotels exist. The result
		// itself travels through HotelApp under the HotelActivity key, and only the location
		// travels in the intent.
		if (hotelResult != null && hotelResult.getAllHotels() != null
				&& hotelResult.getAllHotels().size() > 0 && hasResult) {
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("location", location);
			i.putExtras(bundle);
			HotelApp.getInstance().putInstance(hotelResult,
					HotelActivity.class);
			this.setResult(Activity.RESULT_OK, i);
		}
		super.mFinish();
		ActivityAnim.overrideTransition(this, R.anim.activity_right_show,
				R.anim.activity_right_dismiss);
	}

	/** 初始化团购条 */
	final void updateGroupBar() {
		// The group name and its separator show only when groupName is set. That happens only in
		// modes 1 and 2, when the names contain "|".
		groupSelView.setVisibility(View.VISIBLE);// groupSelView
		// 初始化团购标题及数据
		if (!TextUtils.isEmpty(groupName)) {
			groupSepline.setVisibility(View.VISIBLE);
			groupView.setVisibility(View.VISIBLE);
			groupNameTv.setText(groupName);
		} else {
			groupSepline.setVisibility(View.GONE);
			groupView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化酒店列表的优惠产品
	 */
	final void updatePromotions() {
		// Only mode 2 shows promotions and the bottom banner. The banner is hidden when the result
		// has no BannerInfo.
		if (hotelResult != null && from == 2) {
			// 优惠信息
			ArrayList<HotelPromotion> promotions = hotelResult.getPromotions();
			promotionBarView.addPromotions((ArrayList<HotelPromotion>) null);
			if (promotions != null && promotions.size() > 0) {
				promotionBarView
						.setOnClickListener(new PromotionBarClickListener(this));
				promotionBarView.addPromotions(promotions);
			}
			// 底部促销信息条
			BannerInfo bInfo = hotelResult.getBannerInfo();
			if (bInfo != null) {
				bottomBannerView.setVisibility(View.VISIBLE);
				bottomBannerView.setText(bInfo.getText());
				ViewUtils.highlight(bottomBannerView);
				bottomBannerView.setOnClickListener(new BannerClickListener(
						this, bInfo));
			} else {
				bottomBannerView.setVisibility(View.GONE);
			}
		}
	}

	/** 初始化酒店列表 */
	final void showHotelList() {
		// An empty or missing list shows the no-hotel view and returns. Any earlier adapter stays
		// attached to the hidden list.
		if (hotels == null || hotels.size() <= 0) {
			noHotelView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		if (!TextUtils.isEmpty(sortOrder)) {
			// A new adapter is built on every call. The footer is removed when there is nothing
			// more to load, and it is re-added as a non-selectable footer when it was removed
			// earlier.
			hotels = HotelSearchResult.sortHotels(sortOrder, hotels);
		}
		noHotelView.setVisibility(View.GONE);

		adapter = new HotelListAdapter(this, listView, hotels, hotelMode);
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		if (!adapter.hasMore()) {
			listView.removeFooterView(footerView);
		} else {
			if (listView.getFooterViewsCount() <= 0)
				listView.addFooterView(footerView, null, false);
		}

		// Fades the list in from half opacity to full opacity over 500 ms.
		AlphaAnimation a = new AlphaAnimation(0.5f, 1.0f);
		a.setDuration(500);
		listView.startAnimation(a);
	}

	/**
	 * Loads hotels for the given ids through PromotionLoadTask, and PromotionsLoadListener handles
	 * what comes back. loadOrRegister calls it once the user is logged in.
	 */
	final void loadUserHotels(String hotelIds) {
		PromotionLoadTask loadTask = new PromotionLoadTask(this, hotelIds);
		loadTask.setListener(new PromotionsLoadListener(this));
		loadTask.startTask();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes match the start calls in onClick: 1 comes from SearchPlaceActivity, 2
		// from FunnelActivity and 3 from CityListActivity. Cancelled screens change nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1: // 选择商圈
				if (data != null) {
					BusinessItem business = (BusinessItem) data
							.getSerializableExtra("business");
					if (business != null) {
						Logger.log(
								"HotelListActivity",
								"selectBusiness:lat:"
										+ business.getLatitude() + " lnt:"
										+ business.getLongitude());
						// Clearing searchOption first makes searchHotels refill the location from
						// the field and the check-in date from the last result.
						resetFunnels();
						City cityItem = (City) data
								.getSerializableExtra("cityItem");
						if (cityItem != null) {
							city = cityItem.getName();
							if (cityTv != null)
								cityTv.setText(city);
						}

						// Only positive coordinates trigger a reload. A business area at latitude
						// 0 updates the city name alone and shows the old list.
						if (business.getLatitude() > 0
								&& business.getLongitude() > 0) {
							Location l = new Location("");
							l.setLatitude(business.getLatitude());
							l.setLongitude(business.getLongitude());
							location = l;
							if (from == 2) { 
                                loadHotelsFromUrl();
							} else {
								searchOption.location = l;
								searchHotels();
							}
							// Without a city item, the city name is resolved from the new
							// coordinates.
							if (cityItem == null) {
								CityLookupTask cityLookup = new CityLookupTask(
										this, location,
										new LocationResolveCallback(this));
								cityLookup.locate();
							}
						}
					}
				}
				break;
			case 2: // 筛选条件 酒店筛选

				if (data != null) {
					HashMap<Integer, ArrayList<FunnelOption>> funnels = (HashMap<Integer, ArrayList<FunnelOption>>) data
							.getSerializableExtra("funnels");
					// Mode 2 filters the current group's hotels locally and does not search again.
					// showHotelList then sorts and redraws them.
					if (from == 2) { 
                        searchOption.filters = funnels;
						hotels = HotelSearchResult.filterHotels(
								hotelResult.getHotelsByGroup(groupName),
								funnels);
						showHotelList();
						return;
					}
					// Non-empty filters start a filtered search and show the hint. An empty or
					// missing filter map starts an unfiltered search and hides the hint.
					if (funnels != null && funnels.size() > 0) {
						resetFunnels();
						searchOption.filters = funnels;
						searchHotels();
						funnelNotNullView.setVisibility(View.VISIBLE);
					} else {
						resetFunnels();
						searchHotels();
						funnelNotNullView.setVisibility(View.GONE);
					}
				} else {
					resetFunnels();
					searchHotels();
					funnelNotNullView.setVisibility(View.GONE);
				}

				break;

			case 3: // 选择城市
				if (data != null) {
					Bundle extras = data.getExtras();
					City actCity = (City) extras.getSerializable("city");
					if (actCity != null) {
						// The chosen city's coordinates become the new search location.
						Location l = new Location("");
						l.setLatitude(Double.valueOf(actCity.getLatitude()));
						l.setLongitude(Double.valueOf(actCity.getLongitude()));
						location = l;
						city = actCity.getName();
						cityTv.setText(actCity.getName());
						if (from == 2) { 
                            loadHotelsFromUrl();
						} else {
							searchOption.location = l;
							searchHotels();
						}
					}
				}
				break;

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			mFinish();
			break;
		case R.id.reTryTv:
		case R.id.errorMsgTv: // the error text of widget.NetBaseContainer is its retry button
			searchHotels();
			break;
		case R.id.titlebar_center_view:
			// 选择城市
			CityListActivity.start(this, 3);
			break;

		// The popup opens only when there are several groups, with the current group name
		// preselected. Picking an item goes to GroupItemClickListener.
		case R.id.group_view: {
			// 显示团购列表
			String groupNames = hotelResult.getGroupNames();
			if (!TextUtils.isEmpty(groupNames) && groupNames.contains("|")) {
				FixHeightListView listview = new FixHeightListView(this);
				listview.setBackgroundColor(Color.WHITE);
				listview.setCacheColorHint(Color.WHITE);
				listview.setDividerHeight(0);
				listview.setSelector(R.drawable.list_item_transparent_selector);
				listview.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				PopupWindow window = BrowserUtil.createPopup(listview,
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						R.style.popup_sliddown);
				window.setOnDismissListener(new GroupPopupDismissListener(this));

				OptionListAdapter adapter = new OptionListAdapter(
						this, groupNames.split("\\|"), groupNameTv
								.getText().toString());
				listview.setAdapter(adapter);
				listview.setOnItemClickListener(new GroupItemClickListener(
						this, window));

				window.showAsDropDown(groupSelView);

				// The group label and arrow are highlighted, and the content is shaded, while the
				// popup is open.
				groupNameTv.setTextColor(0xFFFF5005);
				groupArrow.setImageResource(R.drawable.hotel_list_group_arrow_sel);
				contentShadow.setVisibility(View.VISIBLE);// 阴影
			}
		}
			break;
		// goto 搜索页面
		case R.id.group_search_view: {
			SearchPlaceActivity.start(this, city, 1);
		}
			break;
		case R.id.group_funnel_view: {
			// 信息收集-筛选 [点击从列表进入筛选]
			Analytics.track("filter", Analytics.param("from", "列表"));
			// With cached filter definitions, the current group's hotels go to FunnelActivity
			// through HotelApp, and the reply comes back as request code 2. Without them, the
			// definitions for the city are loaded first.
			FunnelFilter hotelFilter = null;
			if (funnelRef == null) {
				hotelFilter = null;
			} else {
				hotelFilter = funnelRef.get();

			}
			if (hotelFilter != null) {
				HotelSearchResult groupResult = new HotelSearchResult();
				groupResult.setHotels(hotelResult
						.getHotelsByGroup(groupName));
				HotelApp.getInstance().putInstance(groupResult, FunnelActivity.class);
				FunnelActivity.start(this, hotelFilter, searchOption, 2);
			} else {
				FunnelLoadTask funnelLoad = new FunnelLoadTask(this, city);
				funnelLoad.setSuccessListener(new FunnelLoadSuccessListener(
						HotelListActivity.this));
				funnelLoad
						.setErrorListener(new FunnelLoadErrorListener(this));
				funnelLoad.execute();
			}
		}
			break;
		case R.id.group_sort_view: {
			// The sort popup rises from the bottom with the current sortOrder preselected. The
			// full-screen shadow covers the content while it is open.
			FixHeightListView listview = new FixHeightListView(this);
			listview.setBackgroundColor(Color.WHITE);
			listview.setCacheColorHint(Color.WHITE);
			listview.setDividerHeight(0);
			listview.setSelector(R.drawable.list_item_transparent_selector);
			listview.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			PopupWindow window = BrowserUtil.createPopup(listview,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					R.style.popup_slidup);
			window.setOnDismissListener(new SortPopupDismissListener(this));
			listview.setAdapter(new OptionListAdapter(this,
					OptionListAdapter.SORT_OPTIONS, sortOrder));
			listview.setOnItemClickListener(new SortOptionClickListener(this,
					window));

			window.showAtLocation(groupSortView, Gravity.BOTTOM, 0, 0);

			fullContentShadow.setVisibility(View.VISIBLE);
		}
			break;
		}
	}

	/** 从url加载酒店信息 */
	final void loadHotelsFromUrl() {
		// Nothing happens when no request URL came with the intent.
		if (!TextUtils.isEmpty(requestUrl)) {
			// 重置筛选条件
			resetFunnels();
			String url = requestUrl;
			// 修改城市及经纬度
			if (location != null) {
				// The greedy ".*" matches the last "city=". Only that parameter's value is then
				// replaced, at the matched position. For
				// example "?city=bj&lat=39.9&lnt=116.4" with city "sh" at (31.2, 121.5) becomes
				// "?city=sh&lat=31.2&lnt=121.5".
				Pattern p = Pattern.compile(".*city=([^&]*)");
				Matcher m = p.matcher(url);
				if (m.find()) {
					url = url.substring(0, m.start(1)) + city + url.substring(m.end(1));
				}
				// The same replacement runs for lat and then lnt. A parameter missing from the URL
				// is not added.
				p = Pattern.compile(".*lat=([^&]*)");
				m = p.matcher(url);
				if (m.find()) {
					url = url.substring(0, m.start(1)) + location.getLatitude() + url.substring(m.end(1));
				}

				p = Pattern.compile(".*lnt=([^&]*)");
				m = p.matcher(url);
				if (m.find()) {
					url = url.substring(0, m.start(1)) + location.getLongitude() + url.substring(m.end(1));
				}
			}

			// The task gets the rewritten URL and the location, and HotelsLoadListener handles the
			// hotels it returns.
			UrlHotelsLoadTask hotelsLoadTask = new UrlHotelsLoadTask(this, url,
					location);
			hotelsLoadTask.setListener(new HotelsLoadListener(this));
			hotelsLoadTask.execute();
		}
	}

	/** 查询酒店 */
	private void searchHotels() {
		// Missing search fields are filled from the current location and from the check-in date of
		// the last result. The search then reports back to onHotelsLoaded.
		if (searchOption.location == null) {
			searchOption.location = location;
		}
		if (TextUtils.isEmpty(searchOption.checkInDate)) {
			if (hotelResult != null) {
				searchOption.checkInDate = hotelResult.getDate();
			}
		}

		hotelHandler.searchWithDialog(this, searchOption, this, true);
	}

	/** 重置筛选底部条件及筛选条件筛选 */
	private void resetFunnels() {
		// Clears location, date, city, sort and filters, so the next searchHotels starts from
		// defaults. It also hides the filter hint.
		searchOption.location = null;
		searchOption.checkInDate = null;
		searchOption.city = null;// 日期，城市
		searchOption.sortOrder = 0;
		searchOption.filters = null;
		funnelNotNullView.setVisibility(View.GONE);
	}

	@Override
	public final void onHotelsLoaded(HotelSearchResult result, String message,
			Exception ex) {
		// The result is stored unless a failure leaves the earlier list shown, and hasResult is set
		// on failure too.
		hasResult = true;
		if (result == null || result.getHotels() == null
				|| result.getHotels().size() <= 0) {
			// Without a server message, the text is built from the exception and shown only on the
			// error page. A server message is shown as a toast.
			if (TextUtils.isEmpty(message)) {
				message = ErrorHelper.getErrorMessage(getSelfContext(), ex);
			} else {
				ToastUtil.makeText(getSelfContext(), message).show();
			}
			// The error page replaces the content only while no list has been shown. Otherwise the
			// earlier list stays visible.
			if (adapter == null) {
				this.hotelResult = result;
				contentView.setVisibility(View.GONE);
				netBaseContainer.showError(message, this);
			}
			return;
		}
		this.hotelResult = result; // 保存结果
		// Filters chosen earlier still apply to the new result.
		hotels = result.getFilteredHotels(searchOption.filters);
		netBaseContainer.hideError();
		contentView.setVisibility(View.VISIBLE);
		showHotelList();
	}

	/** 打开酒店详情 */
	public final void openHotelDetail(Hotel hotel) {
		if (hotel != null) {
			// tuan is 1 only when the result's type is "tuan". The result's check-in and check-out
			// dates are copied onto the hotel before the detail page opens.
			int tuan = TextUtils.equals(hotelResult.getType(), "tuan") ? 1 : 0;

			hotel.setCheckIn(hotelResult.getCheckInDate());
			hotel.setCheckOut(hotelResult.getCheckOutDate());
			HotelDetail.launch(this, hotel, hotelMode, true, tuan);
			ServiceManager.reportHotelClick();
		}
	}

	@Override
	public final void onLocationChanged(Location location, LoadingDialog dialog) {
		// A fix starts the search. A failed fix shows an error page with a retry action, but only
		// while no list has been shown.
		if (location != null) {
			this.location = location;
			searchHotels();
		} else {
			if (adapter == null) {
				contentView.setVisibility(View.GONE);
				netBaseContainer.showError("获取位置失败~", new LocationRetryListener(
						this));
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The helper exists only after startLocating, so it is resumed and paused only in that
		// case.
		if (locationHelper != null) {
			locationHelper.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (locationHelper != null) {
			locationHelper.pause();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any search still running. The receiver exists, and is unregistered, only after
		// loadOrRegister had to send the user to register.
		if (hotelHandler != null) {
			hotelHandler.cancelSearch();
		}
		if (receiver != null)
			unregisterReceiver(receiver);

	}

	/**
	 * Passes no extras, so onCreate takes the from 0 path. It finds no stored result and starts
	 * locating.
	 */
	public static void launch(Activity current) {
		Intent intent = new Intent(current, HotelListActivity.class);
		current.startActivityForResult(intent, 8);
		ActivityAnim.enterFromLeftIfActivity(current);
	}

	/**
	 * The result travels through HotelApp instead of the intent, and onCreate takes it back with
	 * takeInstance under this class. Request code 8 receives the result that mFinish sets.
	 */
	public static void launchWithFunnels(Activity current,
			HotelSearchResult result, String date, int hotelMode, String city,
			Location location,
			HashMap<Integer, ArrayList<FunnelOption>> funnels) {
		Intent intent = new Intent(current, HotelListActivity.class);

		intent.putExtra("HOTEL_MODE", hotelMode);
		intent.putExtra("date", date);
		intent.putExtra("city", city);
		intent.putExtra("currentLocation", location);
		intent.putExtra("funnels", funnels);
		HotelApp.getInstance().putInstance(result, HotelListActivity.class);

		current.startActivityForResult(intent, 8);
		ActivityAnim.overrideTransition(current, R.anim.activity_left_show,
				R.anim.activity_left_dismiss);
	}

	/**
	 * Starts mode 2 without asking for a result, so mFinish's setResult reaches no caller. current
	 * must be an Activity for the casts.
	 */
	public static void launchWithHotels(Context current, HotelSearchResult hotels,
			String requestUrl, Location location, String city) {

		Intent intent = new Intent(current, HotelListActivity.class);
		intent.putExtra("HOTEL_MODE", 0);

		intent.putExtra("HOTELS", hotels);
		intent.putExtra("from", 2);
		intent.putExtra("requestUrl", requestUrl);
		intent.putExtra("currentLocation", location);
		intent.putExtra("city", city);
		((Activity) current).startActivity(intent);
		ActivityAnim.overrideTransition((Activity) current,
				R.anim.activity_left_show, R.anim.activity_left_dismiss);
	}

};
