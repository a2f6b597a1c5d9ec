/*
 * Loads the user's door orders when created: loadOrders runs a LoadDoorOrdersTask whose result
 * goes to DoorOrdersLoadListener, and showOrders reveals the list and binds a DoorOrderAdapter
 * built on this activity.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.model.DoorOrderList;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.TitleBar;

public class TuanOrderDoorActivity extends HuoliActivity {
	DoorOrderList doorOrders;
	ListView ordersList;
	NetBaseContainer container;

	// Shows the list once the orders are loaded.
	void showOrders() {
		ordersList.setVisibility(View.VISIBLE);
		// A new adapter is set on each call, so the list is replaced, not appended to.
		ordersList.setAdapter(new DoorOrderAdapter(this));
	}

	@Override
	protected String getTag() {
		return "tuanmanagerview";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuanorderdoor_activity);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.getTitleItem().setText("我的团购订单");
		titleBar.setBackListener(new TuanOrderDoorBackListener(this));
		ordersList = (ListView) findViewById(R.id.list_view);
		container = (NetBaseContainer) findViewById(R.id.mNetBaseContainer);
		loadOrders();
	}

	/**
	 * Each call builds a new task and listener, so repeated calls start independent loads.
	 */
	final void loadOrders() {
		LoadDoorOrdersTask doorTask = new LoadDoorOrdersTask(this);
		doorTask.setTaskListener(new DoorOrdersLoadListener(this));
		doorTask.executeTask();
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		// The exit animation pairs with the enter animation used in start.
		ActivityAnim.exit(this);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, TuanOrderDoorActivity.class);
		context.startActivity(intent);
		ActivityAnim.enter(context);
	}
}
