/*
 * Shows a grouped city list with floating group headers, a side letter index, a search box and a
 * "当前" group that holds the located city. onCreate wires the listeners and the centred letter
 * overlay, keeps a usable last known location, reads the optional search option and then calls
 * loadCities. When the city table has rows updated within seven days, loadCities posts them to the
 * handler as message 0; otherwise a CityListTask fetches them and reports through its callback.
 * initCurrentCity builds the current-city entry, and onLocationReceived later rewrites that same
 * entry and refreshes the group adapter. Typed text goes through searchCities into
 * showSearchResults, which fills a separate result list.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.order.HotelBookingEvent;
import com.selvavik.hotel.task.CityListTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CityUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.TextWatcherUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.WrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 城市选择列表界面
 */
public class CityListActivity extends InnBaseActivity implements LocationListener {

    @InjectView(id = R.id.citylist_listview)
    FloatingGroupExpandableListView cityListView;

    @InjectView(id = R.id.littlelist)
    SideCityList sideCityList;

    @InjectView(id = R.id.showsearch_city)
    ListView searchResultList;

    @InjectView(id = R.id.city_screen)
    View screenView;

    @InjectView(id = R.id.searchBox)
    EditText searchBox;

    @InjectView(id = R.id.cleartext)
    ImageButton clearButton;

    /**
     * Insertion-ordered, so groups keep the order in which they are put; initCurrentCity puts the
     * "当前" group here, and putting it again replaces the earlier list.
     */
    Map<String, List<CityDbUtils.SearchCity>> groupedCities = new LinkedHashMap<String, List<CityDbUtils.SearchCity>>();
    ArrayList<String> groupTitles;
    Map<String, List<CityDbUtils.SearchCity>> cityGroups;

    WrapperExpandableListAdapter groupAdapter;
    /**
     * One object shared with the "当前" group list; onLocationReceived edits its fields in place, so
     * a notifyDataSetChanged is enough to show the new name without rebuilding the map.
     */
    CityDbUtils.SearchCity currentCity;

    ArrayAdapter<String> searchAdapter; // 显示搜索结果适配器
    InputMethodManager inputMethodManager;// 输入法管理器

    /**
     * Static, and reassigned with a new Handler on every onCreate.
     */
    static Handler mainHandler;
    HideLetterRunnable sideListener;
    TextView overlayText;
    /**
     * Both are filled together by buildIndex from the group titles.
     */
    String[] indexTitles;
    HashMap<String, Integer> indexMap;

    /**
     * Stays null unless the incoming search option carries a non-empty scene.
     */
    String scene = null;
    boolean inputActive;
    /**
     * Held only when it names a city; onCreate sets it from the last known location, and
     * onLocationReceived sets it or clears it.
     */
    InnLocation location;
    /**
     * Replaced in onCreate by the intent extra, which is null when the page was opened through
     * start().
     */
    HotelSearchActivity.SearchOption searchOption = new HotelSearchActivity.SearchOption();

    /** Opens the city list for a result. */
    public static final void start(android.app.Activity activity, int requestCode) {
        // Passes no extras, so searchOption becomes null and scene stays null.
        activity.startActivityForResult(new Intent(activity, CityListActivity.class), requestCode);
    }

    /**
     * The option travels as the serializable extra "searchOption" and is read back in onCreate.
     */
    public static final void startWithSearchOption(Context context, HotelSearchActivity.SearchOption searchOption) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra("searchOption", searchOption);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    /**
     * 将城市转换为定位信息，经纬度为空时取0
     */
    static InnLocation cityToLocation(City city) {
        if (city == null) {
            return null;
        }
        InnLocation location = new InnLocation();
        String cityName = TextUtils.isEmpty(city.cityName) ? "" : city.cityName;
        double latitude = TextUtils.isEmpty(city.latitude) ? 0.0 : Double.parseDouble(city.latitude);
        double longitude = TextUtils.isEmpty(city.longitude) ? 0.0 : Double.parseDouble(city.longitude);
        location.setCity(cityName);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * 生成"当前"分组，尚无定位结果时开始定位
     */
    static void initCurrentCity(CityListActivity activity) {
        activity.currentCity = new CityDbUtils.SearchCity();
        if (activity.location != null) {
            String locatedCityName = activity.location.getCity();
            activity.currentCity.cityName = locatedCityName;
            activity.currentCity.latitude = "" + activity.location.getLatitude();
            activity.currentCity.longitude = "" + activity.location.getLongitude();
        } else {
            activity.currentCity.cityName = "正在定位...";
            activity.currentCity.latitude = "";
            activity.currentCity.longitude = "";
            activity.startLocating();
        }
        List<CityDbUtils.SearchCity> list = new ArrayList<CityDbUtils.SearchCity>();
        list.add(activity.currentCity);
        activity.groupedCities.put("当前", list);
    }

    /**
     * Runs HistoryUpdateThread for the chosen city on a new thread instead of the UI thread.
     */
    static void startCityThread(CityListActivity activity, City city) {
        new HistoryUpdateThread(activity, city).start();
    }

    /**
     * 以字母开头时按另一种方式查询城市，然后显示搜索结果
     */
    static void searchCities(CityListActivity activity, String keyword) {
        char firstChar = keyword.substring(0, 1).charAt(0);
        if (Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(firstChar)).matches()) {
            activity.showSearchResults(CityDbUtils.searchCitiesByPinyin(InnmallApp.getInstance(), keyword.trim()));
        } else {
            activity.showSearchResults(CityDbUtils.searchCitiesByName(InnmallApp.getInstance(), keyword.trim()));
        }
    }

