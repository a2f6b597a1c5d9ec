/*
 * Drives the app's map home screen: it locates the device or takes a place from an intent, a
 * promotion or another screen, runs a hotel search around it, and draws the results as markers on
 * a Tencent map. Location fixes, activity results and new intents all change the shared
 * searchOption and then call doSearch or a HotelHandler search, which reports back through
 * onSearchResult to redraw the overlay and the date label. The current location, the result, the
 * map-moved flag and the locate type are kept in fields that these paths read and write in turn.
 * Broadcast receivers, badge listeners, loading dialogs and the city load task are set up during
 * use and released in onDestroy.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.core.error.ErrorHelper;
import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.data.DataManager;
import com.selvavik.hotel.data.DataMigrator;
import com.selvavik.hotel.data.store.IconUrlStore;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.handler.ActivityResultHandler;
import com.selvavik.hotel.handler.CityLoadTask;
import com.selvavik.hotel.handler.ConfigTask;
import com.selvavik.hotel.handler.DataLoadTask;
import com.selvavik.hotel.handler.ExitHelper;
import com.selvavik.hotel.handler.HotelHandler;
import com.selvavik.hotel.handler.HotelHandler.SearchOption;
import com.selvavik.hotel.handler.LocateType;
import com.selvavik.hotel.handler.RefreshTask;
import com.selvavik.hotel.handler.TaskStatus;
import com.selvavik.hotel.location.LocationCallback;
import com.selvavik.hotel.location.LocationHelper;
import com.selvavik.hotel.map.HotelOverlay;
import com.selvavik.hotel.map.MapRenderer;
import com.selvavik.hotel.map.MyPositionOverlay;
import com.selvavik.hotel.model.Banner;
import com.selvavik.hotel.model.BannerConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.BusinessItem;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.FunnelFilter;
import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.SearchParams;
import com.selvavik.hotel.order.OrderListActivity;
import com.selvavik.hotel.push.PushManager;
import com.selvavik.hotel.utility.BadgeInfo;
import com.selvavik.hotel.utility.BadgeListener;
import com.selvavik.hotel.utility.BadgeManager;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.ListDialogBuilder;
import com.selvavik.hotel.widget.LoadingDialog;
import com.selvavik.hotel.widget.MoreView;
import com.selvavik.hotel.widget.MoveListener;
import com.selvavik.hotel.widget.MoveableLayer;
import com.selvavik.hotel.widget.PromotionbarView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.SelectDateGuide;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapController;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class HotelActivity extends MapActivity implements View.OnClickListener, LocationCallback, BadgeListener, MoveListener {
    /**
     * Check-in date as yyyy-MM-dd, set by updateDates and copied onto hotels opened from the map.
     */
    String checkInDate;
    ListDialogBuilder tipDialog;

    /**
     * Overwritten in onCreate with the map view's own maximum, so the starting value only holds
     * until the map is built.
     */
    public static int maxZoomLevel = 13;

    MoreView moreView;

    MoveableLayer moveableLayer;
    /**
     * Passed to HotelOverlay, MapRenderer and the detail screen, which read it to choose how
     * markers and details are shown.
     */
    public int mapMode = 0;
    public int initialMode = 0;

    private View mapParentView;
    View locationButton;
    public HuoliMapView mapView;
    private MapController mapController;
    private RemoteImageView myPositionImage;
    TitleBar titleBar;
    View listButton, cheapButton;
    LocationHelper locationHelper;
    private Location currentLocation;
    private Address currentAddress;
    private HotelOverlay hotelOverlay;
    private MyPositionOverlay myPositionOverlay;
    /**
     * Last result drawn on the map; a null value marks that nothing has been shown yet, which
     * onResume and request 9 test before locating again.
     */
    HotelSearchResult hotelResult;

    View mapSearchView;

    /**
     * Replaced by setCityName whenever a non-empty name arrives; used for searches, the filter
     * load and the cheap-hotel screen.
     */
    public String cityName = "北京";
    /**
     * Chooses in onSearchResult whether MapRenderer zooms on its own: every value but MOVE_MAP
     * turns auto-zoom on.
     */
    private LocateType locateType;
    private HotelHandler hotelHandler;
    private ActivityResultHandler activityResultHandler;
    public HotelPromotion promotion;
    PromotionbarView promotionBar;

    int lifecycleState;// 1表示Resume，2表示Pause，3表示Destroy

    BroadcastReceiver loginReceiver, orderReceiver;

    CityLoadTask loadTask;

    TextView cityTv, checkinTv, checkDateTv;
    private View progressView;
    private View funnelNotNullView, funnelView, funnelTv;

    TextView searchTv;

    String checkOutDate;
    private long lastBackPressTime;
    /**
     * Dialogs registered through addDialog so that onDestroy can dismiss any still on screen.
     */
    LinkedList<LoadingDialog> dialogList;

    /**
     * Weak so the loaded filter set can be reclaimed; a cleared reference sends the next funnel
     * tap back to FunnelLoadTask.
     */
    WeakReference<FunnelFilter> funnelRef;
    BroadcastReceiver exitReceiver = new ExitReceiver(this);
    BroadcastReceiver handlerReceiver = new HandlerReceiver(this);

    /**
     * True after the user zooms with the buttons; while true, onSearchResult leaves the viewport
     * alone and does not zoom to fit.
     */
    public boolean mapMoved = false;

    long lastRequestTime = -1;

    /**
     * Shared search state that every search path edits before calling HotelHandler; it must exist
     * before updateDates runs, since that method writes its dates.
     */
    SearchOption searchOption;
    /**
     * Set by startLogin and read by openLoginTarget after login, to choose which screen opens.
     */
    String targetType;

    /**
     * Delayed work runs on this handler: the weak-network switch (message 0), the refresh messages
     * 1 and 2, and the cheap tip runnable.
     */
    Handler messageHandler = new MessageHandler(this);

    /**
     * Only acted on in onResume, and only while hotelResult is still null; it is cleared before
     * the new locate.
     */
    boolean needRefresh = false;
    public boolean funnelVisible = true;

    /**
     * Takes the "map" banners from the app-wide config; when no config is loaded yet the bar keeps
     * what it has.
     */
    static void updateBanners(HotelActivity activity) {
        BannerConfig config = HotelApp.getInstance().bannerConfig;
        if (config != null) {
            ArrayList<Banner> list = config.getBanners("map");
            activity.promotionBar.setBanners(list);
        }
    }

    /**
     * Only the first promotion is tested with PromotionbarView.isHidden and removed when hidden,
     * before the bar is cleared with a null list and refilled.
     */
    static void showPromotions(HotelActivity activity, ArrayList list) {
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            if (iterator.hasNext() && PromotionbarView.isHidden((HotelPromotion) iterator.next())) {
                iterator.remove();
            }
        }
        activity.promotionBar.addPromotions((ArrayList) null);
        if (list != null && list.size() > 0) {
            activity.promotionBar.addPromotions(list);
        }
    }

    /**
     * The popup opens on the title bar with the current stay dates, and the selected dates come
     * back through DateSelectedListener.
     */
    static void showCalendar(HotelActivity activity) {
        String checkIn = activity.checkInDate;
        String checkOut = activity.checkOutDate;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        View view = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(R.layout.calender_view, null);
        CalendarPopup popup = new CalendarPopup(view, new DateSelectedListener(activity), (byte) 1, 30);
        popup.setDates(activity.checkInDate, activity.checkOutDate);
        popup.show(activity.titleBar, checkIn, checkOut);
        // 首次选择日期时显示引导
        if (!PreferenceUtil.getBoolean(activity, "SHOW_SELECTDATE_GUIDE", false)) {
            // Gravity 17 is Gravity.CENTER, so the guide appears centred over the title bar; the
            // flag is written right after so it shows only once.
            SelectDateGuide.create(activity).showAtLocation(activity.titleBar, 17, 0, 0);
            PreferenceUtil.setBoolean(activity, "SHOW_SELECTDATE_GUIDE", true);
        }
    }

    /**
     * Runs after a login broadcast: the receiver is dropped first so it fires once per startLogin,
     * then targetType picks the screen to open.
     */
    static void openLoginTarget(HotelActivity activity) {
        if (activity.loginReceiver != null) {
            HuoliActivity.unregisterReceiver(activity, activity.loginReceiver);
            activity.loginReceiver = null;
        }
        // A targetType that matches none of the four strings, null included, opens nothing.
        if (TextUtils.equals("order", activity.targetType)) {
            OrderListActivity.start(activity);
        } else if (TextUtils.equals("user", activity.targetType)) {
            UserInfoActivity.start(activity);
        } else if (TextUtils.equals("money", activity.targetType)) {
            UserCashActivity.start(activity);
            Analytics.event("mywallet");
        } else if (TextUtils.equals("card", activity.targetType)) {
            MemberCardActivity.start(activity);
        }
    }

    /**
     * Showing always makes the filter indicator visible, but hiding it only takes effect when no
     * filters are set, so active filters stay marked.
     */
    public final void setFunnelVisible(boolean funnelVisible) {
        this.funnelVisible = funnelVisible;
        if (funnelVisible) {
            funnelNotNullView.setVisibility(View.VISIBLE);
        } else {
            if (searchOption.filters == null
                    || searchOption.filters.size() <= 0) {
                funnelNotNullView.setVisibility(View.GONE);
            }
        }
    }

    public boolean noFunnelFilter = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters below: the layout must be set before findViewById, and searchOption must
        // exist before updateDates and checkNetworkAndLocate use it.
        super.onCreate(savedInstanceState);

        // Registered first so that an app-wide exit or handler broadcast reaches this screen even
        // while setup is still going on.
        registerReceiver(exitReceiver, new IntentFilter(
                "com.selvavik.hotel.view.HotelApp.exit"));
        registerReceiver(handlerReceiver, new IntentFilter("HANDLER_ACTION"));

        DataManager.init(this);

        locationHelper = new LocationHelper(this);

        locationHelper.setCallback(this);

        setContentView(R.layout.hotel_main);

        searchOption = new SearchOption();
        // Today and tomorrow as defaults; updateDates below may replace them with the previous day
        // when it is before 4 a.m.
        searchOption.checkInDate = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
        searchOption.checkOutDate = DateTimeUtil.getTomorrowFormatted("yyyy-MM-dd");
        Bundle extras = getIntent().getExtras();

        // The map always starts in mode 0 here; initialMode keeps that starting value.
        initialMode = 0;
        mapMode = initialMode;

        if (extras != null) {
            // An intent can start the screen already aimed at a hotel group or a promotion, and
            // checkNetworkAndLocate gives those priority.
            searchOption.city = extras.getString("hotelGroup");
            promotion = (HotelPromotion) extras.getSerializable("promotion");
        }

        hotelHandler = new HotelHandler();
        activityResultHandler = new ActivityResultHandler(this);

        promotionBar = (PromotionbarView) findViewById(R.id.promotionbar_view);

        // Only one promotion is shown at a time in the bar.
        promotionBar.displayCount = 1;

        promotionBar.setOnClickListener(new PromotionClickListener(this));
        checkDateTv = (TextView) findViewById(R.id.checkDate_tv);
        mapParentView = findViewById(R.id.mapParentView);
        moveableLayer = (MoveableLayer) findViewById(R.id.container);
        AQuery h = new AQuery(this);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        
        // center view for 'city'
        View titlebar_center_view = LayoutInflater.from(this).inflate(R.layout.titlebar_center_view, null);
        cityTv = (TextView) titlebar_center_view.findViewById(R.id.cityTv);
        titlebar_center_view.setOnClickListener(this);
        titleBar.setCenterView(titlebar_center_view);
        
        // right bar button
        titleBar.showRightTextView().setIconRes(R.drawable.titlebar_list_img).setClickListener(new TitleRightClickListener(this));
        titleBar.refresh();

        checkinTv = (TextView) findViewById(R.id.checkin_tv);
        findViewById(R.id.map_date_view).setOnClickListener(
                new DateClickListener(this));

        // An empty string makes updateDates work the dates out from the current time.
        updateDates("");


        locationButton = h.id(R.id.locationButton).clicked(
                new LocationClickListener(this)).visible().getView();
        listButton = h.id(R.id.listButton)
                .clicked(new ListClickListener(this)).visible().getView();
        cheapButton = h.id(R.id.cheapButton)
                .clicked(new CheapClickListener(this)).visible().getView();

        myPositionImage = (RemoteImageView) h.id(R.id.my_position).getView();
        mapView = (HuoliMapView) findViewById(R.id.mapView);
        Logger.d("HotelActivity", "initMapView");
        mapView.setEnabled(true);
        mapView.setClickable(true);
        mapView.setLongClickable(true);
        mapView.setBuiltInZoomControls(false);
        mapController = mapView.getController();
        // From here on the static maxZoomLevel follows whatever the map view reports.
        maxZoomLevel = mapView.getMaxZoomLevel();
        hotelOverlay = new HotelOverlay(mapView);
        hotelOverlay.setListener(new MapListener(this));
        hotelOverlay.setMapMode(mapMode);
        myPositionOverlay = new MyPositionOverlay(mapView);
        // The hotel overlay goes in before the position overlay, so the user's own marker draws
        // above the hotel markers.
        mapView.addOverlay(hotelOverlay);
        mapView.addOverlay(myPositionOverlay);
        refreshMyPosition();
        // RefreshTask in onResume only runs once this is true, which is after the map and its
        // overlays exist.
        AppSession.mapReady = true;
        moreView = (MoreView) h.id(R.id.moreView).getView();
        moreView.initMainItems();
        BadgeManager.getInstance().addListener(this);
        BadgeManager.getInstance().addListener(moreView);
        if (currentAddress != null) {
            setCityName(currentAddress.getLocality());
        }
        // The side menu opens to the screen width less the margin, for example 1080 - 120 = 960
        // px.
        moveableLayer.setOpenOffset(AppSession.screenWidth
                - (int) getResources().getDimension(
                R.dimen.moreview_margin_right));
        moveableLayer.setSideView(moreView);

        // 添加底下搜索bar
        mapSearchView = h.id(R.id.map_search_view).clicked(this).getView();
        funnelView = h.id(R.id.funnel_view).getView();
        funnelNotNullView = h.id(R.id.funnel_notnull).getView();
        progressView = h.id(R.id.progress_view).getView();
        funnelTv = h.id(R.id.funnel_tv).getView();
        searchTv = h.id(R.id.search_tv).getTextView();

        // Versions are compared as strings with compareTo, so the order is lexicographic,
        // character by character.
        String version = PreferenceUtil.getString(this, "latestversion", "");
        // A stored version below 4.2.3 means an upgrade: data from before 4.0.2 is migrated first,
        // then the stored version moves to 4.2.3; a fresh install only records the version.
        if (!TextUtils.isEmpty(version) && "4.2.3".compareTo(version) > 0) {
            if ("4.0.2".compareTo(version) > 0) {// if upgrade from lower than 4.0.2
                DataMigrator.getInstance(HotelApp.getInstance()).migrate();
            }
            checkNetworkAndLocate();
            PreferenceUtil.setString(this, "latestversion", "4.2.3");
        } else {
            if (TextUtils.isEmpty(version)) {
                PreferenceUtil.setString(this, "latestversion", "4.2.3");
            }
            checkNetworkAndLocate();
        }

        // The config request is sent whatever the network state; its result is handled inside
        // ConfigTask.
        SearchParams param = new SearchParams();
        param.setFlag(true);
        param.prepare();
        new ConfigTask(this, param).execute();


        loadCityInfo();

        // Cities, configuration and data are loaded in parallel tasks, each reporting through its
        // own listener.
        DataLoadTask task = new DataLoadTask(this);
        task.setListener(new DataLoadListener(this));
        task.execute();
        Analytics.init();
        // The first event tells returning users from new ones, while "map" counts every opening.
        if (AppSession.isLoggedIn()) {
            Analytics.event("map.old");
        } else {

            Analytics.event("map.new");
        }
        Analytics.event("map");
    }

    /**
     * The first matching branch wins: no network only shows a toast and starts no locate, and a
     * birthday opens the surprise screen instead of searching.
     */
    private void checkNetworkAndLocate() {
        if (!MaskUtil.isNetworkAvailable(this)) {
            ToastUtil.makeText(this, "没有检测到网络，请先连接网络~").show();
        } else if (MaskUtil.isBirthday()) {
            SurpriseActivity.start(this);
        } else if (MaskUtil.isWeakNetwork(this) && TextUtils.isEmpty(searchOption.city)) {
            tipDialog = new ListDialogBuilder(this, (byte) 0);
            tipDialog.setMessage("您当前网络较差，自动为您切换到列表模式，点击返回按钮可回到地图模式");
            tipDialog.setCancelable(false);
            tipDialog.show();
            messageHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // A promotion with positive coordinates is searched on the spot; without them the
            // device location is used, as it is with no promotion.
            if (promotion != null) {
                promotion.init();
                if (promotion.getLatitude() > 0 && promotion.getLongitude() > 0) {
                    Location location = new Location("");
                    location.setLatitude(promotion.getLatitude());
                    location.setLongitude(promotion.getLongitude());
                    centerOnLocation(location);
                    searchOption.location = location;
                    doSearch();
                } else {
                    locationHelper.locate();
                }
            } else {
                locationHelper.locate();
            }
            // The tip preference defaults to true, so the tip is posted one second later until it
            // is turned off.
            if (PreferenceUtil.getBoolean(this, "SHOW_CHEAP_TIP", true)) {
                messageHandler.postDelayed(new CheapTipRunnable(this), 1000l);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Menu items reuse the same click listeners as the on-screen buttons, so both routes behave
     * the same.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {

            case R.id.action_locate:
                new LocationClickListener(this).onClick(null);
                break;
            case R.id.action_cheap:
                // cheap hotel
                showCheapHotels();
                break;
            case R.id.action_list:
                new ListClickListener(this).onClick(null);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d("HotelActivity", "recycle HotelActivity --------");
    }

    /**
     * Priority order: a promotion, then a hotel group, then a ready result in the extras; the side
     * menu is closed in every case.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HotelSearchResult result = null;

        final Bundle extras = intent.getExtras();
        // Without extras the earlier promotion and searchOption.city stay as they were, so a
        // following branch can act on an old value.
        if (extras != null) {
            result = (HotelSearchResult) extras.getSerializable("hotels");
            boolean needMoveSearch = extras.getBoolean("needMoveSearch", true);
            // needMoveSearch defaults to true, so auto zoom-out stays on unless the sender turns
            // it off.
            mapView.setAutoZoomOut(needMoveSearch);
            if (searchOption == null)
                searchOption = new SearchOption();
            searchOption.city = extras.getString("hotelGroup");
            promotion = (HotelPromotion) extras.getSerializable("promotion");
        }
        if (promotion != null) {
            promotion.init();
            locateType = LocateType.AUTO_LOCATION;
            mapMoved = false;
            Location location = null;
            // A promotion with no positive coordinates falls back to the last known location, and
            // with none it starts a new locate.
            if (promotion.getLatitude() > 0 && promotion.getLongitude() > 0) {
                location = new Location("");
                location.setLatitude(promotion.getLatitude());
                location.setLongitude(promotion.getLongitude());
                centerOnLocation(location);
            } else {
                location = currentLocation;
            }
            if (location != null) {
                searchOption.location = location;
                doSearch();
            } else {
                locationHelper.locate();
            }
            if (moveableLayer != null) {
                moveableLayer.close(this);
            }
        } else if (!TextUtils.isEmpty(searchOption.city)) {
            locateType = LocateType.AUTO_LOCATION;
            mapMoved = false;
            if (currentLocation != null) {
                searchOption.location = currentLocation;
                doSearch();
            } else {
                locationHelper.locate();
            }
            if (moveableLayer != null) {
                moveableLayer.close(this);
            }
        } else if (result != null) {
            hotelResult = result;
            if (hotelResult.getHotels() != null
                    && hotelResult.getHotels().size() > 0) {

                hotelResult.setHotels(hotelResult.getHotels());
                mapView.zoomToFit(hotelResult.getHotels());

                hotelOverlay.clear();
                // Auto zoom is used only for small results: 19 hotels turns it on, 20 or more
                // turns it off.
                MapRenderer.render(this,
                        hotelResult, hotelOverlay, mapMode,
                        hotelResult.getHotels().size() < 20);

            }
        }
        if (moveableLayer != null)
            moveableLayer.close(this);
    }

    /**
     * With no location yet, the map centre is stored as the current location; if that is null too,
     * empty coordinate strings are sent.
     */
    final void showCheapHotels() {
        if (currentLocation == null) {
            currentLocation = mapView.getMapCenterLocation();
        }
        String lat = "";
        String lng = "";
        if (currentLocation != null) {
            lat = "" + currentLocation.getLatitude();
            lng = "" + currentLocation.getLongitude();
        }
        CheapHotelsActivity.launchWithCity(this, cityName, lat, lng);
    }

    public final void setSearchText(String text) {
        searchTv.setText(text);
    }

    /**
     * Empty or null names are ignored, so the title and cityName keep their last value.
     */
    public final void setCityName(String name) {
        if (!TextUtils.isEmpty(name))
            cityTv.setText(name);
        if (!TextUtils.isEmpty(name)) {
            if (hotelOverlay != null && !MaskUtil.isSame(name, this.cityName)) {
                this.cityName = name;
            }
            this.cityName = name;
        }
    }

    /**
     * Builds the label above the map from the result's check-in date; any exception, such as a
     * null or badly formed date, hides the label.
     */
    private void updateCheckDateText() {
        if (hotelResult != null) {
            String originDate = hotelResult.getCheckInDate();
            try {
                // A promotion with hotel ids lists each id's name, comma separated, after the
                // month and day taken from the yyyy-MM-dd date.
                if (promotion != null
                        && !TextUtils.isEmpty(promotion.getHotelIds())) {
                    StringBuilder sb = new StringBuilder();
                    String parts[] = originDate.split("-");
                    if (parts != null && parts.length == 3) {
                        sb.append(parts[1]);
                        sb.append("月");
                        sb.append(parts[2]);
                        sb.append("日");
                    }

                    String[] hotelIdArr = promotion.getHotelIds().split(",");
                    if (hotelIdArr != null) {
                        for (String id : hotelIdArr) {
                            String cityName = HotelApp.getInstance().appUtils
                                    .getHotelName(id);
                            if (!TextUtils.isEmpty(cityName)) {
                                sb.append(cityName);
                                sb.append(",");
                            }
                        }
                    }
                    // Drops the trailing comma, so "A,B," becomes "A,B".
                    if (sb.lastIndexOf(",") == (sb.length() - 1))
                        sb.deleteCharAt(sb.length() - 1);

                    if (sb.length() > 0) {
                        sb.append("可以预订的酒店");
                        checkDateTv.setVisibility(View.VISIBLE);
                        checkDateTv.setText(sb);
                    } else {
                        checkDateTv.setVisibility(View.GONE);
                    }
                } else if (TextUtils.isEmpty(searchOption.city)
                        && searchOption.sortOrder == 0
                        && TextUtils.equals(originDate,
                        (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()))) {
                    checkDateTv.setVisibility(View.GONE);
                } else {
                    // Otherwise the label joins month and day, the group name if any, and the
                    // bookable wording when sort order is 1, then adds the ending.
                    StringBuilder sb = new StringBuilder();
                    String parts[] = originDate.split("-");
                    if (parts != null && parts.length == 3) {
                        sb.append(parts[1]);
                        sb.append("月");
                        sb.append(parts[2]);
                        sb.append("日");
                    }

                    if (searchOption != null
                            && !TextUtils.isEmpty(searchOption.city)) {
                        String cityName = HotelApp.getInstance().appUtils
                                .getHotelName(searchOption.city);
                        if (!TextUtils.isEmpty(cityName)) {
                            sb.append(cityName);
                        }
                    }
                    if (searchOption != null
                            && searchOption.sortOrder == 1) {
                        sb.append("可以预订");
                    }

                    if (sb.length() > 0) {
                        sb.append("的酒店");
                        checkDateTv.setVisibility(View.VISIBLE);
                        checkDateTv.setText(sb);
                    } else {
                        checkDateTv.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                checkDateTv.setVisibility(View.GONE);
            }
        } else {
            checkDateTv.setVisibility(View.GONE);
        }
    }

    /**
     * The position image only changes when a URL is stored; clear runs before load so the old
     * image does not stay on screen meanwhile.
     */
    public final void refreshMyPosition() {
        String url = IconUrlStore.getIconUrl(this);
        if (!TextUtils.isEmpty(url)) {
            myPositionImage.clear();
            myPositionImage.loadUrl(url);
        }
    }

    public final void openPromotion(HotelPromotion promotion) {
        if (promotion != null) {
            WebViewActivity.start(this, promotion.getTarget());
        }
    }

    public final void relocate() {
        locationHelper.locate();
    }

    /**
     * An empty argument works the stay out from the clock, and a yyyy-MM-dd argument becomes the
     * new check-in; parse errors leave the fields and label as they were.
     */
    private void updateDates(String dateString) {
        try {
            String iDayString = "";
            if (TextUtils.isEmpty(dateString)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // 凌晨4点前按前一天入住计算
                if (calendar.get(Calendar.HOUR_OF_DAY) < 4) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar checkInCal = Calendar.getInstance();
                    checkInCal.setTimeInMillis(calendar.getTimeInMillis()
                            - 86400000L);
                    iDayString = "" + checkInCal.get(Calendar.DATE);
                    checkInDate = dateFormat.format(checkInCal.getTime());
                    checkOutDate = dateFormat.format(calendar.getTime());
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    Calendar checkOutCal = Calendar.getInstance();
                    checkOutCal.setTimeInMillis(calendar.getTimeInMillis()
                            + 86400000L);
                    iDayString = "" + calendar.get(Calendar.DATE);
                    checkInDate = dateFormat.format(calendar.getTime());
                    checkOutDate = dateFormat.format(checkOutCal.getTime());
                }
                if (TextUtils.isEmpty(searchOption.checkInDate)) {
                    searchOption.checkInDate = checkInDate;
                    searchOption.checkOutDate = checkOutDate;
                }
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // A new check-in date resets check-out to the next day, while the same date again
                // keeps the current check-out, such as a longer stay picked in the calendar.
                if (!TextUtils.isEmpty(dateString)
                        && !TextUtils.equals(dateString, checkInDate)) {
                    checkOutDate = DateTimeUtil.getNextDay(dateString);
                }
                checkInDate = dateString;
                Calendar checkInCal = Calendar.getInstance();
                checkInCal.setTime(dateFormat.parse(dateString));
                Calendar checkOutCal = Calendar.getInstance();
                if (TextUtils.isEmpty(checkOutDate)) {
                    checkOutCal.setTimeInMillis(checkInCal.getTimeInMillis()
                            + 86400000L);
                } else {
                    checkOutCal.setTime(dateFormat.parse(checkOutDate));
                    checkOutDate = dateFormat.format(checkOutCal.getTime());
                }

                // The check-in label shows only the day of the month, for example "7".
                iDayString = "" + checkInCal.get(Calendar.DATE);
            }
            searchOption.checkInDate = checkInDate;
            searchOption.checkOutDate = checkOutDate;
            checkinTv.setText(iDayString);
        } catch (Exception e) {
        }
    }

    /**
     * Only event 0 removes the receiver, so that a later login registers it again. Failures are
     * ignored.
     */
    @Override
    public final void onMoveFinished(int event) {
        if (event == 0 && loginReceiver != null) {
            try {
                HuoliActivity.unregisterReceiver(this, loginReceiver);
            } catch (Exception e) {
            }
            loginReceiver = null;
        }
    }

    /**
     * The hotel takes this screen's stay dates only when a check-in is set, and the detail screen
     * gets the map centre as plain strings.
     */
    public final void showHotelDetail(Hotel hotel) {
        if (!TextUtils.isEmpty(checkInDate)) {
            hotel.setCheckIn(checkInDate);
            hotel.setCheckOut(checkOutDate);
        }
        Location location = mapView.getMapCenterLocation();
        String lat = "";
        String lon = "";
        if (location != null) {
            lat = String.valueOf(location.getLatitude());
            lon = String.valueOf(location.getLongitude());
        }
        HotelDetail.startForResultWithLocation(this, hotel, mapMode, lat, lon);
    }

    /**
     * Degrees become the map's integer microdegrees, for example 39.9 becomes 39900000, truncated
     * by the cast; the location also becomes currentLocation.
     */
    public final void centerOnLocation(Location location) {
        if (mapView != null && location != null) {
            GeoPoint gp = new GeoPoint((int) (location.getLatitude() * 1000000),
                    (int) (location.getLongitude() * 1000000));
            mapController.setCenter(gp);
            mapView.invalidate();
            currentLocation = location;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result other than RESULT_OK is ignored, whatever its request code.
        if (resultCode == RESULT_OK) {
            // A picked city resets the search, recentres, logs the old and new city, and searches
            // there; its coordinate strings go through Double.valueOf, which throws on non-numeric
            // text.
            if (requestCode == 3
                    && data != null) {
                City city = (City) data.getExtras().getSerializable("city");
                resetSearch();
                mapMoved = false;
                if (city != null && city.getLatitude() != null
                        && city.getLongitude() != null) {
                    Location location = new Location("");
                    location.setLatitude(Double.valueOf(city.getLatitude()));
                    location.setLongitude(Double.valueOf(city.getLongitude()));
                    centerOnLocation(location);
                    searchOption.location = location;
                    Map<String, String> ps = Analytics.newParams();
                    Analytics.put(ps, "curcity", cityName);
                    Analytics.put(ps, "destcity", city.getName());
                    Analytics.event("changecity", ps);
                    setCityName(city.getName());
                    locateType = LocateType.LONG_PRESS_TOUCH;
                    hotelHandler.searchWithDialog(this, searchOption, null,
                            true);
                }
            } else if (requestCode == 11) {
            } else if (requestCode == 6) {
                moveableLayer.close(this);
            } else if (requestCode == 7) {
            } else if (requestCode == 8
                    && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Location location = (Location) extras
                            .getParcelable("location");
                    centerOnLocation(location);
                    HotelSearchResult result = (HotelSearchResult) HotelApp
                            .getInstance().takeInstance(HotelActivity.class);
                    if (result != null) {
                        hotelResult = result;
                        if (hotelOverlay != null)
                            hotelOverlay.clear();
                        mapView.zoomToFit(result.getPoints());
                        MapRenderer.render(this,
                                hotelResult, hotelOverlay, mapMode, true);
                        updateCheckDateText();
                    }
                }
            } else if (requestCode == 9) {
                if (hotelResult == null
                        || hotelResult.getPoints() == null
                        || hotelResult.getPoints().size() <= 0) {
                    locationHelper.locate();
                }
            } else if (requestCode == 10) {
            } else if (requestCode == 12) {
                Bundle extras = data.getExtras();
                BusinessItem business = (BusinessItem) extras
                        .getSerializable("business");
                if (business != null) {
                    Logger.d(
                            "HotelActivity",
                            "selectBusiness:lat:" + business.getLatitude()
                                    + " lnt:" + business.getLongitude());
                    HotelApp.getInstance().postDelayedRunnable(
                            new BusinessRunnable(this, business), 100);
                }
            } else if (requestCode == 20) {
                if (data != null) {
                    HashMap filter = (HashMap) data
                            .getSerializableExtra("funnels");
                    if (filter != null && filter.size() > 0) {
                        searchOption.filters = filter;
                        doSearch();
                        funnelNotNullView.setVisibility(View.VISIBLE);
                    } else {
                        searchOption.filters = null;
                        doSearch();
                        funnelNotNullView.setVisibility(View.GONE);
                        noFunnelFilter = true;
                    }
                } else {
                    searchOption.filters = null;
                    doSearch();
                    funnelNotNullView.setVisibility(View.GONE);
                    noFunnelFilter = true;
                }
            } else if (requestCode == 13 && data != null) {
                SearchOption searchOption = (SearchOption) data
                        .getParcelableExtra("searchOption");
                boolean searchNear = data.getBooleanExtra("searchNear",
                        false);
                funnelVisible = true;
                noFunnelFilter = false;
                if (searchNear) {
                    locationHelper.locate();
                } else {
                    if (searchOption != null) {
                        HotelApp.getInstance().postDelayedRunnable(
                                new DelayedSearchRunnable(this,
                                        searchOption), 100);
                    }
                }
            } else {
                // Codes not handled above go to ActivityResultHandler.
                activityResultHandler.handle(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The login screen opens at once, and the receiver is added only when none exists, so repeat
     * calls do not stack receivers but the last target wins.
     */
    public final void startLogin(String targetType) {
        this.targetType = targetType;
        PhoneLoginActivity.startPhoneLogin(this);
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver(this);
            registerReceiver(loginReceiver, new IntentFilter(
                    "com.selvavik.hotel.view.OrderBaseActivity.BROADCAST_LOGIN"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Only the key-down action is handled here; every other action goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back closes an open side menu first. Otherwise two presses within 2000 ms
                    // exit: a press at 0 ms shows the toast, at 1500 ms exits, at 2500 ms would
                    // show it again.
                    if (moveableLayer.getState() != 0) {
                        moveableLayer.close(this);
                    } else {
                        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                            ExitHelper exit = new ExitHelper(this);
                            exit.exit();
                        } else {
                            lastBackPressTime = System.currentTimeMillis();
                            ToastUtil.makeText(this, "再按一次退出程序").show();
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                    // Menu toggles the side menu for states 0 and 1; any other state does nothing
                    // but still counts as handled.
                    if (moveableLayer.getState() == 0) {
                        moveableLayer.open(this);
                    } else if (moveableLayer.getState() == 1) {
                        moveableLayer.close(this);
                    }
                    break;
                default:
                    ret = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public final HotelOverlay getHotelOverlay() {
        return hotelOverlay;
    }

    public final MyPositionOverlay getMyPositionOverlay() {
        return myPositionOverlay;
    }

    /**
     * Falls back to the map centre without storing it, unlike showCheapHotels.
     */
    public final Location getCurrentLocation() {
        if (currentLocation != null) {
            return currentLocation;
        } else {
            return mapView.getMapCenterLocation();
        }
    }

    public final HotelSearchResult getHotelResult() {
        return hotelResult;
    }

    public final void setHotelResult(HotelSearchResult result) {
        this.hotelResult = result;
    }

    public final HotelHandler getHotelHandler() {
        return hotelHandler;
    }

    public final HuoliMapView getMapView() {
        return mapView;
    }

    public final MoveableLayer getMoveableLayer() {
        return moveableLayer;
    }

    public final void setLocateType(LocateType type) {
        this.locateType = type;
    }

    public final int getMapMode() {
        return mapMode;
    }

    /**
     * An unfinished earlier city task is cancelled first, so only the newest one can deliver its
     * result.
     */
    public final void loadCityInfo() {
        if (loadTask != null) {
            if (loadTask.getStatus() != TaskStatus.FINISHED) {
                loadTask.cancel();
            }
        }
        loadTask = new CityLoadTask(new CityLoadListener(this));
        loadTask.execute();
    }

    /** Opens the map, the old generation's home screen. */
    public static void launchHome(Context context) {
        context.startActivity(new Intent(context, HotelActivity.class));
    }

    /**
     * Reaches the handlerReceiver registered in onCreate, with type 0 as the only extra.
     */
    public static void sendHandlerAction(Context context) {
        Intent intent = new Intent("HANDLER_ACTION");
        intent.putExtra("type", 0);
        context.sendBroadcast(intent);
    }

    private void updateTitleBar(BadgeInfo badgeInfo) {
        titleBar.setBadge(badgeInfo);
    }

    @Override
    public final void showBadge(int badge) {
        updateTitleBar(BadgeManager.getInstance().getInfo());
    }

    @Override
    public final void hideBadge(int badge) {
        updateTitleBar(BadgeManager.getInstance().getInfo());
    }

    /**
     * Puts back the funnel label and its click listener, both taken away while a search is
     * loading.
     */
    final void hideSearchProgress() {
        progressView.setVisibility(View.GONE);
        funnelTv.setVisibility(View.VISIBLE);
        funnelView.setOnClickListener(this);
    }

    /**
     * While loading, the spinner replaces the funnel label and the funnel tap is turned off so the
     * filter screen cannot open mid-search.
     */
    public final void onSearchResult(HotelSearchResult result, boolean loading, String message, Exception error) {
        if (loading) {
            progressView.setVisibility(View.VISIBLE);
            funnelTv.setVisibility(View.INVISIBLE);
            funnelView.setOnClickListener(null);
        } else {
            hideSearchProgress();
        }
        // A result counts as found only when it has points; otherwise the overlay and the old
        // hotel list are cleared.
        if (result != null && result.getPoints() != null && result.getPoints().size() > 0) {
            if (result.getHotels() != null) {
                result.getHotels().size();
            }
            if (hotelOverlay != null) {
                hotelOverlay.clear();
            }
            hotelResult = result;
            updateCheckDateText();
            if (result.getHotels() != null && result.getHotels().size() > 0) {
                // The result's check-in date replaces the screen's dates, so the label and later
                // detail screens follow the server's stay.
                updateDates(result.getCheckInDate());
                // A map the user has zoomed by hand is not refitted to the points.
                if (!mapMoved && mapView != null) {
                    mapView.zoomToFit(result.getPoints());
                }
                boolean autoZoom = locateType != LocateType.MOVE_MAP;
                MapRenderer.render(this, hotelResult, hotelOverlay, mapMode, autoZoom);
            } else if (!TextUtils.isEmpty(message)) {
                ToastUtil.makeText(this, message).show();
            } else {
                ToastUtil.makeText(this, this.getString(R.string.search_place_fail)).show();
            }
        } else {
            if (hotelOverlay != null) {
                hotelOverlay.clear();
            }
            if (hotelResult != null && hotelResult.getHotels() != null) {
                hotelResult.getHotels().clear();
            }
            // A server message is shown as is, and only without one does ErrorHelper deal with the
            // exception.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.makeText(this, message).show();
            } else {
                ErrorHelper.handle(this, error);
            }
        }
        mapView.invalidate();
    }

    @Override
    public final void onLocationChanged(Location location, LoadingDialog dialog) {
        // A null fix does nothing; a real one starts a fresh search, so filters, group and
        // promotion from before are dropped.
        if (location != null) {
            mapMoved = false;
            resetSearch();
            funnelVisible = true;
            noFunnelFilter = false;
            if (location != null) {
                GeoPoint gp = new GeoPoint((int) (location.getLatitude() * 1000000),
                        (int) (location.getLongitude() * 1000000));
                Drawable drawable = getResources().getDrawable(R.drawable.real_position);
                myPositionOverlay.showMyPosition(gp, drawable);
            }
            centerOnLocation(location);
            loadCityInfo(); // the fix is in the location client now, so /city/locate carries it
            locateType = LocateType.AUTO_LOCATION;
            // The dialog passed in is reused as the search progress, so it must not be null here.
            dialog.setMessage(getString(R.string.wait_location));
            searchOption.location = location;
            hotelHandler.searchWithProgress(this, searchOption, null, dialog);
        }
    }

    /**
     * Copies the picked option into the shared one and drops the promotion; a missing location
     * falls back to the map centre.
     */
    public final void applySearchOption(SearchOption option) {
        searchOption.copyFrom(option);
        if (searchOption == null || searchOption.location == null) {
            searchOption.location = mapView.getMapCenterLocation();
        }
        promotion = null;
    }

    /**
     * Brings back the defaults of onCreate: today and tomorrow, no group, sort order 0, no filters
     * and no promotion, with auto zoom-out on.
     */
    public final void resetSearch() {
        searchOption.location = null;
        searchOption.checkInDate = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
        searchOption.checkOutDate = DateTimeUtil.getTomorrowFormatted("yyyy-MM-dd");
        searchOption.city = null;
        searchOption.sortOrder = 0;
        searchOption.filters = null;
        promotion = null;
        mapView.setAutoZoomOut(true);
        funnelNotNullView.setVisibility(View.GONE);
    }

    public final SearchOption getSearchOption() {
        return searchOption;
    }

    /**
     * A promotion's hotel ids go into the city field; a missing location, or one with a latitude
     * or longitude of zero or less, is replaced by the map centre.
     */
    public final void doSearch() {
        hotelOverlay.reset();
        locateType = LocateType.LONG_PRESS_TOUCH;
        mapMoved = false;
        if (promotion != null)
            searchOption.city = promotion.getHotelIds();
        Location location = searchOption.location;
        if(location == null || (location.getLatitude() <= 0 || location.getLongitude() <= 0)){
            location = mapView.getMapCenterLocation();
        }
        searchOption.location = location;
        hotelHandler.searchWithDialog(this, searchOption, null, true);
    }

    /**
     * Clears both refresh messages and posts message 1 after 1000 ms, so calls closer together
     * than a second end in a single refresh.
     */
    public final void postDelayedRefresh() {
        messageHandler.removeMessages(2);
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Clears any pending refresh and posts message 2 to run next.
     */
    public final void postImmediateRefresh() {
        messageHandler.removeMessages(2);
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onStart(this);
    }

    @Override
    protected void onResume() {
        Logger.d("HotelActivity", "onResume");
        // Compares the time now with the background time onPause stored, to decide whether the ad
        // is set up again.
        if (!HotelApp.debugMode && HotelApp.getInstance().getBackgroundTime() != 0
                && System.currentTimeMillis() - HotelApp.getInstance().getBackgroundTime() >= 3600 * 100) {
            HotelApp.getInstance().initAd();
        }
        HotelApp.debugMode = true;

        lifecycleState = 1;
        super.onResume();

        // RefreshTask runs only for a logged-in user and once onCreate has built the map.
        if (AppSession.isLoggedIn() && AppSession.mapReady) {
            new RefreshTask(this).execute();
        }
        if (promotionBar != null)
            promotionBar.resumeAutoScroll();

        PushManager.getInstance().resume();

        if (this.needRefresh && hotelResult == null) {
            this.needRefresh = false;
            this.locationHelper.locate();
        }

        Analytics.pageStart("mapview");
    }

    @Override
    protected void onPause() {
        HotelApp.debugMode = false;
        // Stored for the check in onResume.
        HotelApp.getInstance().setBackgroundTime(System.currentTimeMillis());
        lifecycleState = 2;
        super.onPause();
        // The tip dialog cannot be cancelled, so it is dismissed here before the screen goes to
        // the background.
        if (tipDialog != null && tipDialog.isShowing())
            tipDialog.dismiss();
        if (promotionBar != null)
            promotionBar.pauseAutoScroll();

        PushManager.getInstance().pause();
        Analytics.pageEnd("mapview");
        Logger.d("HotelActivity", "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("HotelActivity", "onStop()");
        Analytics.onStop(this);
    }

    @Override
    public void onClick(View v) {
        // Zooming by hand sets mapMoved, so the next result does not refit the map.
        switch (v.getId()) {
            case R.id.zoomIn:
                mapController.zoomIn();
                mapMoved = true;
                break;
            case R.id.zoomOut:
                mapController.zoomOut();
                mapMoved = true;
                break;

            case R.id.map_search_view:
                // Request code 12 brings the chosen business back to onActivityResult.
                SearchPlaceActivity.start(this, cityName, 12);
                Analytics.event("searchbox",
                        Analytics.params("from", "地图"));
                break;
            case R.id.funnel_view:
                Analytics.event("filter",
                        Analytics.params("from", "地图"));
                // A loaded filter set opens the funnel screen at once with the current result
                // placed in the app holder; otherwise FunnelLoadTask loads it first.
                FunnelFilter funnelFilter = null;
                if (funnelRef != null) {
                    funnelFilter = funnelRef.get();
                }

                if (funnelFilter != null) {
                    HotelApp.getInstance().putInstance(hotelResult,
                            FunnelActivity.class);
                    FunnelActivity.start(this, funnelFilter, searchOption, 20);
                } else {
                    FunnelLoadTask loadTask = new FunnelLoadTask(this, cityName);
                    loadTask.setSuccessListener(new FunnelSuccessListener(this));
                    loadTask.setFailListener(new FunnelFailListener(this));
                    loadTask.execute();
                }
                break;
            case R.id.titlebar_center_view:
                // The title tap starts a condition search seeded with the city name and clears the
                // extra field.
                searchOption.keyword = cityName;
                searchOption.extra = "";
                SearchConditionActivity.start(this, searchOption.keyword);
                break;
            default:
                break;
        }
    }

    /**
     * The list is created on first use; null dialogs are ignored.
     */
    public final void addDialog(LoadingDialog dialog) {
        if (dialog != null) {
            if (dialogList == null)
                dialogList = new LinkedList<LoadingDialog>();
            dialogList.add(dialog);
        }
    }

    public final void removeDialog(LoadingDialog dialog) {
        if (dialog != null && dialogList != null) {
            dialogList.remove(dialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen as destroyed before the clean-up below.
        lifecycleState = 3;
        if (dialogList != null) {
            for (LoadingDialog d : dialogList) {
                if (d != null && d.isShowing())
                    d.dismiss();
            }
        }

        if (loadTask != null) {
            if (loadTask.getStatus() != TaskStatus.FINISHED) {
                loadTask.cancel();
            }
        }

        // Each receiver registered during use is released; the login and order receivers only
        // exist after their flows ran.
        unregisterReceiver(exitReceiver);
        unregisterReceiver(handlerReceiver);
        if (loginReceiver != null) {
            HuoliActivity.unregisterReceiver(this, loginReceiver);
        }
        if (orderReceiver != null) {
            HuoliActivity.unregisterReceiver(this, orderReceiver);
        }
        BadgeManager.getInstance().removeListener(this);
        BadgeManager.getInstance().removeListener(moreView);
        // Stops a pending zoom and the running search so neither can reach this screen after it is
        // gone.
        mapView.cancelDelayedZoom();
        hotelHandler.cancelSearch();
        Logger.d("HotelActivity", "HotelActivity destroyed");
    }

    /**
     * A tap on a hotel marker opens the hotel. (view.MapListener is the map's gesture listener.)
     */
    static final class MapListener implements com.selvavik.hotel.map.HotelClickListener {
        /**
         * The activity whose detail screen opens for a tapped hotel.
         */
        final HotelActivity activity;

        MapListener(HotelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHotelClick(Hotel hotel) {
            activity.showHotelDetail(hotel);
        }
    }

    /**
     * The locate button, or the menu's locate item: finds the device again and searches there.
     * (view.LocationClickListener belongs to the city list.)
     */
    static final class LocationClickListener implements View.OnClickListener {
        /**
         * The activity whose relocate starts the new locate.
         */
        final HotelActivity activity;

        LocationClickListener(HotelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.relocate();
        }
    }
}
