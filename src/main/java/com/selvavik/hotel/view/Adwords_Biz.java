/*
 * Shows recommended places for a city, taken from data passed in the launching intent or fetched
 * by AdwordsBizTask, plus a drop-down of hotels when the data lists any. onCreate reads the search
 * option, city and prepared data from the intent. Without a network, or with prepared data whose
 * results list is empty, it hands the search option to HotelSearchActivity and closes. Otherwise
 * it inflates the layout, builds the popup through Adwords_Siz.newHotelPopup and either binds the
 * data or requests it. The page registers with EventBus and finishes after a successful
 * HotelBookingEvent; the static helpers send click feedback and keep a short location history.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvavik.hotel.data.AdWordsHistoryDbUtils;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.order.HotelBookingEvent;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.task.AdwordsFeedBackSender;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <p/>
 * 推荐位
 */
public class Adwords_Biz extends InnBaseActivity implements View.OnClickListener {
    /**
     * Main list of recommended entries; bindBizData gives it historyAdapter, the
     * AdwordsBizAdapter.
     */
    ListView bizListView;
    View handleView;
    /**
     * First looked up in the activity layout, then replaced by the list inside historyContainer,
     * so it ends up as the popup's list showing bizAdapter.
     */
    ListView historyListView;
    AdwordsBizHotelAdapter bizAdapter;
    AdwordsBizAdapter historyAdapter;

    AdwordsBizBean bizBean;
    AdapterView.OnItemClickListener bizItemClickListener = new AdwordsBizItemClickListener(this);
    AdapterView.OnItemClickListener historyItemClickListener = new AdwordsBizHotelClickListener(this);
    HotelSearchActivity.SearchOption searchOption;
    City city;

    /*下拉列表条*/
    View historyContainer;
    PopupWindow popupWindow;

    /** Fills in the feedback for the clicked entry and sends it. */
    static void sendFeedBack(Adwords_Biz activity, AdwordsFeedBack feedBack, String city, AdwordsBizBean data,
            int position, HotelSearchActivity.SearchOption option) {
        // The current city comes from the app-wide location client's last fix; a missing client,
        // fix or city gives an empty string.
        feedBack.curcity = InnmallApp.getInstance().locationClient != null
                && InnmallApp.getInstance().locationClient.getLastLocation() != null
                && InnmallApp.getInstance().locationClient.getLastLocation().getCity() != null
                ? InnmallApp.getInstance().locationClient.getLastLocation().getCity() : "";
        String source = "";
        // Scenes match ignoring case, and a null scene matches none because the literal is the
        // receiver; a null option or unknown scene leaves feedBack.entry as passed in.
        if (option != null) {
            if ("official".equalsIgnoreCase(option.scene)) {
                source = "";
                feedBack.entry = "";
            } else if ("travel".equalsIgnoreCase(option.scene)) {
                source = "";
                feedBack.entry = "viewp";
            } else if ("appointment".equalsIgnoreCase(option.scene)) {
                feedBack.entry = "rend";
            } else if ("default".equalsIgnoreCase(option.scene)) {
                feedBack.entry = "";
            }
        }
        feedBack.source = source;
        feedBack.city = city;
        // position must index data.result.results; an out-of-range value throws
        // IndexOutOfBoundsException before anything is sent.
        AdwordsBizBean.Results.Bizs bizs = data.result.results.get(position);
        feedBack.uuid = Long.toString(System.currentTimeMillis());
        HashMap<String, String> result = new HashMap<>();
        result.put("sitename", bizs.name);
        result.put("location", bizs.location);
        feedBack.result = result;
        feedBack.index = Integer.toString(position);
        new AdwordsFeedBackSender(activity, feedBack).send();
    }

    /** Stores the location in the history; once two are stored, one is removed first. */
    static void saveHistoryLocation(String name, InnLocation location) {
        // Existence is checked by name while the whole location is stored, so a second location
        // under an already stored name is skipped.
        if (!AdWordsHistoryDbUtils.locationExists(InnmallApp.getInstance(), name)) {
            // With 0 or 1 stored locations the new one is inserted directly; with 2 or more,
            // trimLocations runs first and then the insert.
            if (AdWordsHistoryDbUtils.queryAllLocations(InnmallApp.getInstance()).size() < 2) {
                AdWordsHistoryDbUtils.insertLocation(InnmallApp.getInstance(), location);
            } else {
                AdWordsHistoryDbUtils.trimLocations(InnmallApp.getInstance());
                AdWordsHistoryDbUtils.insertLocation(InnmallApp.getInstance(), location);
            }
        }
    }