    /**
     * 根据分组标题生成侧边索引及其位置
     */
    static void buildIndex(CityListActivity activity, List<String> titles) {
        activity.indexMap = new HashMap<String, Integer>();
        activity.indexTitles = new String[titles.size()];
        for (int index = 0; index < titles.size(); index++) {
            String previous = index - 1 >= 0 ? titles.get(index - 1) : "";
            if (!previous.equals(titles.get(index))) {
                String title = titles.get(index);
                // The hot group is also reachable by the short key "热门" at the same index. The
                // array slot is overwritten by the title a few lines below.
                if (title.equals("热点城市")) {
                    activity.indexMap.put("热门", index);
                    activity.indexTitles[index] = "热门";
                }
                // Position 0 is also mapped under the key "当前".
                if (index == 0) {
                    activity.indexMap.put("当前", index);
                    activity.indexTitles[index] = "当前";
                }
                activity.indexMap.put(title, index);
                activity.indexTitles[index] = title;
            }
        }
    }

    /**
     * 将定位信息转换为城市，城市名为空时依次使用短地址、地址
     */
    static City locationToCity(InnLocation location) {
        City city = new City();
        String cityName = TextUtils.isEmpty(location.getCity())
                ? TextUtils.isEmpty(location.getShortAddress()) ? location.getAddress() : location.getShortAddress()
                : location.getCity();
        String latitude = TextUtils.isEmpty("" + location.getLatitude()) ? null : "" + location.getLatitude();
        String longitude = !TextUtils.isEmpty("" + location.getLongitude()) ? "" + location.getLongitude() : null;
        city.cityName = cityName;
        city.latitude = latitude;
        city.longitude = longitude;
        return city;
    }

    @Override
    protected final String getPageName() {
        return "selectcity";
    }

    @Override
    protected final void startLoading() {
        loadCities();
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.overrideTransition(CityListActivity.this, R.anim.activity_nochange,
                R.anim.activity_top2bottom);
    }

    /**
     * Receives the message 0 that loadCities posts with the map of cached cities.
     */
    public Handler handler = new CityListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAnim.overrideTransition(CityListActivity.this, R.anim.activity_bottom2top,
                R.anim.activity_nochange);
        setContentView(R.layout.activity_city_new);
        setTitle("选择城市");
        setLeftClickListener(null);

        cityListView.setChildDivider(getResources().getDrawable(R.drawable.sepline_horizon_grey));
        cityListView.setBackgroundColor(Color.WHITE);
        cityListView.setOnChildClickListener(new CityChildClickListener(this, (byte) 0));
        cityListView.setOnGroupClickListener(new CityListGroupClickListener(this));
        cityListView.setFloatingGroupHeaderListener(new CityListHeaderListener(this));

        sideCityList.listener = new LetterSelectListener(this, (byte) 0);
        sideCityList.setVisibility(View.VISIBLE);
        searchBox.setVisibility(View.VISIBLE);
        mainHandler = new Handler();
        sideListener = new HideLetterRunnable(this, (byte) 0);
        // Inflated without a parent and wrapped in a full-size centred RelativeLayout that
        // addContentView lays over the page, so the letter floats above the list.
        overlayText = (TextView) getLayoutInflater().inflate(R.layout.overlay, null);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setGravity(Gravity.CENTER);
        overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(overlayText);
        addContentView(relativeLayout, overlayParams);
        overlayText.setVisibility(View.GONE); // 默认不显示

        TextWatcherUtil.addDebugWatcher(searchBox);
        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        // A location is accepted only when both its city and short address are non-empty;
        // otherwise it stays null and initCurrentCity starts locating.
        InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
        if (location != null &&
                !TextUtils.isEmpty(location.getCity()) &&
                !TextUtils.isEmpty(location.getShortAddress()))
            this.location = location;

