/*
 * Outer hotel-detail screen that hosts the HotelDetailActivity fragment under a themed title bar.
 * The "mode" extra picks the layout. In mode 0 the detail panel slides up after 100 ms and closing
 * slides it down. In mode 1 a map is placed behind the panel and the hotel is marked on it.
 * EventBus events update the theme, the favourite icon, the warning line, the region text and the
 * map marker. The map's lifecycle calls are forwarded while it exists, and onDestroy posts a
 * ClearDataEvent.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selvavik.hotel.data2.ClearDataEvent;
import com.selvavik.hotel.data2.HotelHolder;
import com.selvavik.hotel.data2.IntHolder;
import com.selvavik.hotel.data2.NamedCount;
import com.selvavik.hotel.data2.TitleHolder;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.map.CameraHelper;
import com.selvavik.hotel.map.HotelMarkerFactory;
import com.selvavik.hotel.map.HuoliMapView;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.order.HotelBookingEvent;
import com.selvavik.hotel.task.RoomGroupEvent;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.ThemeAttrs;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;

import de.greenrobot.event.EventBus;

/**
 * 酒店详情外层页面
 * <p>
 * mode 0: 默认模式
 * mode 1: 查看酒店位置模式，增加地图
 */
public class HotelDetailWrapActivity extends InnActivity implements View.OnClickListener, AMap.OnMapLoadedListener {

    Hotel hotel;
    String checkInDate;
    String checkOutDate;
    String city;
    /**
     * Read from the "mode" extra with default 0; start never sets it, while startInMode sets 1.
     */
    int mode;

    @InjectView(id = R.id.backbg)
    View backgroundView;
    @InjectView(id = R.id.fragment_content)
    View fragmentContent;
    @InjectView(id = R.id.warn_tv)
    TextView warnText;
    @InjectView(id = R.id.share_btn)
    View shareButton;
    @InjectView(id = R.id.fav_btn)
    ImageView favButton;
    @InjectView(id = R.id.usercenter_rb)
    ImageView userCenterButton;
    @InjectView(id = R.id.txt_tool_city)
    TextView cityText;
    @InjectView(id = R.id.center_view)
    ViewGroup centerView;

    com.nineoldandroids.animation.ObjectAnimator slideAnimator;
    HotelDetailActivity detailFragment;
    HuoliMapView mapView;
    Marker marker;
    /**
     * Title last applied to the warning line, kept so that a repeated identical title is ignored.
     */
    String lastWarning;
    com.selvavik.hotel.theme.ThemeBinder themeManager;

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        checkInDate = getIntent().getStringExtra("in");
        checkOutDate = getIntent().getStringExtra("out");
        city = getIntent().getStringExtra("city");
        mode = getIntent().getIntExtra("mode", 0);

        if (hotel != null) {
            hotel.setStatus(1);
        }

        // The check-in date is compared with yesterday's date in yyyy-MM-dd form, and the theme
        // gets true only on an exact match.
        String currentDay = DateTimeUtil.getYesterdayFormatted("yyyy-MM-dd");

        applyDayNightTheme(TextUtils.equals(checkInDate, currentDay));

        getWindow().setBackgroundDrawableResource(R.color.transparent);

        setContentView(R.layout.activity_hoteldetailwrap);
        detailFragment = HotelDetailActivity.newInstance(hotel, checkInDate, checkOutDate);
        setFragment(R.id.fragment_content, detailFragment);

        if (mode == 1) {
            detailFragment.setFrameExpanded(false);
            fragmentContent.setVisibility(View.VISIBLE);

            mapView = new HuoliMapView(this);
            // Index 0 puts the map beneath the other children of centerView, so the title bar and
            // panel draw over it.
            centerView.addView(mapView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The map must receive onCreate with the saved state; the later lifecycle calls are
            // forwarded in the overrides below.
            mapView.onCreate(savedInstanceState);
            CameraHelper.disableExtraGestures(mapView);

            mapView.getMap().setOnMapLoadedListener(this);

            // In map mode the favourite slot starts with the back image; HotelHolder and
            // NamedCount events later replace it through updateFavIcon.
            favButton.setImageResource(ThemeAttrs.getThemeResourceId(
                    this, R.attr.inn_titlebar_leftview_img_drawable,
                    R.drawable.titlebar_return_img));

            userCenterButton.setOnClickListener(new WrapActivityClickListener(this));
        } else {
            detailFragment.setFrameExpanded(true);

            favButton.setImageResource(ThemeAttrs.getThemeResourceId(
                    this, R.attr.inn_titlebar_hotel_usercenter_icon,
                    R.drawable.usercenter_icon));

            userCenterButton.setOnClickListener(this);

            // The slide-up runs 100 ms later from the application's handler, not right away.
            InnmallApp.getInstance().postDelayed(new SlideUpRunnable(this), 100L);

            backgroundView.setOnClickListener(new WrapActivityToggleListener(this));
        }

        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
        }

