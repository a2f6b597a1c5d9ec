/*
 * General search form: it collects check-in and check-out dates, a city or nearby fix, and an
 * optional place into searchOption, then hands it to HotelSearchActivity. Location comes from the
 * cached fix or the location client in onResume, and from the city list (request 1) and place
 * picker (request 3) through onActivityResult; dates come from the calendar (request 2). For
 * places without a city, a LocationReportTask's LocationEvent fills the city in. from records
 * where loc came from: "1" for the device fix, "2" for a city centre and empty for a picked place.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.task.LocationEvent;
import com.selvavik.hotel.task.LocationReportTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Calendar;

import de.greenrobot.event.EventBus;

/**
 * 功能描述：搜索条件页面
 */
public class SearchConditionActivity extends InnActivity implements View.OnClickListener, LocationListener {

    @InjectView(id = R.id.head_icon)
    ImageView headIcon;//头像

    @InjectView(id = R.id.begintime_tv)
    TextView beginTimeText;//入住日期
    @InjectView(id = R.id.begintime_hint)
    TextView beginTimeHint;//入住日期小字
    @InjectView(id = R.id.endtime_tv)
    TextView endTimeText;//离店日期
    @InjectView(id = R.id.endtime_hint)
    TextView endTimeHint;//离店日期小字

    @InjectView(id = R.id.date_view)
    View dateView;

    @InjectView(id = R.id.place_view)
    View placeView;
    @InjectView(id = R.id.place_tv)
    TextView placeText;//去哪里
    @InjectView(id = R.id.city_view)
    View cityView;
    @InjectView(id = R.id.city_tv)
    TextView cityText;
    @InjectView(id = R.id.layout_result)
    View resultLayout;
    @InjectView(id = R.id.earlymorningTv)
    TextView earlyMorningText;


    @InjectView(id = R.id.search_btn)
    View searchButton;//搜索按钮

