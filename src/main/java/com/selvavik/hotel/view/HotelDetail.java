/*
 * Shows one hotel's detail screen: a header with address, phone, image, amenity icons and a review
 * link, then either an expandable pull-to-refresh list of room groups (mode 0) or a part-time
 * price panel (any other mode). The static launch helpers put the hotel, mode, showMode and
 * isNullHotel flag into an intent, and onCreate reads them back, binds the header and, when
 * isNullHotel is true, calls requestRooms. requestRooms cancels any unfinished RoomLoadTask and
 * starts a new one that reports to roomsCallback. The package-private static helpers take the
 * activity as their first argument and read or write its fields directly: header slide, favourite
 * toggle, promotions, failure view and analytics. Receivers are unregistered in onDestroy, and the
 * promotion bar's auto-scroll follows onResume and onPause.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.adapter.RoomAdapter;
import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.service.ServiceManager;
import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.handler.FavouriteTask;
import com.selvavik.hotel.handler.RoomLoadTask;
import com.selvavik.hotel.handler.TaskStatus;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.map.MapHelper;
import com.selvavik.hotel.model.Banner;
import com.selvavik.hotel.model.BannerConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.RoomGroup;
import com.selvavik.hotel.model.RoomList;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomPrice;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.HotelKeyUtil;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.ImageShare;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.CalenderView;
import com.selvavik.hotel.widget.MyPullToRefreshListView;
import com.selvavik.hotel.widget.PromotionbarView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.SlideAnimation;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.webhacker.net.DeviceInfo;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for the address, image, service and review views, and the
 * room list's group expand and collapse listener, so the callbacks at the end route by view id or
 * group position.
 */