        shareButton.setOnClickListener(new ShareClickListener(this));

        favButton.setOnClickListener(new FavoriteClickListener(this));

        // Binds view ids to theme attributes; an IntHolder event later re-applies them with a new
        // theme value.
        themeManager = new com.selvavik.hotel.theme.ThemeBuilder(this)
                .setBackground(R.id.titlebar_frame, R.attr.inn_titlebar_hotelsearch_bg)
                .setImageDrawable(R.id.usercenter_rb, R.attr.inn_titlebar_hotel_usercenter_icon)
                .setImageDrawable(R.id.share_btn, R.attr.inn_titlebar_hotel_share_img)
                .setImageDrawable(R.id.fav_btn, R.attr.inn_titlebar_hotel_detail_fav)
                .setTextColor(R.id.txt_tool_city, R.attr.inn_titlebar_hotel_city_text_color)
                .setDrawable(R.id.txt_tool_city, R.attr.inn_titlebar_hotel_icon_corner, 3)
                .build();

        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(IntHolder holder) {
        // A value of 0 is ignored, and so is any event that arrives before the theme binder
        // exists.
        if (themeManager != null && holder.value != 0) {
            themeManager.applyTheme(holder.value);
        }
    }

    public void onEventMainThread(HotelBookingEvent event) {
        if (event.success) {
            closeActivity();
        }
    }

    public void onEventMainThread(TitleHolder holder) {
        // Skips identical titles. A non-empty title is prefixed with a placeholder character plus
        // a space, and span 0..1 swaps that first character for the warning icon; an empty title
        // hides the line.
        if (!TextUtils.equals(holder.title, lastWarning)) {
            if (!TextUtils.isEmpty(holder.title)) {
                SpannableString span = new SpannableString("口 " + holder.title);
                Drawable drawable = getResources().getDrawable(R.drawable.hoteldetail_warn_icon);
                ViewUtility.setFullBounds(drawable);
                span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                warnText.setText(span);
                warnText.setVisibility(View.VISIBLE);
            } else {
                warnText.setVisibility(View.GONE);
            }

            lastWarning = holder.title;
        }
    }

    private void updateFavIcon() {
        if (hotel.getIsFavorite() == 0) {
            favButton.setImageResource(
                    ThemeAttrs.getThemeResourceId(this, R.attr.inn_titlebar_hotel_detail_fav, R.drawable.hoteldetail_fav));
        } else {
            favButton.setImageResource(R.drawable.hoteldetail_faved);
        }
    }