    /**
     * Shared state for the whole form: every picker result writes into it, and the search button
     * passes it on with only scene replaced.
     */
    HotelSearchActivity.SearchOption searchOption;
    /**
     * Latest fix with a city from the location client, kept even when searchOption.loc was already
     * set.
     */
    InnLocation currentLocation;
    /**
     * Scene received in the launch intent. It is only forwarded to the place picker; the search
     * itself uses "default".
     */
    public String scene;
    private InnLocation lastLocation;//用户上次选的地点，用于在未选中地点时恢复
    int retryCount = 1;
    Handler handler = new SearchConditionHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchOption = new HotelSearchActivity.SearchOption();
        setContentView(R.layout.search_condition_activity);
        headIcon.setOnClickListener(new SearchConditionClickListener(this));//头像
        cityView.setOnClickListener(this);//地址
        searchButton.setOnClickListener(this);
        dateView.setOnClickListener(this);//时间
        placeView.setOnClickListener(this);//去哪里--酒店位置
        handler.sendEmptyMessageDelayed(1, 3000);
        // Dates default to a one-night stay from the business date. showDates also copies them
        // into searchOption, so it must run after searchOption is created.
        String in = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
        String out = DateTimeUtil.getNextDay(in);
        showDates(in, out);
        Intent intent = getIntent();
        if (intent != null) {
            scene = intent.getStringExtra("scene");
        }
    }

    @Override
    public final void onLocationReceived(InnLocation location) {
        // A fix without a city is treated as a failure. The failure text only replaces the city
        // label when nothing is selected yet, so an earlier choice stays visible.
        if (location == null || TextUtils.isEmpty(location.getCity())) {
            if (searchOption.loc == null)
                cityText.setText("定位失败，请选择城市");
        } else {
            currentLocation = location;
            // 只用第一次定位获取到的城市位置信息
            if (searchOption.loc == null) {
                location.setType(1);
                searchOption.loc = location;
                searchOption.from = "1";
                cityText.setText("我附近的酒店");
                placeText.setText("");
            }
        }
    }

    //收到事件之后
    public void onEventMainThread(LocationEvent event) {
        /**
         * 如果定位成功后，被用户操作重置了searchOption.loc对象, 致使判断不等，就不会覆盖被重置的searchOption.loc对象
         */
        if (event.location != null && searchOption.loc != null && searchOption.loc.getLatitude() == event.location.getLatitude() && searchOption.loc.getLongitude() == event.location.getLongitude() && !TextUtils.isEmpty(event.location.getCity())) {
            // The reported city is applied only while loc still has the same coordinates as the
            // reported place. A city or place chosen after the report started is therefore not
            // overwritten.
            searchOption.loc = event.location;
            cityText.setText(event.location.getCity());
        }
        // The subscription is one-shot: it is dropped after any LocationEvent, matching or not,
        // and renewed in onActivityResult the next time a picked place lacks a city.
        EventBus.getDefault().unregister(this, LocationEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this listener, which onResume may have added, so the location client stops
        // calling into a destroyed activity.
        InnmallApp.getInstance().locationClient.removeListener(SearchConditionActivity.this);
    }

    @Override
    protected final String getPageName() {
        return "others";
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    //滑回来
    @Override
    public void onResume() {
        super.onResume();
        // Returning to the form redraws the stored dates. If nothing is selected, it also refills
        // loc from the cached fix or starts a new locating request.
        if (searchOption != null && !TextUtils.isEmpty(searchOption.in) && !TextUtils.isEmpty(searchOption.out))
            showDates(searchOption.in, searchOption.out);
        if (searchOption.loc == null) {
            // 恢复默认定位
            InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
            if (location == null) {
                InnmallApp.getInstance().locationClient.addListener(this);
                InnmallApp.getInstance().locationClient.startLocating();
                cityText.setText("正在获取位置...");
            } else {
                searchOption.loc = location;
                searchOption.from = "1";
                cityText.setText("我附近的酒店");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only read when the picker returned RESULT_OK, so a cancelled picker leaves
        // searchOption as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //选完城市之后
                    if (data != null) {
                        City city = (City) data.getSerializableExtra("city");
                        InnLocation myLocation = (InnLocation) data.getSerializableExtra("currentCity");
                        // A city without coordinates takes the passed currentCity fix as a nearby
                        // search. If that fix is null too, nothing changes.
                        if (city == null || TextUtils.isEmpty(city.latitude) || TextUtils.isEmpty(city.longitude)) {
                            if (myLocation != null) {
                                myLocation.setType(1);
                                searchOption.loc = myLocation;
                                searchOption.from = "1";
                                cityText.setText("我附近的酒店");
                                placeText.setText("");
                            }
                        } else {
                            // A city with coordinates becomes a fix at its centre: coordinates are
                            // parsed from the city's latitude and longitude strings, and the
                            // address is the city name plus (市中心). The place text is cleared
                            // because a new city drops any earlier place.
                            InnLocation loc = new InnLocation();
                            loc.setLatitude(Double.parseDouble(city.latitude));
                            loc.setLongitude(Double.parseDouble(city.longitude));
                            loc.setCity(city.cityName);
                            loc.setAddress(city.cityName + "(市中心)");
                            loc.setType(2);
                            cityText.setText(loc.getCity());
                            searchOption.loc = loc;
                            searchOption.from = "2";
                            placeText.setText("");
                        }
                    }
                    break;
                case 2:
                    if (data != null) {
                        // 设置入住离店日期
                        ContentValues cv = data.getParcelableExtra("contentValues");
                        // Check-in and check-out come from a ContentValues under beginDate and
                        // endDate; showDates both displays them and stores them in searchOption.
                        String in = cv.getAsString("beginDate");
                        String out = cv.getAsString("endDate");
                        showDates(in, out);
                    }
                    break;
                case 3:
                    //选完酒店之后
                    if (data != null) {
                        InnLocation newLocation = (InnLocation) data.getSerializableExtra("inLocation");
                        // A place counts as valid only with positive latitude and longitude. It
                        // then replaces loc and from becomes empty.
                        if (newLocation != null && newLocation.getLatitude() > 0 && newLocation.getLongitude() > 0) {
                            newLocation.setType(3);
                            if (!TextUtils.isEmpty(newLocation.getAddress())) {
                                placeText.setText(newLocation.getAddress());
                            }
                            if (!TextUtils.isEmpty(newLocation.getCity()))
                                cityText.setText(newLocation.getCity());
                            else {
                                // Without a city, this registers for LocationEvent before starting
                                // LocationReportTask, so the city can reach onEventMainThread.
                                EventBus.getDefault().register(this, LocationEvent.class);
                                TaskExecutor.getInstance().execute(new LocationReportTask(this, newLocation));
                            }
                            searchOption.loc = newLocation;
                            searchOption.from = "";
                        } else {
                            // An invalid place result restores the location saved before the place
                            // picker opened, setting label and from for a device fix or a city.
                            // Without a saved location, loc stays as it was. The place text is
                            // cleared in both cases.
                            if (lastLocation != null) {
                                searchOption.loc = lastLocation;
                                if (lastLocation.getType() == InnLocation.type_locate) {
                                    cityText.setText("我附近的酒店");
                                    searchOption.from = "1";
                                } else if (lastLocation.getType() == InnLocation.type_city) {
                                    cityText.setText(lastLocation.getCity());
                                    searchOption.from = "2";
                                }
                            }

                            placeText.setText("");
                        }
                    }
                    break;
            }
        }
    }

    private static String formatDate(String date) {
        // Converts yyyy-MM-dd to MM/dd for the labels; an empty or null date gives an empty
        // string.
        return !TextUtils.isEmpty(date) ? DateTimeUtil.formatDate(DateTimeUtil.parseDate(date, "yyyy-MM-dd"), "MM/dd") : "";
    }

    /**
     * Does nothing for an empty check-in. Otherwise each date's hint is 昨天, 今天, 明天 or 后天 when it
     * matches, else the weekday. The check-out hint falls back to the check-in weekday when out is
     * empty.
     */
    private void showDates(String in, String out) {
        try {
            if (!TextUtils.isEmpty(in)) {
                searchOption.in = in;
                searchOption.out = out;
                beginTimeText.setText(formatDate(in));//日期
                endTimeText.setText(formatDate(out));
                String tmpB = getRelativeDayName(in);
                String tmpA = getRelativeDayName(out);
                if (!TextUtils.isEmpty(tmpB)) {
                    beginTimeHint.setText(tmpB);
                } else if (!TextUtils.isEmpty(in)) {
                    beginTimeHint.setText(DateTimeUtil.getWeekdayOfDate(in));
                }
                if (!TextUtils.isEmpty(tmpA)) {
                    endTimeHint.setText(tmpA);
                } else if (!TextUtils.isEmpty(out)) {
                    endTimeHint.setText(DateTimeUtil.getWeekdayOfDate(out));
                } else if (!TextUtils.isEmpty(in)) {
                    endTimeHint.setText(DateTimeUtil.getWeekdayOfDate(in));
                }
                // 判断是否是凌晨的预定
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The early-morning notice needs hour 0 to 3 and a check-in equal to yesterday.
                // For example, at 02:30 with yesterday's date it is visible, while at 02:30 with
                // today's date or at 04:00 it is hidden. Any exception while formatting also hides
                // it.
                if (calendar.get(Calendar.HOUR_OF_DAY) <= 3) {
                    resultLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(in, DateTimeUtil.getYesterdayFormatted("yyyy-MM-dd"))) {//是昨天
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(System.currentTimeMillis() - DateTimeUtil.ONE_DAY);
                        earlyMorningText.setText(getString(R.string.hotelsearch_calendar_selected_hint));
                    } else {
                        resultLayout.setVisibility(View.GONE);
                    }
                } else {
                    resultLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            resultLayout.setVisibility(View.GONE);
        }
    }

    private static String getRelativeDayName(String dateStr) {
        // Compares against yesterday, today, tomorrow and the day after, all formatted as
        // yyyy-MM-dd, so the input must use that format; anything else returns an empty string.
        String text = "";
        if (TextUtils.equals(DateTimeUtil.getYesterdayFormatted("yyyy-MM-dd"), dateStr)) {
            text = "昨天";
        } else if (TextUtils.equals(DateTimeUtil.getNowFormatted("yyyy-MM-dd"), dateStr)) {
            text = "今天";
        } else if (TextUtils.equals(DateTimeUtil.getTomorrowFormatted("yyyy-MM-dd"), dateStr)) {
            text = "明天";
        } else if (TextUtils.equals(DateTimeUtil.getDayAfterTomorrowFormatted("yyyy-MM-dd"), dateStr)) {
            text = "后天";
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_view:
                startActivityForResult(new Intent(this, CityListActivity.class), 1);
                ActivityAnim.enterFromLeft(this);
                break;
            //时间
            case R.id.date_view:
                // The calendar starts from the stored dates, and its answer comes back as request
                // 2.
                CalendarActivity.startForResult(this, searchOption.in, searchOption.out);
                break;
            //去哪里
            case R.id.place_view:
                // A place search needs a selected city or fix as its centre; without one a toast
                // is shown and nothing opens.
                if (searchOption.loc == null) {
                    ToastUtil.makeToast(this, "请先选择城市~", ToastUtil.lengthShort).show();
                    break;
                }
                AdwordsActivity.launch(this, searchOption.loc, scene);
                // Saves the current city or device fix before the picker opens, so an invalid
                // result in request 3 can restore it. A place-type loc is not saved, which keeps
                // the last non-place choice.
                if (searchOption.loc.getType() != InnLocation.type_place)
                    lastLocation = searchOption.loc;
                break;
            case R.id.search_btn:
                if (searchOption.loc != null) {
                    // The search always goes out with scene "default", whatever scene this page
                    // was started with.
                    searchOption.scene = "default";
                    HotelSearchActivity.start(this, searchOption);
                } else {
                    ToastUtil.makeToast(this, "请选择城市~", ToastUtil.lengthShort).show();
                }
                break;
        }

    }

    public static void start(Context context, String scene) {
        // The scene extra is read back in onCreate.
        Intent intent = new Intent(context, SearchConditionActivity.class);
        intent.putExtra("scene", scene);
        context.startActivity(intent);
        ActivityAnim.overrideTransition(context, R.anim.activity_right_show, R.anim.activity_right_dismiss);
    }
}
