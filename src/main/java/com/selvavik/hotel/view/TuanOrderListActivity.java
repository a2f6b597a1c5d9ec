/*
 * Lists the user's group-buy orders. loadOrders hides the list, shows the container's loading
 * state and runs a LoadTuanOrdersTask whose result goes to TuanOrdersLoadListener; showOrders then
 * shows either the list with a new adapter or the empty hint, hiding the loading state in both
 * branches. Tapping an item opens TuanOrderDetailActivity for that order, long presses go to
 * OrderLongClickListener, and the title bar's right text opens the tips.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.model.TuanOrder;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

public class TuanOrderListActivity extends HuoliActivity implements
        OnClickListener, OnItemClickListener {

    /**
     * Untyped list; showOrders only checks it for null and size, while onItemClick casts each item
     * to TuanOrder.
     */
    ArrayList orders;
    TextView emptyText;
    ListView listView;
    TuanOrderAdapter adapter;
    NetBaseContainer container;
    View listContainer;

    // Shows the loaded orders, or the empty hint when there are none.
    void showOrders() {
        // A null list and an empty list are treated the same and both show the empty hint.
        if (orders != null && orders.size() > 0) {
            listContainer.setVisibility(View.VISIBLE);
            container.hideLoading();
            adapter = new TuanOrderAdapter(this);
            listView.setAdapter(adapter);
        } else {
            listContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            container.hideLoading();
        }
    }

    @Override
    protected String getTag() {
        return "tuanorderlistview";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuanorder_list_activity);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setCenterText("团购订单");
        titleBar.showRightTextView().setTitleText("团购小贴士").setClickListener(new TuanTipsClickListener(this));
        titleBar.setLeftClick(new TuanOrderListBackListener(this));
        emptyText = (TextView) findViewById(R.id.noorder_tv);
        listView = (ListView) findViewById(R.id.tuanlistview);
        listContainer = findViewById(R.id.listParent);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new OrderLongClickListener(this));
        container = (NetBaseContainer) findViewById(R.id.mNetBaseContainer);
        loadOrders();
    }

    final void loadOrders() {
        // The list is hidden before the load starts, so stale rows are not shown while loading.
        listContainer.setVisibility(View.GONE);
        container.showLoading();
        LoadTuanOrdersTask tuanTask = new LoadTuanOrdersTask(getSelfContext());
        tuanTask.setTaskListener(new TuanOrdersLoadListener(this));
        tuanTask.executeTask();
    }

    public final static void start(Context context) {
        Intent intent = new Intent(context, TuanOrderListActivity.class);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item comes from the list's own adapter and is cast to TuanOrder, so the adapter must
        // return TuanOrder objects.
        TuanOrder item = (TuanOrder) parent.getAdapter().getItem(
                position);
        TuanOrderDetailActivity.start(getSelfContext(), item);
    }

    @Override
    protected void mFinish() {
        super.mFinish();
        ActivityAnim.enterFromRight(this);
    }
}