    /**
     * Takes the server's hotel copy: copies its favourite flag, shows the share and favourite
     * buttons and uses its region as the city text when one is given.
     */
    public void onEventMainThread(HotelHolder holder) {
        if (holder.hotel != null) {
            // 更新收藏状态
            hotel.setIsFavorite(holder.hotel.getIsFavorite());

            favButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);

            updateFavIcon();

            if (!TextUtils.isEmpty(holder.hotel.getRegion())) {
                cityText.setText(holder.hotel.getRegion());
            }

            // 补充地址经纬度信息，采用服务器返回值
            if (mapView != null && (hotel.getLat() <= 0 || hotel.getLnt() <= 0)) {
                if (marker == null) {
                    addHotelMarker(holder.hotel);
                }
            }
        }
    }

    public void onEventMainThread(RoomGroupEvent event) {
        // Map mode only, and only for this hotel. The minimum price is stored first because the
        // marker bitmap is drawn from the hotel, so an existing marker gets a freshly drawn icon.
        if (mode == 1 && TextUtils.equals(hotel.getHid(), event.hid)) {
            hotel.setMinPriceDesc(event.roomGroup.getMpd());
            if (marker == null) {
                addHotelMarker(hotel);
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(HotelMarkerFactory.createHotelMarker(mapView.getContext(), hotel)));
            }
        }
    }

    public void onEventMainThread(NamedCount event) {
        // The event name is matched against the hotel id, and its count is stored directly as the
        // favourite flag.
        if (TextUtils.equals(event.name, hotel.getHid())) {
            // 更新收藏状态
            hotel.setIsFavorite(event.count);

            updateFavIcon();
        }
    }

    @Override
    protected final void closeActivity() {
        // Map mode closes at once with the right-side animation. Otherwise the panel slides down
        // by its own height over 400 ms, for example 0 to 1200 px for a 1200 px panel, and
        // FinishOnAnimationEnd reacts when it ends. The animator is never reset, so once it
        // exists, later calls do nothing.
        if (mode == 1) {
            super.closeActivity();
            ActivityAnim.enterFromRight(this);
        } else {
            if (slideAnimator == null) {
                slideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(fragmentContent, "translationY", new float[]{0.0F, fragmentContent.getHeight()});
                slideAnimator.setDuration(400L);
                slideAnimator.addListener(new FinishOnAnimationEnd(this));
                slideAnimator.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the user-centre button reaches this listener, and only in mode 0; map mode
            // gives that button WrapActivityClickListener instead.
            case R.id.usercenter_rb:

                UsersCenterActivity.start(this);
                ActivityAnim.enterFromRight(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Does nothing unless both coordinates are positive. It then adds a marker whose icon
     * HotelMarkerFactory draws and moves the camera to the hotel at zoom 16.
     */
    private void addHotelMarker(Hotel hotel) {
        MarkerOptions options = null;
        if (!(hotel.getLat() <= 0.0) && !(hotel.getLnt() <= 0.0)) {
            AMap map = mapView.getMap();
            if (hotel != null && !(hotel.getLat() <= 0.0) && !(hotel.getLnt() <= 0.0)) {
                hotel.setStatus(1);
                LatLng latLng = new LatLng(hotel.getLat(), hotel.getLnt());
                options = new MarkerOptions();
                options.position(latLng);
                options.title("");
                options.icon(BitmapDescriptorFactory.fromBitmap(HotelMarkerFactory.createHotelMarker(mapView.getContext(), hotel)));
            }

            marker = map.addMarker(options);
            CameraHelper.moveToLocation(mapView, new InnLocation(hotel.getLat(), hotel.getLnt()), 16.0F);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView exists only in mode 1, so in mode 0 this and the other lifecycle overrides just
        // call super.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mapView != null) {
            mapView.onDestroy();
        }

        // Posted on every destroy so that other subscribers can clear their data.
        EventBus.getDefault().post(new ClearDataEvent());
    }

    /**
     * Sets no mode extra, so the screen opens in mode 0, and it suppresses the activity animation.
     * The type is passed as "newtheme".
     */
    public static void start(Activity activity, Hotel hotel, String checkInDate, String checkOutDate, int type, String city) {
        Intent intent = new Intent(activity, HotelDetailWrapActivity.class);
        intent.putExtra("hotel", hotel);
        intent.putExtra("in", checkInDate);
        intent.putExtra("out", checkOutDate);
        intent.putExtra("city", city);
        intent.putExtra("newtheme", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Opens in map mode with "newtheme" 0 and then applies the enter-from-left animation on the
     * caller.
     */
    public static void startInMode(Activity activity, Hotel hotel, String checkInDate, String checkOutDate, String city) {
        Intent intent = new Intent(activity, HotelDetailWrapActivity.class);
        intent.putExtra("hotel", hotel);
        intent.putExtra("in", checkInDate);
        intent.putExtra("out", checkOutDate);
        intent.putExtra("city", city);
        intent.putExtra("mode", 1);
        intent.putExtra("newtheme", 0);
        activity.startActivity(intent);
        ActivityAnim.enterFromLeft(activity);
    }
}
