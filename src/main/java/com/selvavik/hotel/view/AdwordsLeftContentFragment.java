/*
 * Left column of ad groups. In onCreate it copies the ad list, city location, search option and
 * createTime from the hosting AdwordsActivity. onCreateView shows those groups through
 * AdwordsLeftContentAdapter, and AdwordsLeftItemClickListener handles clicks. showCenterContent
 * posts the chosen group to AdwordsCenterFragment's shared handler and replaces the content area
 * with a new center fragment.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBean;

import java.util.List;

public class AdwordsLeftContentFragment extends InnFragment {

    public long createTime;

    AdwordsLeftContentAdapter adAdapter;
    List<AdwordsBean.ADResult> adList;
    InnLocation location;
    HotelSearchActivity.SearchOption searchOption;
    boolean firstLoad = true;

    /**
     * Called once the first row has filled the right side from item 0, so later draws leave the
     * user's choice alone.
     */
    final void initLocation() {
        firstLoad = false;
    }

    /**
     * sendMessage only queues the message; the handler processes it later on its looper, so its
     * effect depends on when that runs relative to the new fragment's onCreateView. The bundle
     * keys are "searchOption" and "innLocation".
     */
    static void showCenterContent(AdwordsLeftContentFragment fragment, AdwordsBean.ADResult result) {
        Message message = new Message();
        message.obj = result;
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchOption", fragment.searchOption);
        bundle.putSerializable("innLocation", fragment.location);
        message.setData(bundle);
        AdwordsCenterFragment.refreshHandler.sendMessage(message);
        AdwordsCenterFragment centerFragment = new AdwordsCenterFragment();
        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.ad_content_fl, centerFragment, "AdwordsCenterFragment")
                .commitAllowingStateLoss();
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.createTime = ((AdwordsActivity) getActivity()).createTime;
        this.adList = ((AdwordsActivity) getActivity()).adList;
        this.location = ((AdwordsActivity) getActivity()).cityLocation;
        this.searchOption = ((AdwordsActivity) getActivity()).searchOption;

    }

    /**
     * 1 加载布局，创建对象
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView leftView = (ListView) inflater.inflate(R.layout.adwords_left_lv, null);
        leftView.setOnItemClickListener(new AdwordsLeftItemClickListener(this));
        // The adapter gets the list copied in onCreate; onCreate always runs before onCreateView.
        adAdapter = new AdwordsLeftContentAdapter(this, adList);
        leftView.setAdapter(adAdapter);
        adAdapter.notifyDataSetChanged();
        return leftView;
    }
}