        // A missing extra yields null here, and the scene check below then leaves scene null.
        searchOption = (HotelSearchActivity.SearchOption) getIntent().getSerializableExtra("searchOption");
        if (searchOption != null
                && !TextUtils.isEmpty(searchOption.scene)) {
            scene = searchOption.scene;
        }

        // 加载列表
        loadCities();

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        searchBox.setOnTouchListener(new CityListSearchTouchListener(this));

        // The cursor shows only if the input method is already active when the page opens;
        // CityListSearchTouchListener handles later touches on the box.
        if (inputMethodManager.isActive()) {
            searchBox.setCursorVisible(true);
            inputActive = true;
        } else {
            searchBox.setCursorVisible(false);
            inputActive = false;
        }

        // Lets the onEventMainThread methods receive bus events on the main thread.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * 本地城市数据不超过7天时从数据库加载，否则向服务器请求
     */
    public final void loadCities() {
        showLoadedState();
        if (CityDbUtils.tableHasRows(InnmallApp.getInstance(), "city")) {
            long now = System.currentTimeMillis();
            SharedPreferences sp = InnmallApp.getInstance().getSharedPreferences("cityVersion",
                    Context.MODE_PRIVATE);
            long updateDate = sp.getLong("upDateTime", now);

            // 距上次更新的天数
            int days = (int) (((now - updateDate) / 1000) / 60 / 60 / 24);
            LogUtil.logDebug("Hours", String.valueOf(days));
            if (days <= 7) {
                String[] indexTitle = CityDbUtils.hasRecentCities(this) ? CityUtils.historyCityIndexTitles
                        : CityUtils.hotCityIndexTitles;
                Map<String, List<CityDbUtils.SearchCity>> map = CityDbUtils
                        .queryCitiesByHeaders(
                                InnmallApp.getInstance(), indexTitle);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = map;
                this.handler.sendMessage(msg);
                return;
            }
        }
        try {
            CityListTask task = new CityListTask(this, null);
            task.setShowDialog(false);
            task.addCompleteListener(new CityListQueryCallback(this));
            TaskExecutor.getInstance().execute(task);
        } catch (Exception e) {
            showError(ExceptionHandler.handleException(this, e, false));
        }
    }

    /**
     * Closes the city picker once a booking succeeds; failed bookings leave it open.
     */
    public void onEventMainThread(HotelBookingEvent event) {
        if (event.success) {
            finish();
        }
    }

    /**
     * 注册定位回调并开始定位
     */
    final void startLocating() {
        InnmallApp.getInstance().locationClient.addListener(this);
        InnmallApp.getInstance().locationClient.startLocating();
    }

    @Override
    public final void onLocationReceived(InnLocation location) {
        if (AppConstants.isDebugMode) {
            // 调试模式下忽略定位结果
            location = null;
        }
        if (location != null
                && !TextUtils.isEmpty(location.getCity())) {
            // 返回有效定位信息
            this.location = location;
            final String locatedCityName = this.location.getCity();
            currentCity.cityName = locatedCityName;
            currentCity.latitude = "" + this.location.getLatitude();
            currentCity.longitude = "" + this.location.getLongitude();
        } else {
            // 未收到有效信息
            this.location = null;
            currentCity.cityName = "定位失败,请重试";
            currentCity.latitude = "";
            currentCity.longitude = "";
        }

        groupAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InnmallApp.getInstance().locationClient.removeListener(this);
    }

    /**
     * Window resizing applies only when there are results and the keyboard is on the search box,
     * so the list shrinks above the keyboard; otherwise the window pans.
     */
    private void showSearchResults(List<City> cities) {
        String[] strSearchResult = new String[cities.size()];
        for (int index = 0; index < cities.size(); index++) {
            strSearchResult[index] = cities.get(index).getName();
        }
        if (strSearchResult.length > 0 && inputMethodManager.isActive(searchBox)) {
            // 有搜索结果且输入法激活时，窗口随输入法调整大小
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // No matches show a single "未找到城市~" row with clicks turned off.
        if (strSearchResult.length <= 0) {
            searchAdapter = new ArrayAdapter<String>(InnmallApp.getInstance(), R.layout.city_popu_listview,
                    new String[] {"未找到城市~"});
            searchResultList.setOnItemClickListener(null);
        } else {
            searchAdapter = new ArrayAdapter<String>(InnmallApp.getInstance(), R.layout.city_popu_listview,
                    strSearchResult);
            searchResultList.setOnItemClickListener(new CityItemClickListener(this));
        }
        searchBox.setFocusable(true);
        searchBox.setPadding(4, 5, 4, 0);
        // Results are attached only while the box still has text, so results that arrive after the
        // box is cleared are not shown.
        if (!TextUtils.isEmpty(searchBox.getText())) {
            searchResultList.setAdapter(searchAdapter);
            searchResultList.setVisibility(View.VISIBLE);
        }
    }
}