public class HotelDetail extends HuoliActivity implements View.OnClickListener,
        ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    TextView outWeekText;
    View calendarCenterView;
    TextView daysText;
    View partRoomWaitingProgress;
    View partRoomLoadingView;
    View partTimeRoomView;
    TextView loadingMsgText;
    View addressView;
    View addressIcon;
    View telIcon;
    View telView;
    View failView;
    ViewStub failViewStub;
    ImageView wifiImage;
    ImageView parkImage;
    ImageView subwayImage;
    View serviceView;
    PromotionbarView promotionBarView;
    ViewGroup detailParent;
    View placeholderView;
    /**
     * Cached from getIntent() in onCreate. applyLoadedHotel writes its extras through getIntent()
     * rather than through this field.
     */
    private Intent intent;
    Hotel hotel;
    /**
     * The hotel shown when the screen opened. applyLoadedHotel compares it with the current hotel
     * to decide whether to store a refreshed copy in the intent.
     */
    Hotel displayedHotel;
    /**
     * Check-in and check-out pair built from the hotel in onCreate, and only when a hotel was
     * passed. setStayDates overwrites both dates, and createCalendarPopup uses them as the initial
     * selection.
     */
    Order stayDates;
    TextView favText;
    View headerView;
    CalendarPopup calendarPopup;
    View tipView;
    TextView addressText;
    private TextView phoneText;
    MyPullToRefreshListView roomListView;
    ViewGroup loadingView;
    View waitingProgress;
    private TextView priceText;
    private TextView timeText;
    ServiceManager session;
    private RoomAdapter roomAdapter;
    private DetailListener eventHandler;
    ImageView favImage;
    TitleBar titleBar;
    String cityName;
    String districtName;
    /**
     * At most one load is kept in flight: requestRooms cancels this task if it has not finished
     * before replacing it.
     */
    RoomLoadTask roomLoadTask;
    /**
     * Filled from the curLat and curLnt extras, which only startForResultWithLocation puts in the
     * intent. When statsEnabled is true they go to the load task with hotelIdText.
     */
    String currentLatitude;
    String currentLongitude;
    String hotelIdText;
    long startTime;
    BroadcastReceiver secondaryReceiver;
    BroadcastReceiver tujiaOrderReceiver;
    int pageIndex;
    int refreshCount;
    SlideAnimation slideAnimation;
    long lastClickTime;
    RemoteImageView hotelImage;
    TextView imageTipText;
    TextView inDayText;
    TextView inWeekText;
    TextView outDayText;
    /**
     * 0 selects the day-room layout with the room list. Any other value selects the part-time
     * layout, so the list, loading and promotion fields stay null in that case.
     */
    int mode = 0;

    /**
     * When 1, applyLoadedHotel sets show mode 1 on every loaded room group.
     */
    int showMode = 0;


    public DetailListener getEventHandler() {
        return eventHandler;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public RoomAdapter getRoomAdapter() {
        return roomAdapter;
    }

    public void setRoomAdapter(RoomAdapter roomAdapter) {
        this.roomAdapter = roomAdapter;
    }

    /**
     * Built by the field initialiser, so it exists before onCreate runs. Every RoomLoadTask
     * created by requestRooms receives this same instance.
     */
    private RoomsCallback roomsCallback = new RoomsCallback(this);

    public int getMode() {
        return mode;
    }

    public Order getStayDates() {
        return stayDates;
    }


    /**
     * Starts true and is overwritten from the isNullHotel extra. When it is true, onCreate
     * requests rooms immediately. clearNullHotelFlag sets it to false.
     */
    boolean isNullHotel = true;
    /**
     * When true, applyLoadedHotel sends analytics and requestRooms passes the location to the task
     * and shows the loading indicators.
     */
    boolean statsEnabled = true;
    boolean refreshEnabled = true;
    /**
     * Created at construction, registered in onCreate for the order-full-room broadcast and
     * unregistered in onDestroy.
     */
    protected BroadcastReceiver orderFullRoomReceiver = new OrderFullRoomReceiver(this);
    boolean refreshing = false;
    /**
     * Recomputed by applyLoadedHotel each time a loaded hotel carries a room list, and used there
     * to pick the analytics status.
     */
    boolean roomsFull = true;

    // The static helpers below are invoked by the listener classes of this screen.

    static void toggleFavorite(HotelDetail detail, ImageView favImage, TextView favText, Hotel hotel) {
        // The favourite state and key come from detail.hotel. An existing favourite starts a task
        // with operation code 1 and a null string argument. Otherwise a "favour" event is logged
        // and the task gets code 0 and an empty string.
        if (detail.hotel.isFavorite()) {
            new FavouriteTask(detail, "\u6b63\u5728\u53d6\u6d88\u6536\u85cf...", 1,
                    HotelKeyUtil.getKey(detail.hotel.getHid()), hotel.getHid(), null, favText, favImage, null).start();
        } else {
            Analytics.event("favour");
            new FavouriteTask(detail, "\u6b63\u5728\u6536\u85cf\u9152\u5e97...", 0,
                    HotelKeyUtil.getKey(detail.hotel.getHid()), hotel.getHid(), "", favText, favImage, null).start();
        }
    }

    static void bindPromotions(HotelDetail detail, Hotel hotel) {
        try {
            // Runs only for a hotel with a region. Promotions come from the hotel, banners from
            // the global config under "hoteldetail". Any exception is swallowed, so a bad
            // promotion payload leaves the screen usable without the bar.
            if (hotel != null && hotel.getRegion() != null) {
                detail.promotionBarView.addPromotions(null);
                ArrayList<HotelPromotion> promotions = hotel.getPromotions();
                if (promotions != null && promotions.size() > 0) {
                    detail.promotionBarView.addPromotions(promotions);
                }
                BannerConfig bannerConfig = HotelApp.getInstance().bannerConfig;
                if (bannerConfig != null) {
                    ArrayList<Banner> banners = bannerConfig.getBanners("hoteldetail");
                    if (banners != null) {
                        detail.promotionBarView.setBanners(banners);
                    }
                }
                detail.promotionBarView.setOnClickListener(new PromotionBarClickListener(detail));
            }
        } catch (Exception e) {
        }
    }

    // Slides the header back in when it is hidden above the list.
    static void showHeader(HotelDetail detail) {
        // A negative bottom margin means the header is slid up out of view. The first call builds
        // the animation. Later calls reuse and reverse the shared instance, so its direction
        // alternates, and a running animation is left alone rather than restarted mid-slide.
        if (((LinearLayout.LayoutParams) detail.headerView.getLayoutParams()).bottomMargin < 0) {
            if (detail.slideAnimation == null) {
                detail.slideAnimation = new SlideAnimation(detail.headerView, detail.roomListView);
            } else {
                if (detail.slideAnimation.isRunning()) {
                    return;
                }
                detail.slideAnimation.reverse();
            }
            detail.headerView.startAnimation(detail.slideAnimation);
        }
    }

    /**
     * Called with a freshly loaded hotel. It marks room groups for showMode 1, recomputes
     * roomsFull and reports a detail-view analytics event. It then records the refreshed hotel in
     * the intent when it differs by id from the one displayed.
     */
    static void applyLoadedHotel(HotelDetail detail, Hotel hotel) {
        if (hotel != null) {
            RoomList roomList = hotel.getRoomList();
            if (roomList != null && roomList.getRooms() != null) {
                if (detail.showMode == 1) {
                    for (RoomGroup group : hotel.getRoomList().getRooms()) {
                        group.setShowMode(1);
                    }
                }
                // roomsFull becomes false only when the loaded hotel's id equals 1.
                detail.roomsFull = hotel.getId() != 1;
                if (detail.statsEnabled) {
                    Map map = new HashMap<>();
                    map.put("osv", "Android" + Build.VERSION.RELEASE);
                    map.put("version", "4.2.3");
                    map.put("source", AppSession.source);
                    map.put("network", DeviceInfo.getNetworkType(detail));
                    if (detail.roomsFull) {
                        // The status value is one of two fixed strings, chosen by roomsFull.
                        map.put("status", "\u6ee1");
                    } else {
                        map.put("status", "\u6709");
                    }
                    map.put("login", Analytics.loginState());
                    Analytics.putParam(map, "region", hotel.getRegion());
                    // Distance is reported only when the location client has a last fix.
                    InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
                    if (location != null) {
                        InnLocation hotelLocation = new InnLocation();
                        hotelLocation.setLatitude(detail.hotel.getLat());
                        hotelLocation.setLongitude(detail.hotel.getLnt());
                        float distance = LocationUtils.distanceBetween(location, hotelLocation);
                        // Metres to kilometres with one decimal: 1234 m gives 1.234, formatted
                        // "1.2". 500 m gives ".5", because "#" allows no leading digit.
                        map.put("distance", new DecimalFormat("#.0").format(distance / 1000.0F));
                    }
                    if (!TextUtils.isEmpty(detail.hotel.getBrand())) {
                        map.put("brand", detail.hotel.getBrand());
                        if (detail.roomsFull) {
                            // This extra key is added only for a full hotel, so brand counts can
                            // be split by status.
                            map.put("brand:status", detail.hotel.getBrand());
                        }
                    }
                    // The same map is sent twice: once under the old-user or new-user event name,
                    // then under the generic "hoteldetail" name.
                    if (AppSession.isOldUser()) {
                        Analytics.trackEvent("hoteldetail.old", map);
                    } else {
                        Analytics.trackEvent("hoteldetail.new", map);
                    }
                    Analytics.trackEvent("hoteldetail", map);
                }
            }
            // Applies only when the loaded hotel is the same hotel by isSameHotel but carries a
            // different id. The intent then holds the new hotel plus a "refresh" flag.
            if (detail.displayedHotel != null && detail.displayedHotel.isSameHotel(detail.hotel)
                    && detail.displayedHotel.getId() != detail.hotel.getId()) {
                detail.displayedHotel = detail.hotel;
                detail.getIntent().putExtra("hotel", detail.hotel);
                detail.getIntent().putExtra("refresh", true);
            }
        }
    }

    // Slides the header out when it is fully shown.
    static void hideHeader(HotelDetail detail) {
        // Mirror of showHeader: it acts only when the margin is exactly 0, meaning the header is
        // fully shown. Because both methods reverse the one shared animation, correct direction
        // depends on show and hide calls alternating.
        if (((LinearLayout.LayoutParams) detail.headerView.getLayoutParams()).bottomMargin == 0) {
            if (detail.slideAnimation == null) {
                detail.slideAnimation = new SlideAnimation(detail.headerView, detail.roomListView);
            } else {
                if (detail.slideAnimation.isRunning()) {
                    return;
                }
                detail.slideAnimation.reverse();
            }
            detail.headerView.startAnimation(detail.slideAnimation);
        }
    }

    static void shareHotel(HotelDetail detail) {
        ServiceManager manager = detail.session;
        // The service manager is initialised before the share sheet is filled and opened.
        ServiceManager.ensureInitialized();
        ImageShare share = new ImageShare(detail);
        fillShareContent(detail, share, detail.hotel);
        share.open();
    }

    /**
     * The calendar layout is inflated without a parent and handed to the popup, which preselects
     * the current stay dates. stayDates must already be set, which onCreate does only when a hotel
     * was passed.
     */
    static void createCalendarPopup(HotelDetail detail) {
        View view = ((LayoutInflater) detail.getSystemService("layout_inflater"))
                .inflate(R.layout.calender_view, null);
        detail.calendarPopup = new CalendarPopup(detail, view, new CalendarDateCallback(detail));
        detail.calendarPopup.setDates(detail.stayDates.getCheckIn(), detail.stayDates.getCheckOut());
        detail.calendarPopup.setOnDismissListener(new CalendarDismissListener(detail));
    }

    static void showRouteOptions(HotelDetail detail) {
        // The two route choices are told apart by the index given to each listener, 0 and 1.
        BrowserUtil.showRouteOptions(detail, detail.hotel, new RouteOptionListener(detail, 0),
                new RouteOptionListener(detail, 1));
    }

    /**
     * Always returns false after clearing the flag.
     */
    static boolean clearNullHotelFlag(HotelDetail detail) {
        detail.isNullHotel = false;
        return false;
    }

    /**
     * Rebuilds the footer tip from the room list's update time (an empty prefix when there is no
     * room list) plus a fixed suffix. It also resets the favourite icon and label exactly as
     * onCreate does.
     */
    static void updateFavouriteState(HotelDetail detail) {
        if (detail.hotel != null) {
            TextView tipText = (TextView) detail.tipView.findViewById(R.id.hotelTip);
            String tip = (detail.hotel.getRoomList() != null
                    ? DateTimeUtil.formatRelativeTime(detail.hotel.getRoomList().getUpdateTime()) : "")
                    + " \u4e0b\u62c9\u5237\u65b0\u623f\u6001";
            if (!TextUtils.isEmpty(tip)) {
                tipText.setText(tip);
            }
            detail.tipView.findViewById(R.id.fav_btn);
            if (detail.hotel.isFavorite()) {
                detail.favImage.setImageResource(R.drawable.hotel_fav_cancel_btn);
                detail.favText.setText("\u53d6\u6d88\u6536\u85cf");
            } else {
                detail.favImage.setImageResource(R.drawable.hotel_fav_btn);
                detail.favText.setText("\u6536 \u85cf");
            }
        }
    }

    // Posts a task for the first group whose state is 0.
    static void scheduleGroupExpand(HotelDetail detail) {
        // Posts a 100 ms delayed GroupExpandTask for only the first group whose expand state is 0,
        // then stops scanning. When no group has state 0, nothing is posted.
        if (detail.hotel != null && detail.hotel.getRoomList() != null && detail.hotel.getRoomList().getRooms() != null) {
            ArrayList<RoomGroup> groups = detail.hotel.getRoomList().getRooms();
            for (int index = 0; index < groups.size(); index++) {
                if (groups.get(index).getExpandState() == 0) {
                    HotelApp.getInstance().postDelayedRunnable(new GroupExpandTask(detail, index), 100);
                    return;
                }
            }
        }
    }

    static void showFailView(HotelDetail detail) {
        // Hides the loading view and keeps the list container visible with its list hidden, so the
        // failure view shows in its place.
        if (detail.loadingView != null) {
            detail.loadingView.setVisibility(View.GONE);
        }
        detail.roomListView.setVisibility(View.VISIBLE);
        detail.roomListView.setListVisibility(View.GONE);
        // A ViewStub inflates only once, so the inflated view is cached in failView and later
        // failures only make it visible again. The tel button uses listener code 2. Making the
        // view clickable keeps taps from reaching the views beneath.
        if (detail.failView == null) {
            detail.failView = detail.failViewStub.inflate();
            detail.failView.findViewById(R.id.telAsk).setOnClickListener(new TelClickListener(detail, (short) 2));
            detail.failView.setClickable(true);
        }
        detail.failView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTag() {
        return "hoteldetailview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts every creation of this screen in the shared session counter.
        AppSession.launchCount = AppSession.launchCount + 1;
        setContentView(R.layout.hotel_detail);
        findViewById(R.id.contentView).setDrawingCacheEnabled(false);

        eventHandler = new DetailListener(this);
        session = HotelApp.getInstance().database;
        intent = getIntent();
        // The hotel may be absent; every binding below is skipped in that case.
        hotel = (Hotel) intent.getSerializableExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL");
        // Any failure reading the remaining extras leaves the field defaults: mode 0, isNullHotel
        // true, showMode 0.
        try {
            mode = intent.getIntExtra("mode", 0);
            isNullHotel = intent.getBooleanExtra("isNullHotel", true);
            currentLatitude = intent.getStringExtra("curLat");
            currentLongitude = intent.getStringExtra("curLnt");
            showMode = intent.getIntExtra("showMode", 0);
        } catch (Exception e) {
        }
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setListener(new TitleBarListener(this, (byte) 0));
        titleBar.showCenterTitle();
        headerView = findViewById(R.id.header);
        addressText = (TextView) findViewById(R.id.hotelAddress_tv);
        addressIcon = findViewById(R.id.adrIcon);
        phoneText = (TextView) findViewById(R.id.hotelPhone_tv);
        telIcon = findViewById(R.id.telIcon);
        telView = findViewById(R.id.telView);

        hotelImage = (RemoteImageView) findViewById(R.id.hotelDetailImg);
        hotelImage.setOnClickListener(this);
        imageTipText = (TextView) findViewById(R.id.hotelimg_tip);
        addressView = findViewById(R.id.addressView);
        this.serviceView = this.findViewById(R.id.hotelServiceView);
        this.wifiImage = (ImageView) this.findViewById(R.id.equipmentWifi);
        this.parkImage = (ImageView) this.findViewById(R.id.equipmentPark);
        this.subwayImage = (ImageView) this.findViewById(R.id.equipmentSubway);
        serviceView.setOnClickListener(this);
        if (hotel != null) {
            hotelIdText = String.valueOf(hotel.getId());
            bindHotelInfo(hotel);
            stayDates = new Order(hotel);
            displayedHotel = hotel;
            cityName = hotel.getCityName();
            districtName = hotel.getDistrictName();
            // Mode 0 inflates the day-room content and wires the room list. Any other mode
            // inflates the part-time panel instead.
            if (this.mode == 0) {
                ((ViewStub) this.findViewById(R.id.dayroomhotel_content)).inflate();
                AQuery imageHolder = new AQuery(this);
                // The in-map-range flag is recomputed from the hotel id each time the screen is
                // created.
                if (MapHelper.isInMapRange(this, hotel.getHid())) {
                    hotel.setInMapRange(true);
                } else {
                    hotel.setInMapRange(false);
                }
                failViewStub = (ViewStub)this.findViewById(R.id.hoteldetail_fail_view);
                loadingMsgText = imageHolder.id(R.id.loadingViewMsg).getTextView();
                detailParent = (ViewGroup)imageHolder.id(R.id.detailParent).getView();
                loadingView = (ViewGroup)imageHolder.id(R.id.loadingView).getView();
                waitingProgress = imageHolder.id(R.id.waiting_progress).getView();
                promotionBarView = (PromotionbarView) imageHolder.id(R.id.promotionbar_view).getView();
                // The promotion bar is limited to two items.
                promotionBarView.displayCount = 2;
                // stayDates was assigned just above, so the date header views are always bound on
                // this path.
                if (stayDates != null){
                    AQuery dateHolder = new AQuery(this);
                    inDayText = dateHolder.id(R.id.inDate_day).getTextView();
                    inWeekText = dateHolder.id(R.id.inDate_week).getTextView();
                    outDayText = dateHolder.id(R.id.outDate_day).getTextView();
                    outWeekText = dateHolder.id(R.id.outDate_week).getTextView();
                    daysText = dateHolder.id(R.id.days_tv).getTextView();
                    calendarCenterView = dateHolder.id(R.id.calendar_center).getView();
                    dateHolder.id(R.id.check_inout_date).clicked(new DateChangeListener(this));
                }
                roomListView = (MyPullToRefreshListView)findViewById(R.id.todayRooms);
                roomListView.setOnGroupCollapseListener2(this);
                roomListView.setOnGroupExpandListener2(this);
                // The tip layout becomes the list footer and holds the favourite, share and UGC
                // buttons. Its initial favourite icon and label follow the hotel's current state.
                tipView = View.inflate(this, R.layout.hotel_bed_tip, null);
                favImage = (ImageView)tipView.findViewById(R.id.favImg);
                favText = (TextView)tipView.findViewById(R.id.favTv);
                roomListView.addFooterView(tipView);
                View favBtn = tipView.findViewById(R.id.fav_btn);
                if (hotel.isFavorite()) {
                    favImage.setImageResource(R.drawable.hotel_fav_cancel_btn);
                    favText.setText("\u53d6\u6d88\u6536\u85cf");
                } else {
                    favImage.setImageResource(R.drawable.hotel_fav_btn);
                    favText.setText("\u6536 \u85cf");
                }
                favBtn.setOnClickListener(new FavouriteClickListener(this));
                View shareBtn = tipView.findViewById(R.id.share_btn);
                shareBtn.setOnClickListener(new ShareClickListener(this));
                View ugcBtn = tipView.findViewById(R.id.ugc_btn);
                ugcBtn.setOnClickListener(new UgcClickListener(this));
                // Three separate listeners cover scrolling (header slide), pull-to-refresh and the
                // list's own scroll events.
                roomListView.setScrollListener(new RoomListScrollListener(this));
                this.roomListView.setRefreshListener(new RoomListRefreshListener(this));
                this.roomListView.setOnScrollListener(new RoomListLoadListener(this));
                LayoutInflater inflater = (LayoutInflater)getSystemService("layout_inflater");
                // Without rooms, the loading view is shown and the list is hidden until a load
                // completes. With rooms, the loading view is removed and an adapter is built from
                // the passed data.
                if ((hotel.getRoomList() == null) || (hotel.getRoomList().getRooms() == null) || (hotel.getRoomList().getRooms().size() == 0)) {
                    loadingView.setVisibility(View.VISIBLE);
                    roomListView.setVisibility(View.VISIBLE);
                    roomListView.setListVisibility(View.GONE);
                } else {
                    try {
                        // Removing the loading view is wrapped so that any exception from removal
                        // cannot stop the adapter from being built.
                        detailParent.removeView(loadingView);
                    } catch (Exception e) {
                    }
                    roomAdapter = new RoomAdapter(this, hotel, eventHandler,new RoomClickCallback(this),new RoomBookCallback(this));
                    if (hotel.getRoomList().getNotice() != null && !hotel.getRoomList().getNotice().equals("")) {
                        // A second copy of the tip layout carries the room-list notice as an extra
                        // footer, added only when the notice is non-empty.
                        LinearLayout bottomLayout = (LinearLayout)inflater.inflate(R.layout.hotel_bed_tip, null);
                        TextView tip = (TextView)bottomLayout.findViewById(R.id.hotelTip);
                        tip.setText(hotel.getRoomList().getNotice());
                        roomListView.addFooterLayout(bottomLayout);
                    }
                }
            } else {
                ((ViewStub)findViewById(R.id.part_time_room_Content)).inflate();
                Hotel h = hotel;
                if (h != null) {
                    partTimeRoomView = findViewById(R.id.part_time_room_view);
                    // The part-time panel starts invisible. The price and time labels are filled
                    // from the hotel's first price entry.
                    partTimeRoomView.setVisibility(View.INVISIBLE);
                    partRoomWaitingProgress = findViewById(R.id.partRoomWaiting_progress);
                    partRoomLoadingView = findViewById(R.id.partRoomloadingView);
                    priceText = (TextView)findViewById(R.id.price);
                    timeText = (TextView)findViewById(R.id.time);
                    bindPartTimePrice(h);
                }
            }
        }
        // Rooms are requested unless the launcher passed isNullHotel false.
        if (isNullHotel) {
            // Request type "f" with no extra and no message, so requestRooms falls back to the
            // default loading string.
            requestRooms(null, "f", null);
        }
        registerReceiver(this.orderFullRoomReceiver, new IntentFilter("com.selvavik.hotel.view.ORDER_FULL_ROOM_BROADCAST"));
        // Timestamp of when the screen finished creating; other code can measure from it.
        startTime = System.currentTimeMillis();


    }


    /**
     * Binds the header from the given hotel. The amenity icons use this.hotel instead, so callers
     * should set the field first when the two differ.
     */
    public void bindHotelInfo(Hotel hotel) {
        if (hotel != null) {
            String address = hotel.getAddress();
            if (!TextUtils.isEmpty(address)) {
                // Drops the trailing bracketed part of the address, with an ASCII bracket taking
                // priority over a full-width one. For example, "abc(def)" becomes "abc". A found
                // index is always below the length, so the second test never rejects.
                int index = address.lastIndexOf("(");
                int chineseIndex = address.lastIndexOf("\uff08");
                if (index != -1 && index < address.length()) {
                    address = address.substring(0, index);
                } else {
                    if (chineseIndex != -1 && chineseIndex < address.length()) {
                        address = address.substring(0, chineseIndex);
                    }
                }
                addressText.setText(address);
                // Address click opens navigation through onClick. A long press goes to its own
                // listener. Both are wired only when an address exists.
                addressView.setOnClickListener(this);
                addressView.setOnLongClickListener(new AddressLongClickListener(this));
                addressIcon.setVisibility(View.VISIBLE);
            }
            StringBuffer titleBuffer = new StringBuffer();
            // Title falls back from the name to the alternate name, and is empty when both are
            // empty.
            if (!TextUtils.isEmpty(hotel.getName())) {
                titleBuffer.append(hotel.getName());
            } else if (!TextUtils.isEmpty(hotel.getNameAlt())) {
                titleBuffer.append(hotel.getNameAlt());
            }
            titleBar.setCenterText(titleBuffer.toString());
            TextView titleTextView = titleBar.getTitleItem();
            if (hotel.getVerified() == 1) {
                // setCompoundDrawables draws nothing unless the drawable has bounds, hence
                // setBounds. Any other verified value clears the badge, so a reused title loses a
                // previous badge.
                Drawable drawable = getResources().getDrawable(R.drawable.hoteldetail_verifyed);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                titleTextView.setCompoundDrawables(null, null, drawable, null);
                titleTextView.setCompoundDrawablePadding(DensityUtils.dipToPx(this, 5.0F));
            } else {
                titleTextView.setCompoundDrawables(null, null, null, null);
            }
            String tel = hotel.getPhone();
            // The alternate phone is used only when the main one is empty. The number gets a
            // trailing space, and the tel view is wired with listener code 0.
            if (TextUtils.isEmpty(tel)) {
                tel = hotel.getTelAlt();
            }
            if (!TextUtils.isEmpty(tel)) {
                phoneText.setVisibility(View.VISIBLE);
                phoneText.setText(tel + " ");
                telView.setOnClickListener(new TelClickListener(this, (short) 0));
                telIcon.setVisibility(View.VISIBLE);
            } else {
                phoneText.setVisibility(View.INVISIBLE);
            }
            String imageUrl = hotel.getLogo();
            hotelImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null or blank logo URL shows the bundled default image instead of loading a remote
            // one.
            if (imageUrl == null || imageUrl.trim().equals("")) {
                hotelImage.setImageResource(R.drawable.hotel_default_img);
            } else {
                hotelImage.setImageUrl(imageUrl);
            }
            List photos = hotel.getPhotos();
            if ((photos != null) && (photos.size() > 0)) {
                imageTipText.setVisibility(View.VISIBLE);
                // The photo count label is formatted by MaskUtil and shown only when the photo
                // list is non-empty.
                imageTipText.setText(MaskUtil.formatPictureCount((List) hotel.getPhotos()) + " \u5f20");
            } else {
                imageTipText.setVisibility(View.GONE);
            }
            if (this.hotel != null) {
                // Each amenity flag equal to 0 shows the "none" icon variant. Any other value
                // shows the normal icon.
                if (this.hotel.hasWifi() == 0) {
                    this.wifiImage.setImageResource(R.drawable.hotel_equipment_wifi_none);
                } else {
                    this.wifiImage.setImageResource(R.drawable.hotel_equipment_wifi);
                }
                if (this.hotel.hasPark() == 0) {
                    this.parkImage.setImageResource(R.drawable.hotel_equipment_park_none);
                } else {
                    this.parkImage.setImageResource(R.drawable.hotel_equipment_park);
                }
                if (this.hotel.hasSubway() == 0) {
                    this.subwayImage.setImageResource(R.drawable.hotel_equipment_subway_none);
                } else {
                    this.subwayImage.setImageResource(R.drawable.hotel_equipment_subway);
                }
            }


            TextView wapView = (TextView) this.findViewById(R.id.hoteldetailWap_tv);
            // The review link appears only when both the wap URL and the score are non-empty. Its
            // text is the score, a fixed suffix, then the link label.
            if (!TextUtils.isEmpty(hotel.getWapUrl()) && !TextUtils.isEmpty(hotel.getScore())) {
                wapView.setOnClickListener(this);
                wapView.setVisibility(View.VISIBLE);
                String wapText = "\u67e5\u770b\u8bc4\u8bba";
                if(!TextUtils.isEmpty(hotel.getScore())){
                    wapText = hotel.getScore() + "\u5206  "+wapText;
                }
                wapView.setText(wapText);
            }else{
                wapView.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onGroupCollapse(int groupPosition) {
        // Both collapse and expand flip the group's own state and redraw, so the model tracks the
        // list's expansion in step.
        RoomGroup group = (RoomGroup) roomListView.getExpandableAdapter().getGroup(groupPosition);
        if (group != null) {
            group.toggle();
            roomAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onGroupExpand(int groupPosition) {
        RoomGroup group = (RoomGroup) roomListView.getExpandableAdapter().getGroup(groupPosition);
        if (group != null) {
            group.toggle();
            roomAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void mFinish() {
        super.mFinish();
        ActivityAnim.overrideTransition(this, R.anim.activity_right_show, R.anim.activity_right_dismiss);
    }



    public void bindPartTimePrice(Hotel hotel) {

        // Returns unless the hotel reports a price. Only the first price entry is used, and each
        // label is updated only when its source text is non-empty.
        if ((hotel == null) || (!hotel.hasPrice())) {
            return;
        }
        RoomPrice price = hotel.getPriceList().get(0);
        if ((!TextUtils.isEmpty(price.getPrice())) && (!TextUtils.isEmpty(price.getUnit()))) {
            priceText.setText(MaskUtil.format(price.getPrice(), "\u5143/", price.getUnit()));
        }
        if (!TextUtils.isEmpty(price.getTimeText())) {
            timeText.setText(price.getTimeText());
        }
    }

    public final void setStayDates(String stayDateStartString, String stayDateEndString) {
        // Both dates must be non-empty "yyyy-MM-dd" strings. They are stored in the Order before
        // parsing, so a parse failure still changes the stored dates.
        if ((TextUtils.isEmpty(stayDateStartString)) || (TextUtils.isEmpty(stayDateEndString))) {
            return;
        }
        stayDates.setCheckIn(stayDateStartString);
        stayDates.setCheckOut(stayDateEndString);
        try {
            calendarCenterView.setVisibility(View.VISIBLE);
            DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar checkInDay = Calendar.getInstance();
            checkInDay.setTime(df1.parse(stayDateStartString));
            inDayText.setText(checkInDay.get(Calendar.DAY_OF_MONTH)+"");
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays 0 to 6.
            // MONTH is zero-based, so 1 is added before the month suffix.
            inWeekText.setText(MaskUtil.format(CalenderView.weekDays[(checkInDay.get(Calendar.DAY_OF_WEEK) - 1)], "\n", Integer.valueOf(1 + checkInDay.get(Calendar.MONTH)), "\u6708"));

            long checkInMillis = checkInDay.getTimeInMillis();
            long todayMillis = df1.parse(DateTimeUtil.getNowFormatted("yyyy-MM-dd")).getTime();
            DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar checkOutDay = Calendar.getInstance();
            checkOutDay.setTime(df2.parse(stayDateEndString));
            outDayText.setText(checkOutDay.get(Calendar.DAY_OF_MONTH)+"");
            outWeekText.setText(MaskUtil.format(CalenderView.weekDays[(checkOutDay.get(Calendar.DAY_OF_WEEK) - 1)], "\n", Integer.valueOf(1 + checkOutDay.get(Calendar.MONTH)), "\u6708"));

            long checkOutMillis = checkOutDay.getTimeInMillis();
            // Whole days between the two midnights, clamped to 1..7. A 3-day gap gives 259200000 /
            // 86400000 = 3. The same date gives 0, shown as 1. A 10-day gap shows 7.
            int days = Math.min(7, Math.max(1, (int) ((checkOutMillis - checkInMillis) / 86400000L)));
            daysText.setText(String.valueOf(days));
        } catch (Exception e) {
            // A parse error is only printed, leaving whichever labels were set before the failure.
            e.printStackTrace();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refreshRooms:
                // Type "mr" loads with load type "r" and marks the task as a manual refresh.
                requestRooms(null, "mr", null);
                break;
        }

        // Reports every item as handled, including unknown ids.
        return true;
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    protected void onResume() {
        super.onResume();
        // The promotion bar exists only in mode 0, hence the null checks here and in onPause.
        if (promotionBarView != null) {
            promotionBarView.resumeAutoScroll();
        }
    }


    protected void onStart() {
        super.onStart();
    }


    protected void onPause() {
        super.onPause();
        if (promotionBarView != null) {
            promotionBarView.pauseAutoScroll();
        }
    }


    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only when its field is non-null. The order-full receiver
        // is always non-null because it is built at construction.
        if (orderFullRoomReceiver != null) {
            unregisterReceiver(this.orderFullRoomReceiver);
        }
        if (secondaryReceiver != null) {
            unregisterReceiver(this.secondaryReceiver);
        }
        if (tujiaOrderReceiver != null) {
            unregisterReceiver(this.tujiaOrderReceiver);
        }

    }


    /**
     * Cancels an unfinished load, normalises the request type and picks a loading message. It then
     * builds a task for the hotel and the current city and district, and executes it with
     * roomsCallback. this.hotel must be non-null.
     */
    public final void requestRooms(String extra, String requestType, String loadingMessage) {


        if (roomLoadTask != null) {
            if (roomLoadTask.getStatus()!= TaskStatus.FINISHED) {
                roomLoadTask.cancel();
            }
        }
        String loadType = requestType;
        // "pr" and "mr" are both sent to the task as "r". The original type still decides the
        // manual-refresh flag below, and any other type, such as "f", passes through unchanged.
        if ((TextUtils.equals("pr", requestType)) || (TextUtils.equals("mr", requestType))) {
            loadType = "r";
        }
        String loadingMsg = loadingMessage;
        // A null or empty message falls back to the refresh_room string resource.
        if (TextUtils.isEmpty(loadingMessage)) {
            loadingMsg = getString(R.string.refresh_room);
        }
        roomLoadTask = new RoomLoadTask(this, loadingMsg, this.hotel.getHid(), this.cityName, this.districtName, extra, loadType, this.hotel.getCityId(), this.hotel.getSupplierId(), this.hotel.getChannelId(), this.roomsCallback);

        if (statsEnabled) {
            roomLoadTask.setCurrentLocation(currentLatitude, currentLongitude, hotelIdText);
            roomLoadTask.setManualRefresh(false);
            // Mode 0 shows the list and its spinner with a fixed loading text. Other modes show
            // only the part-time spinner, when it exists.
            if (this.mode == 0) {
                this.roomListView.setVisibility(View.VISIBLE);
                if (waitingProgress != null) {
                    waitingProgress.setVisibility(View.VISIBLE);
                }
                if (this.loadingMsgText != null) {
                    this.loadingMsgText.setText("\u8f7b\u677e..\u52a0\u8f7d\u4e2d...");
                }
            } else if (this.partRoomWaitingProgress != null) {
                partRoomWaitingProgress.setVisibility(View.VISIBLE);
            }
        }
        // "mr" sets manual refresh to true and "pr" to false. For other types the flag is set, to
        // false, only inside the statsEnabled block above.
        if (TextUtils.equals("pr", requestType)) {
            roomLoadTask.setManualRefresh(false);
        } else if (TextUtils.equals("mr", requestType)) {
            roomLoadTask.setManualRefresh(true);
        }
        roomLoadTask.execute(new Void[0]);
    }

    public final void requestRoomsDefault(String extra, String requestType) {
        // Same as requestRooms with a null message, so the default string resource is used.
        requestRooms(extra, requestType, null);
    }


    /**
     * Fills the share sheet for the hotel: five fixed target labels, title, URL, logo, summary,
     * coordinates and name, plus a note-markup body built from a template. It then shows the
     * sheet. A null share or hotel returns without doing anything.
     */
    public static void fillShareContent(final Activity activity, ImageShare share, Hotel hotel) {
        if (share == null || hotel == null) {
            return;
        }
        share.setItems(new String[] { "\u5206\u4eab\u5230\u5fae\u4fe1", "\u5206\u4eab\u5230\u5fae\u4fe1\u670b\u53cb\u5708",
                "\u5206\u4eab\u5230\u65b0\u6d6a\u5fae\u535a", "\u5206\u4eab\u5230\u77ed\u4fe1",
                "\u6536\u85cf\u5230\u5370\u8c61\u7b14\u8bb0"});

        share.title = hotel.getShareTitle();
        share.wbTitle = share.title;
        share.url = hotel.getShareUrl();
        share.imageUrl = hotel.getLogo();
        share.summary = hotel.getShareSummary();
        // The Location is created with an empty provider name and only carries the hotel's
        // coordinates.
        Location location = new Location("");
        location.setLatitude(hotel.getLat());
        location.setLongitude(hotel.getLnt());
        share.location = location;
        share.hotelName = hotel.getName();
        share.mode = 0;
        // The note template is read from preferences with a built-in default. Its HOTELNAME,
        // HOTELSERVICE, HOTELTEL and HOTELADDRESS placeholders are replaced with MaskUtil-encoded
        // values, and HASHSTR is left for the share class.
        String content = PreferenceUtil.getString(activity, "EVERNOTE_HOTELDETAIL",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "            <!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\">\n" +
                        "            <en-note>\n" +
                        "                <div><span style=\"font-size:13px;color:black;\">HOTELNAME</span></div>\n" +
                        "                <br/>\n" +
                        "                <div><span style=\"font-size:13px;color:black;\">HOTELSERVICE</span></div>\n" +
                        "                <br/>\n" +
                        "                <div><span style=\"font-size:13px;color:black;\">\u7535\u8bdd\uff1aHOTELTEL</span></div>\n" +
                        "                <div><span style=\"font-size:13px;color:black;\">HOTELADDRESS</span></div>\n" +
                        "                <br/>\n" +
                        "                <en-media type=\"image/png\" hash=\"HASHSTR\"/>\n" +
                        "                <div><span style=\"font-size:12px;color:black;\">\u6765\u81ea\u793a\u4f8b\u5e94\u7528</span></div>\n" +
                        "            </en-note>");
        content = content.replace("HOTELNAME", MaskUtil.encode(hotel.getName()));
        StringBuilder sb = new StringBuilder();
        if (hotel.hasWifi() == 1) {
            sb.append("\u6709\u514d\u8d39wifi,");
        }
        if (hotel.hasSubway() == 1) {
            sb.append("\u9644\u8fd1\u6709\u5730\u94c1\u7ad9,");
        }
        if (hotel.hasPark() == 1) {
            sb.append("\u9644\u8fd1\u6709\u505c\u8f66\u573a,");
        }
        // A trailing comma is swapped for a newline. With wifi and park flags at 1,
        // "wifi-text,park-text," becomes "wifi-text,park-text\n". With no flags, the text stays
        // empty.
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
            sb.append("\n");
        }
        share.evernoteContent = content.replace("HOTELSERVICE", MaskUtil.encode(sb.toString())).replace("HOTELTEL", MaskUtil.encode(hotel.getPhone())).replace("HOTELADDRESS", MaskUtil.encode(hotel.getAddress()));
        share.setHotelCode(hotel.getHid());
        share.show("\u9152\u5e97\u8be6\u60c5");
    }

    public void registerTujiaOrderReceiver() {
        // The receiver instance is reused, but it is registered again on each call.
        if (tujiaOrderReceiver == null) {
            tujiaOrderReceiver = new TujiaOrderReceiver(this);
        }
        registerReceiver(tujiaOrderReceiver, new IntentFilter("com.selvavik.hotel.view.HotelDetail.ACTION_TUJIA_ORDER_SUCCESS"));
    }

    public static final void startHotelDetail(Context context, Hotel hotel) {
        // Defaults: mode 0, isNullHotel true (load rooms on open), showMode 0, with a fresh
        // intent.
        launch(context, hotel, 0, true,0);
    }

    public static final void start(Context context, Hotel hotel, int mode) {
        launch(context, hotel, mode, true, 0);
    }

    public static final void launch(Context context, Hotel hotel, int mode, boolean nullHotel, int showMode) {
        launchHotelDetail(context, new Intent(context, HotelDetail.class), hotel, mode, nullHotel, showMode);
    }

    public static final void startHotelDetailWithIntent(Context context, Intent intent, Hotel hotel) {
        // Uses the caller's intent, which may be null, with mode 0, isNullHotel true and showMode
        // 0.
        startHotelDetailWithIntentMode(context, intent, hotel, 0, true);
    }

    public static final void start(Context context, Intent intent, Hotel hotel, int mode, boolean nullHotel) {
        startHotelDetailWithIntentMode(context, intent, hotel, mode, nullHotel);
    }

    public static final void startHotelDetailWithIntentMode(Context context, Intent intent, Hotel hotel, int mode, boolean nullHotel) {
        launchHotelDetail(context, intent, hotel, mode, nullHotel, 0);
    }

    private static void launchHotelDetail(Context context, Intent intent, Hotel hotel, int mode, boolean nullHotel, int showMode) {
        // A null intent is replaced with a new one targeting this activity. The extra keys written
        // below are the same keys onCreate reads back.
        if (intent == null) {
            intent = new Intent(context, HotelDetail.class);
        }
        String from = null;
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("HUOLIACTIVITY_FROM_EXTRA", from);
        }
        intent.putExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL", hotel);
        intent.putExtra("isNullHotel", nullHotel);
        intent.putExtra("mode", mode);
        intent.putExtra("showMode", showMode);
        context.startActivity(intent);
        // The slide-in transition is applied only when the context is an Activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityAnim.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_left_dismiss);
        }

    }

    /**
     * Opens the screen for a result with request code 2 and passes the caller's coordinates.
     * showMode is not set, so onCreate reads its default of 0.
     */
    public static final void startForResultWithLocation(Activity activity, Hotel hotel, int mode, String latitude, String longitude) {
        Intent intent = new Intent(activity, HotelDetail.class);
        intent.putExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL", hotel);
        intent.putExtra("mode", mode);
        intent.putExtra("isNullHotel", true);
        intent.putExtra("curLat", latitude);
        intent.putExtra("curLnt", longitude);
        activity.startActivityForResult(intent, 2);
        ActivityAnim.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_left_dismiss);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressView:
                if (hotel != null) {
                    Analytics.trackEvent("route", Analytics.buildParams("from", "\u9152\u5e97\u8be6\u60c5"));
                    // Navigation starts only when a hotel exists, after a "route" event tagged
                    // with this screen as the source.
                    ViewUtility.navigateToHotel(this, hotel);
                }
                break;
            case R.id.hotelDetailImg:
            case R.id.hotelServiceView:
                Analytics.event("showservice");
                // The hotel image and the service row share this branch: it opens the photo viewer
                // when photos exist and otherwise shows a toast. It reads hotel without a null
                // check.
                if (hotel.getPhotos() != null && hotel.getPhotos().size() > 0) {
                    HotelPhotoActivity.start(this, hotel.getPhotos());
                    break;
                }
                ToastUtil.makeText(this, "\u8be5\u9152\u5e97\u6682\u65f6\u6ca1\u6709\u56fe\u7247~").show();
                break;
            case R.id.hoteldetailWap_tv:
                // The review link is clickable only when bindHotelInfo found a non-empty wap URL
                // and score.
                WebViewActivity.start(this, hotel.getWapUrl());
                break;
        }
    }
}
