/*
 * Lists promotion activities. onCreate wires the title bar and finds the views, then
 * loadActivities runs an ActivityListTask whose listener receives the result. Tapping a row opens
 * that promotion through PromotionActivity.launch.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.HackyViewPager;
import com.selvavik.hotel.widget.NavigateView;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

public class ActivityListActivity extends HuoliActivity implements AdapterView.OnItemClickListener {
    TitleBar titleBar;
    NetBaseContainer netContainer;
    View contentView;
    ListView activityListView;

    NavigateView navigateView;
    HackyViewPager viewPager;
    ArrayList<HotelPromotion> promotions;
    ArrayList<HotelPromotion> pendingPromotions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitylist_activity);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.getTitleView().setText("优惠活动");
        titleBar.setLeftClick(new ActivityListBackClickListener(this));

        netContainer = (NetBaseContainer) findViewById(R.id.NetBaseContainerView);
        contentView = findViewById(R.id.content_view);
        activityListView = (ListView) findViewById(R.id.activityList_lv);

        loadActivities();
    }

    /**
     * Each call starts a new task; nothing here cancels or merges a request that is still running.
     */
    final void loadActivities() {
        new ActivityListTask(this, new ActivityListTaskListener(this))
        .executeTask();
    }


    @Override
    protected void mFinish() {
        super.mFinish();
        ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
    }

    @Override
    protected String getTag() {
        return "a.ActivityListActivity";
    }

    @Override
    protected boolean needGestureClose() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter the clicked list reports, not from a field, and a null
        // item is ignored.
        HotelPromotion promotion = (HotelPromotion) parent.getAdapter().getItem(position);
        if (promotion != null) {
            PromotionActivity.launch(this, promotion);
        }
        return;
    }
}
