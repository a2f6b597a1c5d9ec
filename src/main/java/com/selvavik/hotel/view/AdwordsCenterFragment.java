/*
 * Right-hand list of places for one ad group. currentAd, searchOption and location are static, so
 * they are shared by all instances and outlive each one. AdwordsLeftContentFragment posts to
 * refreshHandler before swapping in a new instance. onCreateView reads currentAd once and shows a
 * no-data view when it has no results. A picked place is parsed from its "lat,lng" string and
 * returned as the activity result with the stored city. The pick is reported and saved to history,
 * and then the screen either opens the hotel search or finishes.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvavik.hotel.data.AdWordsHistoryDbUtils;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.task.AdwordsFeedBackSender;
import com.selvavik.hotel.utility.ActivityAnim;

import java.util.HashMap;
import java.util.List;

public class AdwordsCenterFragment extends InnFragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so values set for one instance stay visible to the next instance created.
     */
    static InnLocation location;
    String cityName;
    InnLocation selectedLocation;
    static HotelSearchActivity.SearchOption searchOption;
    SubInfoAdapter resultAdapter;
    static AdwordsBean.ADResult currentAd;
    static int showMode = 0;
    public static Handler refreshHandler = new AdwordsCenterRefreshHandler();
    boolean firstLoad = true;

    /**
     * Called once the first row has filled the right side from item 0, so later draws leave the
     * user's choice alone.
     */
    final void initLocation() {
        firstLoad = false;
    }

    ListView subMainList;
    ListView subInfoList;

    AdwordsCenterAdapter subMainAdapter;
    AdwordsSubMainAdapter subInfoAdapter;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.subMainAdapter = new AdwordsCenterAdapter(this, getActivity());
        // A local copy read once, so later changes to the static field do not reach this view
        // until it is built again.
        AdwordsBean.ADResult currentAd = AdwordsCenterFragment.currentAd;
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View root = layoutInflater.inflate(R.layout.ad_expand_view, null);
        this.subMainList = (ListView) root.findViewById(R.id.sub_main);
        this.subInfoList = (ListView) root.findViewById(R.id.sub_info);
        // With no ad or an empty results list, both lists are hidden and the no-data text is
        // shown.
        if (currentAd != null && currentAd.results.size() > 0) {

            this.subInfoAdapter = new AdwordsSubMainAdapter(this, currentAd);
            // The list shown is subMainList, backed by subInfoAdapter, with clicks going to
            // AdwordsCenterItemClickListener.
            this.subMainList.setAdapter(subInfoAdapter);
            this.subMainList.setOnItemClickListener(new AdwordsCenterItemClickListener(this));
        } else {
            this.subMainList.setVisibility(View.GONE);
            this.subInfoList.setVisibility(View.GONE);
            root.findViewById(R.id.nodata_tv).setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        final String LAST_CITY = "lastCity";
        final String DEFAULT_CITY = "武汉";
        SharedPreferences prefs = this.getActivity().getSharedPreferences(LAST_CITY, Context.MODE_PRIVATE);
        this.cityName = prefs.getString(LAST_CITY, DEFAULT_CITY);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

        Intent intent = new Intent();
        final AdwordsBean.ADResult.Results results = (AdwordsBean.ADResult.Results) subMainAdapter.getItem(position);
        String resultAddress = results.location;
        // "12.5,34.25" gives latitude 12.5 and longitude 34.25. A string with no comma throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] split = resultAddress.split(",");

        InnLocation innLocation = new InnLocation();
        innLocation.setLatitude(Double.parseDouble(split[0]));
        innLocation.setLongitude(Double.parseDouble(split[1]));
        innLocation.setCity(cityName);
        innLocation.setAddress(results.name);
        intent.putExtra("inLocation", innLocation);
        // The result is set before either branch below, so it is in place whether the search opens
        // or the activity finishes.
        getActivity().setResult(Activity.RESULT_OK, intent);

        this.sendFeedback(new AdwordsFeedBack(), innLocation, results.name, resultAddress, position);
        saveRecentLocation(results.name, innLocation);
        // Uses the static search option; when it is null the activity just closes.
        if (searchOption != null) {
            HotelSearchActivity.startWithLocation(getActivity(), searchOption, innLocation);
        } else {
            finishActivity(this.getActivity());
        }
    }

    static void finishActivity(FragmentActivity activity) {
        activity.finish();
        ActivityAnim.enterFromRight(activity);
    }

    /**
     * 保存最近访问过的位置信息
     */
    static void saveRecentLocation(String keyword, InnLocation location) {
        // The same history rule as AdwordsActivity.saveRecentLocation: skip existing keywords, and
        // trim before inserting once three rows are stored.
        final int COUNT = 3;
        if (!AdWordsHistoryDbUtils.locationExists(InnmallApp.getInstance(), keyword)) {
            List<InnLocation> locationList = AdWordsHistoryDbUtils.queryAllLocations(InnmallApp.getInstance());
            if (locationList.size() < COUNT) {
                AdWordsHistoryDbUtils.insertLocation(InnmallApp.getInstance(), location);
            } else {
                AdWordsHistoryDbUtils.trimLocations(InnmallApp.getInstance());
                AdWordsHistoryDbUtils.insertLocation(InnmallApp.getInstance(), location);
            }
        }
    }

    /**
     * Sending feedback
     */
    final void sendFeedback(AdwordsFeedBack feedback, InnLocation pickedLocation, String clickName, String location, int index) {
        // curcity stays "" unless the location client has a last location with a city.
        feedback.curcity = "";
        if (InnmallApp.getInstance().locationClient != null
                && InnmallApp.getInstance().locationClient.getLastLocation() != null
                && InnmallApp.getInstance().locationClient.getLastLocation().getCity() != null)
            feedback.curcity = InnmallApp.getInstance().locationClient.getLastLocation().getCity();

        feedback.city = pickedLocation.getCity();
        final AdwordsActivity adwordsActivity;
        // The entry code is set only when the host is an AdwordsActivity with a known scene;
        // otherwise entry is left unchanged.
        if (this.host != null && this.host instanceof AdwordsActivity) {

            adwordsActivity = (AdwordsActivity) this.host;
            final String scene = adwordsActivity.scene;
            if (!TextUtils.isEmpty(scene)) {
                if ("official".equalsIgnoreCase(scene)) {
                    feedback.entry = "biz";
                } else if ("travel".equalsIgnoreCase(scene)) {
                    feedback.entry = "viewp";
                } else if ("appointment".equalsIgnoreCase(scene)) {
                    feedback.entry = "rend";
                } else if ("default".equalsIgnoreCase(scene)) {
                    feedback.entry = "td";
                }
            }
        }
        feedback.source = AdwordsBean.initsearch;
        feedback.keyword = null;
        // Casts getActivity unconditionally, so this requires the hosting activity to be an
        // AdwordsActivity.
        feedback.uuid = Long.toString(((AdwordsActivity) getActivity()).createTime);

        HashMap<String, String> result = new HashMap<String, String>();
        result.put("sitename", clickName);
        result.put("location", location);
        // The tag is always null for picks made here, unlike the search path, which sends
        // searchTag.
        result.put("tag", null);
        feedback.result = result;

        feedback.index = Integer.toString(index);

        final AdwordsFeedBackSender task;
        task = new AdwordsFeedBackSender(getActivity(), feedback);
        task.send();
    }

    @Override
    protected final String getPageName() {
        return null;
    }

}
