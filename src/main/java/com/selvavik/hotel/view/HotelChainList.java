/*
 * Lists the hotel chains for one city, which the intent passes along with the key of the selected
 * chain. onCreate looks up the city's chain names in the data center, turns them into HotelChain
 * objects through AppUtils, and shows them through ChainListAdapter, with an "all brands" footer
 * row. Item taps, the footer and the title bar's left button are handled by listener classes that
 * receive this activity.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.model.HotelChain;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.AppUtils;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

public class HotelChainList extends HuoliActivity {
	AppUtils appUtils;
	ArrayList<HotelChain> chains;
	String[] chainNames;
	ListView listView;
	String selectedKey;
	String city;
	ChainListAdapter adapter;
	TitleBar titleBar;

	@Override
	protected String getTag() {
		return "a.HotelChainList";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Relies on HotelApp.appUtils having been set by initAppUtils(); it is only read here.
	    appUtils = HotelApp.appUtils;
	    // The extra key is spelled "selectdKey", and callers must use the same spelling.
	    selectedKey = getIntent().getStringExtra("selectdKey");
	    city = getIntent().getStringExtra("city");
	    // 获取数据
	    chainNames = HotelApp.getInstance().dataManager.getChainNames(city);
	    chains = appUtils.getChains(chainNames);
	    setContentView(R.layout.hotelchain_list_activity);
	    titleBar = (TitleBar) findViewById(R.id.titlebar);
	    titleBar.setLeftClick(new ChainListBackListener(this));
	    titleBar.setCenterText("按品牌找店");
	    listView = (ListView) findViewById(R.id.hotelChainListView);
	    TextView footView = new TextView(this);
	    footView.setText("全部品牌");
	    footView.setGravity(Gravity.CENTER);
	    footView.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
	    footView.setTextAppearance(this, R.style.chainlist_foot_text);
	    footView.setPadding(0, DensityUtils.dipToPx(this, 20f), 0, DensityUtils.dipToPx(this, 20f));
	    footView.setOnClickListener(new AllChainsClickListener(this));
	    // The footer is added before setAdapter, which older ListView versions require for footer
	    // views.
	    listView.addFooterView(footView);
	    adapter = new ChainListAdapter(this, (byte) 0);
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new ChainItemClickListener(this));
    }

	@Override
	protected void mFinish() {
	    super.mFinish();
	    // Keeps the screen below unchanged while this one leaves to the left.
	    ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_left_dismiss);
	}

}