    @Override
    protected final String getPageName() {
        return "Recommendlocation";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();

        searchOption = new HotelSearchActivity.SearchOption();
        Serializable searchOptionSerializable = intent.getSerializableExtra("searchOption");
        if (searchOptionSerializable != null) {
            searchOption = (HotelSearchActivity.SearchOption) searchOptionSerializable;
        }

        Serializable citySerializable = intent.getSerializableExtra("city");

        if (citySerializable != null) {
            city = (City) citySerializable;
            // Copies the city name into the search location; this relies on loc being non-null,
            // unlike fallbackToSearch, which checks it.
            searchOption.loc.setCity(city.cityName);
        }

        // start() puts null under this key, so pages opened through it fetch the list; a launcher
        // that passes ready data skips the request.
        Serializable bizdataSerializable = intent.getSerializableExtra(INTENT_BIZDATA);

        if (bizdataSerializable != null) {
            bizBean = (AdwordsBizBean) bizdataSerializable;
        }

        // The network check comes before setContentView, so without a connection the page hands
        // over to the search screen without inflating its layout.
        if (!CommonUtils.isNetworkConnected(InnmallApp.getInstance())) {
            fallbackToSearch();
        } else {
            setContentView(R.layout.activity_adwords_biz);

            if (city != null && !TextUtils.isEmpty(city.cityName)) {
                titleBar.setCenterText(city.cityName);
            }

            titleBar.setCenterText("");
            titleBar.setLeftClick(new AdwordsBizCloseListener(this));

            // This right-hand title view has no id, so its click reaches the default branch of
            // onClick and goes to the search screen.
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setFocusable(true);
            tv.setText("");
            tv.setTextColor(0xFFFFFFFF);
            tv.setBackgroundColor(getResources().getColor(R.color.transparent));
            titleBar.addRightView(tv);

            tv.setOnClickListener(this);

            bizListView = (ListView) findViewById(R.id.adwords_biz_lv);
            handleView = findViewById(R.id.layout_biz_handle);

            historyListView = (ListView) findViewById(R.id.adwords_hiz_lv);

            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            historyContainer = mLayoutInflater.inflate(R.layout.layout_adwords_historyhotel, null);
            historyListView = (ListView) historyContainer.findViewById(R.id.adwords_hiz_lv);

            popupWindow = Adwords_Siz.newHotelPopup(this, historyContainer);

            // Null data means fetch; data with a missing or empty results list means fall back to
            // search; otherwise the data is bound directly.
            if (bizBean == null) {
                requestBizList();
            } else {
                if (bizBean.result == null || bizBean.result.results == null || bizBean.result.results.size() == 0) {
                    fallbackToSearch();
                } else {
                    bindBizData(bizBean);
                }
            }
        }
    }

    public void onEventMainThread(HotelBookingEvent event) {
        if (event.success) {
            finish();
        }
    }

    /**
     * Binds both lists from one bean; the handle view, and with it the popup, is shown only when
     * data.result.hotels is non-empty, and a null data hides it.
     */
    void bindBizData(AdwordsBizBean data) {
        bizAdapter = new AdwordsBizHotelAdapter(this, data);
        historyAdapter = new AdwordsBizAdapter(this, data);
        historyListView.setAdapter(bizAdapter);
        historyListView.setOnItemClickListener(historyItemClickListener);
        bizListView.setAdapter(historyAdapter);
        bizListView.setOnItemClickListener(bizItemClickListener);

        if (data != null && data.result != null && data.result.hotels != null && data.result.hotels.size() > 0) {
            handleView.setVisibility(View.VISIBLE);
            handleView.setOnClickListener(this);
        } else {
            handleView.setVisibility(View.GONE);
        }
    }

    static final String INTENT_BIZDATA = "";

    public static final void start(Context context, HotelSearchActivity.SearchOption searchOption, City city)
    {
        Intent intent = new Intent(context, Adwords_Biz.class);
        intent.putExtra("searchOption", searchOption);
        intent.putExtra("city", city);
        // Casting null to Serializable selects the putExtra overload for Serializable values, so
        // getSerializableExtra later returns null.
        intent.putExtra(INTENT_BIZDATA, (Serializable) null);

        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    private void requestBizList() {

        AdwordsBizTask bizTask = new AdwordsBizTask(this, this);
        bizTask.setShowDialog(false);
        TaskExecutor.getInstance().execute(bizTask);
        bizTask.addResultListener(new AdwordsBizTaskCallback(this));
    }

    final void fallbackToSearch() {
        // A null searchOption makes this a no-op and leaves the page open; otherwise loc type is
        // set to 3 when loc exists before the search screen starts.
        if (this.searchOption != null) {
            if (searchOption.loc != null) {
                searchOption.loc.setType(3);
            }
            HotelSearchActivity.start(this, searchOption);
            super.closeActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // The handle view opens the hotels popup; the only other view registered here, the title
        // bar's text view, goes to the search screen as fallbackToSearch does.
        int id = v.getId();
        switch (id) {
            case R.id.layout_biz_handle:
                if (bizAdapter != null) {
                    bizAdapter.notifyDataSetChanged();
                }
                if (popupWindow != null) {
                    popupWindow.showAsDropDown(titleBar, 0, 0);
                    setContentPadding(titleBar.getHeight(), 0);
                }
                break;
            default:
                if (this.searchOption != null) {
                    if (searchOption.loc != null) {
                        searchOption.loc.setType(3);
                    }
                    HotelSearchActivity.start(this, searchOption);

                    super.closeActivity();
                }
                break;
        }
    }

    /**
     * 重写关闭方法
     */
    @Override
    protected final void closeActivity() {
        super.closeActivity();
    }

    //点击物理返回键的监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page with the enterFromRight animation and returns true so the base
        // class does not handle it; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityAnim.enterFromRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void startLoading() {
        requestBizList();
    }

}
