/*
 * Shows the hotel search results with a toolbar for city, dates and keyword plus sort, map and
 * filter buttons, and drives paging and new searches through the hosting HotelSearchActivity. Most
 * toolbar and list updates are not applied here: showCity, showDateRange, showAddress, postMessage
 * and the EventBus callback onEvent each pack a value into a Message for handler, and
 * HotelListHandler applies them in send order. Paging is a small state machine kept as an Integer
 * tag on listView, where 1 means more can be loaded and 2 means a load has started. Toolbar taps
 * open picker activities, and onActivityResult writes each pick into the host's shared
 * SearchOption before calling searchHotels or applyLocation.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvavik.hotel.data.HotelCacheService;
import com.selvavik.hotel.data.HotelsFetchedEvent;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.adapters.SortAdapter;
import com.selvavik.hotel.widget.FixHeightListView;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.PullToRefreshListView;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 酒店列表fragment
 */
public class HotelListFragment extends InnFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    @InjectView(value = R.id.layout_list_content)
    ViewGroup listContainer;// 列表容器
    @InjectView(value = R.id.listview)
    PullToRefreshListView listView;// 酒店列表
    @InjectView(value = R.id.toolbar)
    View toolbar;// 搜索栏
    @InjectView(value = R.id.hotellist_empty_view)
    View emptyView;// 空视图
    @InjectView(value = R.id.popup_bottom_line)
    View bottomLine;// 底线

    @InjectView(value = R.id.sort_tv)
    InnTextView sortText;// 排序按钮
    @InjectView(value = R.id.mapview_tv)
    InnTextView mapViewText;// 地图按钮
    @InjectView(value = R.id.funnel_tv)
    InnTextView funnelText;// 筛选按钮

    @InjectView(value = R.id.ly_tool_city)
    View cityLayout;// 城市按钮
    @InjectView(value = R.id.ly_tool_date)
    View dateLayout;// 日期按钮
    @InjectView(value = R.id.ly_tool_keyword)
    View keywordLayout;// 关键字按钮
    @InjectView(value = R.id.txt_tool_city)
    TextView cityText;// 城市
    @InjectView(value = R.id.txt_tool_date)
    TextView dateText;// 日期
    @InjectView(value = R.id.image_tool_keyword)
    ImageView keywordImage;// 关键字图片
    @InjectView(value = R.id.txt_tool_keyword)
    TextView keywordText;// 关键字

    /**
     * Inflated in onCreate and added as the list footer; onScrollStateChanged compares its
     * position with the last visible one to detect that the list reached the bottom.
     */
    View footerView;// 底部视图
    TextView footerMoreText;// 底部文本
    ProgressBar footerProgress;// 加载进度条

    Animation showAnimation;// 显示动画
    Animation hideAnimation;// 隐藏动画

    List<Hotel> hotels;
    HotelListAdapter adapter;
    /**
     * When it holds a non-empty hotel list, reaching the footer re-sends it as a MSG_LOAD_HOTELS
     * message instead of starting a fetch.
     */
    HotelsFetchedEvent searchResult;

    /**
     * Request codes passed to startActivityForResult in onClick and matched again in
     * onActivityResult; they only need to differ from each other.
     */
    private final int requestCity = 0x91;
    private final int requestDate = 0x92;
    private final int requestKeyword = 0x93;

    /**
     * Message what codes the handler dispatches on; the load code is shared by onEvent and the
     * cached-result path in onScrollStateChanged.
     */
    public final int MSG_SET_CITY = 0x14;// 更新城市
    public final int MSG_SET_DATES = 0x15;// 更新日期
    public final int MSG_SET_ADDRESS = 0x16;// 更新关键字
    public final int MSG_LOAD_HOTELS = 0x111;// 加载更多酒店

    /**
     * Bound to this fragment; the show and post methods below only enqueue messages on it and
     * never touch views themselves.
     */
    Handler handler = new HotelListHandler(this);

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.hotel_search_list_fragment);
        // Queues a what=4 message carrying "0"; sendMessage only enqueues, so the handler sees it
        // after this onCreate returns.
        postMessage("0");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        footerView = inflater.inflate(R.layout.layout_pulllistview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        // Added before setAdapter, so the list wraps the adapter together with the footer.
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(this);

        adapter = new HotelListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        // 空视图
        listView.setEmptyView(emptyView);
        // 更多
        if (null == searchResult || null == searchResult.hotels) {
            // Tag 1 arms load-more; onScrollStateChanged only starts a load while the tag is 1.
            listView.setTag(1);
            footerMoreText.setText("加载更多");
        }

        // 搜索栏
        cityLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        keywordLayout.setOnClickListener(this);
        funnelText.setOnClickListener(this);
        mapViewText.setOnClickListener(this);
        sortText.setOnClickListener(this);

        // Prefills the toolbar from the host's current option so the bar matches the search that
        // produced this list; the city is shown only when a location exists.
        if (null != host) {
            HotelSearchActivity.SearchOption option = ((HotelSearchActivity) host).searchOption;
            showDateRange(option.in, option.out);
            if (null != option.loc) {
                showCity(option.loc.getCity());
            }
        }
        // 订阅
        EventBus.getDefault().register(this);
    }

    /**
     * 显示搜索日期
     */
    private void showDateRange(String checkIn, String checkOut) {
        // Both dates are required; with either one empty nothing is shown and no message is sent.
        if (TextUtils.isEmpty(checkIn)) {
            return;
        }

        if (TextUtils.isEmpty(checkOut)) {
            return;
        }

        // Produces the check-in day as MM月dd日 followed by (住N晚), N being DateTimeUtil.daysBetween
        // of the two yyyy-MM-dd strings; any parse or format exception silently drops the update.
        try {
            String result = new StringBuilder()//
                    .append(!TextUtils.isEmpty(checkIn) ? DateTimeUtil.formatDate(
                            DateTimeUtil.parseDate(checkIn, "yyyy-MM-dd"), "MM月dd日") : "")//
                    .append("(住")//
                    .append(DateTimeUtil.daysBetween(checkIn, checkOut, "yyyy-MM-dd"))//
                    .append("晚)")//
                    .toString();
            Message msg = Message.obtain();
            msg.what = MSG_SET_DATES;
            msg.obj = result;
            handler.sendMessage(msg);
        } catch (Exception e) {
        }
    }

    /**
     * 显示搜索地址
     */
    private void showAddress(String address) {
        // Callers pass an empty string to clear the keyword slot.
        Message msg = Message.obtain();
        msg.what = MSG_SET_ADDRESS;
        msg.obj = address;
        handler.sendMessage(msg);
    }

    /**
     * 显示城市
     */
    public final void showCity(String city) {
        Message msg = Message.obtain();
        msg.what = MSG_SET_CITY;
        msg.obj = city;
        handler.sendMessage(msg);
    }

    /**
     * 分发消息
     */
    public final void postMessage(Object attachment) {
        // Uses the bare what code 4 and leaves it to the handler to interpret the attachment.
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = attachment;
        handler.sendMessage(msg);
    }

    /**
     * Plain onEvent runs on whichever thread posted the event, so this only builds a message and
     * leaves view changes to handler. arg1 carries the hotel count, or -1 when the wrapper exists
     * but its list is null; events without a hotels wrapper are dropped.
     */
    public void onEvent(HotelsFetchedEvent result) {
        if (null != result && null != result.hotels) {
            Message msg = handler.obtainMessage(MSG_LOAD_HOTELS);
            msg.obj = result;
            List<Hotel> hotels = result.hotels.getHotels();
            if (null != hotels) {
                msg.arg1 = hotels.size();
            } else {
                msg.arg1 = -1;
            }
            handler.sendMessage(msg);
        }
    }

    /*
     * 条目点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the parent's adapter because the list wraps ours with the footer; the footer
        // row added without data yields null and the click is ignored.
        Hotel hotel = (Hotel) parent.getAdapter().getItem(position);
        if (null != hotel) {
            if (getActivity() instanceof HotelSearchActivity) {
                ((HotelSearchActivity) this.getActivity()).openHotelDetailAt(hotel, position);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fragment replaced the list's scroll listener, so the call is forwarded for
        // PullToRefreshListView's own handling.
        listView.onScrollStateChanged(view, scrollState);
        // While dragging or flinging, a pending 2 is cancelled and 3 is sent after 100 ms; when
        // idle the reverse happens with 200 ms. Only the last state change within the delay
        // reaches the handler.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(3, 100);
        } else {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(2, 200);
        }
        if (adapter != null && !adapter.isEmpty()) {
            boolean isBottom = false;
            try {
                // The footer is the last row, so the list is at the bottom when its position
                // equals the last visible position; any exception leaves isBottom false.
                isBottom = view.getPositionForView(footerView) == view.getLastVisiblePosition();
            } catch (Exception e) {
            }

            // A missing tag counts as 0, which never triggers loading.
            int footerTag = null == listView.getTag() ? 0 : (Integer) listView.getTag();

            if (isBottom && (footerTag == 1)) {

                // Switching to tag 2 before anything else stops further scroll events from
                // starting a second load until the tag is set back to 1.
                listView.setTag(2);
                footerMoreText.setText("加载中...");
                footerProgress.setVisibility(View.VISIBLE);
                // 显示缓存数据
                if (null != searchResult && null != searchResult.hotels && null != searchResult.hotels.getHotels() &&
                        searchResult.hotels.getHotels().size() > 0) {
                    Message msg = handler.obtainMessage(MSG_LOAD_HOTELS);
                    msg.obj = searchResult;
                    msg.arg1 = searchResult.hotels.getHotels().size();
                    handler.sendMessage(msg);
                } else {
                    // 缓存无数据，开启任务拉取300条数据
                    HotelSearchActivity activity = (HotelSearchActivity) host;
                    if (null != activity.searchOption) {
                        try {
                            HotelSearchActivity.SearchOption option =
                                    (HotelSearchActivity.SearchOption) activity.searchOption.clone();
                            option.resultcount = "300";
                            HotelCacheService.getInstance().fetchHugeHotels(option);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forwarded for the same reason as in onScrollStateChanged.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /*
     * 结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the search and toolbar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestCity: {
                    if (null != data && null != host) {
                        // A new city means a new result set, so load-more is armed again.
                        listView.setTag(1);
                        footerMoreText.setText("加载更多");

                        HotelSearchActivity activity = (HotelSearchActivity) host;
                        HotelSearchActivity.SearchOption option = activity.searchOption;

                        City cityObj = (City) data.getSerializableExtra("city");// 选中城市
                        InnLocation curCity = (InnLocation) data.getSerializableExtra("currentCity");// 当前城市

                        // 选中城市有经纬度
                        if (null != cityObj && !TextUtils.isEmpty(cityObj.latitude)
                                && !TextUtils.isEmpty(cityObj.longitude)) {
                            InnLocation loc = new InnLocation();
                            loc.setLatitude(Double.parseDouble(cityObj.latitude));
                            loc.setLongitude(Double.parseDouble(cityObj.longitude));
                            loc.setCity(cityObj.cityName);
                            loc.setAddress(cityObj.cityName + "(市中心)");
                            loc.setType(InnLocation.type_city);

                            cityText.setText(loc.getCity());

                            option.loc = loc;
                            option.from = "2";
                            option.showDialog = true;

                            activity.searchHotels(option);
                        } else if (null != curCity) {// 使用当前城市
                            curCity.setType(InnLocation.type_locate);

                            cityText.setText(curCity.getCity());

                            option.loc = curCity;
                            option.from = "1";
                            option.showDialog = true;

                            activity.searchHotels(option);
                        }

                        // 清空关键字位置
                        showAddress("");
                    }
                }
                break;
                case requestDate: {
                    if (null != data) {
                        try {
                            // The calendar returns its dates in a ContentValues extra under
                            // beginDate and endDate; if the extra is missing the resulting
                            // exception is swallowed and nothing changes.
                            ContentValues cv = data.getParcelableExtra("contentValues");
                            String checkIn = cv.getAsString("beginDate");
                            String checkOut = cv.getAsString("endDate");
                            // The toolbar text is queued before the search starts, and the host's
                            // option keeps the new dates for later searches.
                            showDateRange(checkIn, checkOut);
                            if (host != null) {
                                HotelSearchActivity activity = (HotelSearchActivity) host;
                                HotelSearchActivity.SearchOption option = activity.searchOption;

                                option.in = checkIn;
                                option.out = checkOut;
                                option.showDialog = true;

                                ((HotelSearchActivity) getActivity()).searchHotels(option);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
                case requestKeyword: {
                    if (null != data && host != null) {
                        HotelSearchActivity activity = (HotelSearchActivity) host;
                        InnLocation loc = (InnLocation) data.getSerializableExtra("inLocation");

                        // Rejects a missing location or one with non-positive coordinates; the !(x
                        // > 0) form also rejects NaN. Rejection clears the keyword slot and leaves
                        // the search as it was.
                        if (null == loc || !(loc.getLatitude() > 0) || !(loc.getLongitude() > 0)) {
                            showAddress("");
                            return;
                        }

                        // Only a non-empty address is shown in the keyword slot; the location is
                        // applied either way.
                        if (!TextUtils.isEmpty(loc.getAddress())) {
                            ContentValues values = new ContentValues();
                            values.put("update", false);
                            values.put("city", loc.getAddress());
                            values.put("num", "");
                            showAddress(loc.getAddress());
                        }
                        // Marked as a place before the host applies it as the search location.
                        loc.setType(InnLocation.type_place);

                        activity.applyLocation(loc);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /*
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_tool_city: {
                Intent intent = new Intent(getActivity(), CityListActivity.class);
                startActivityForResult(intent, requestCity);
            }
            break;
            case R.id.ly_tool_date: {
                if (host != null) {
                    HotelSearchActivity.SearchOption searchOption = ((HotelSearchActivity) host).searchOption;
                    // The calendar opens with the dates of the current search.
                    CalendarActivity.startForResultFromFragment(HotelListFragment.this, requestDate,
                            searchOption.in, searchOption.out);
                }
            }
            break;
            case R.id.ly_tool_keyword:
                if (null != host) {
                    HotelSearchActivity.SearchOption searchOption = ((HotelSearchActivity) host).searchOption;
                    // The current location is passed to the keyword screen as cityName, so the
                    // toast blocks the keyword screen until a city has been chosen.
                    if (null == searchOption.loc) {
                        ToastUtil.makeToast(getActivity(), "请先选择城市~", ToastUtil.lengthShort).show();
                        return;
                    }

                    Intent i = new Intent(getActivity(), AdwordsActivity.class);
                    i.putExtra("cityName", searchOption.loc);
                    i.putExtra("scene", searchOption.scene);
                    startActivityForResult(i, requestKeyword);
                }
                break;
            case R.id.sort_tv:// 开始排序
            {
                if (null != host) {
                    HotelSearchActivity activity = (HotelSearchActivity) host;
                    // The sort menu is built on each tap: a fixed-height list inside a focusable
                    // popup, with SortAdapter marking the host's current sort.
                    FixHeightListView listView = new FixHeightListView(activity);
                    listView.setPadding(0, ViewUtility.dpToPx(activity, 10), 0, 0);
                    listView.setBackgroundColor(Color.WHITE);
                    listView.setCacheColorHint(Color.WHITE);
                    listView.setDividerHeight(ViewUtility.dpToPx(activity, 2));
                    listView.setDivider(getResources().getDrawable(R.drawable.sepline_horizon_grey));
                    listView.setSelector(R.drawable.list_item_transparent_selector);
                    listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(listView.getResources().getDrawable(R.color.transparent));
                    popupWindow.setAnimationStyle(R.style.popup_fode_bottom_show_animation);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setFocusable(true);
                    popupWindow.update();

                    // Choosing a sort and closing the menu are handled by these listeners, which
                    // receive the fragment, the activity and the popup.
                    popupWindow.setOnDismissListener(new PopupDismissListener(HotelListFragment.this, activity));

                    SortAdapter sortAdapter = new SortAdapter(activity, SortAdapter.sortLabels,
                            activity.getHotelSort());

                    listView.setAdapter(sortAdapter);
                    listView.setOnItemClickListener(new SortItemClickListener(HotelListFragment.this, activity,
                            popupWindow));

                    // 显示
                    View anchor = bottomLine;
                    // Puts the popup's bottom edge on bottomLine's top: y is the anchor's screen y
                    // minus the measured menu height, so an anchor at 1500 px with a 400 px menu
                    // gives y = 1100.
                    int[] params = new int[2];
                    anchor.getLocationOnScreen(params);

                    int contentHeight = ViewUtility.measureHeight(popupWindow.getContentView());
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, params[0], params[1] - contentHeight);

                    // While the menu is open, the host receives bottomLine's height as the second
                    // padding value.
                    int height = bottomLine.getHeight();
                    activity.setContentPadding(0, height);
                }
                break;
            }
            case R.id.mapview_tv:// 开启地图
            {
                if (null != host) {
                    HotelSearchActivity activity = (HotelSearchActivity) host;
                    activity.setMode(1);
                }
            }
            break;
            case R.id.funnel_tv:// 开始筛选
            {
                if (null != host) {
                    host.onCancel();
                }
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
