/*
 * Shows the user's orders in a pull-to-refresh list, fetching pages through a task and handing
 * clicks, long clicks, scrolling and refresh to listener classes built with this activity.
 * Deletion goes straight to the local store for local configured orders and through a task
 * otherwise. mergeLocalOrders folds stored local orders into a fetched page by creation time,
 * dropping duplicates.
 */
package com.selvavik.hotel.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.order.OrderDao;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderListActivity extends InnBaseActivity {
	
	@InjectView(id = R.id.orderList_lv)
	PullToRefreshListView ordersListView;
	@InjectView(id = R.id.noOrder)
	View noOrderView;
	
	/** 选取的index */
	int selectedIndex = -1;
	/**列表适配器*/
	OrderListAdapter adapter;
	/**有更多记录的话显示的footView*/
	View footerView; 
	/**异步回调*/
	OrderListPageCallback listener;

	// ****页面参数******//
	
	OrderListResult result;
	/**订单列表*/
	ArrayList<Order> orders;
	/**是否在刷新列表*/
	boolean refreshing;
	/**加载模式 */
	LoadMode loadMode;
	/**是否显示列表尾部*/
	boolean hasMore = true;
	/**记录偏移*/
	String sinceId = "0";
	String pageSize = "10";
	String filter;

	/**
	 * 删除订单：本地订单直接删除，否则提交删除任务
	 */
	void deleteOrder(Order order) {
		// Only an order that is both of the config booking type and local skips the server: it
		// leaves the local store, then the current result list, and the adapter is refreshed.
		if (order.getBookingType() == Order.BOOKTYPE_CONFIG && order.isLocalOrder()) {
			OrderDao.getInstance(InnmallApp.getInstance()).deleteOrder(order);
			ToastUtil.makeToast(this, "删除订单成功", ToastUtil.lengthShort).show();
			ArrayList<Order> resultOrders = result.getOrders();
			if (resultOrders != null) {
				resultOrders.remove(order);
				adapter.notifyDataSetChanged();
			}
		} else {
			// Any other order runs through DeleteOrderTask, with its outcome reported to
			// OrderListDeleteCallback.
			DeleteOrderTask deleteTask = new DeleteOrderTask(this, order);
			deleteTask.addResultListener(new OrderListDeleteCallback(this, order));
			TaskExecutor.getInstance().execute(deleteTask);
		}
	}

	/**
	 * 将本地订单按创建时间插入列表，已插入或已存在的订单从本地列表中移除
	 */
	void mergeLocalOrders(ArrayList<Order> list, boolean moreToLoad) {
		// With no local orders there is nothing to merge, and a null page is left alone.
		if (list == null || orders == null || orders.size() <= 0) {
			return;
		}
		if (list.size() <= 0) {
			// An empty page takes every local order as stored; the local list is not trimmed here.
			list.addAll(orders);
			return;
		}
		// For each local order the whole page is scanned: exists turns true if any row is the same
		// order, and index is the first row whose create time string is not greater than the local
		// one. Example: rows "30", "20", "10" with local "25" give index 1.
		Iterator<Order> iterator = orders.iterator();
		while (iterator.hasNext()) {
			Order order = iterator.next();
			String createTime = order.getCreateTime();
			boolean exists = false;
			int index = -1;
			for (int i = 0; i < list.size(); i++) {
				Order listOrder = list.get(i);
				if (isSameOrder(listOrder, order)) {
					exists = true;
				}
				String listCreateTime = listOrder.getCreateTime();
				if (index == -1 && listCreateTime.compareTo(createTime) <= 0) {
					index = i;
				}
			}
			if (index == -1) {
				index = list.size();
			}
			if (!exists && index != -1) {
				boolean inserted;
				if (order != null && list != null && list.size() > 0 && index >= 0) {
					if (index < list.size()) {
						// 从插入位置起依次后移
						int size = list.size();
						Order current = order;
						while (index < size) {
							Order replaced = list.get(index);
							list.set(index, current);
							index++;
							current = replaced;
						}
						if (current != null) {
							list.add(current);
							inserted = true;
						} else {
							inserted = false;
						}
					} else if (!moreToLoad) {
						list.add(order);
						inserted = true;
					} else {
						inserted = false;
					}
				} else {
					inserted = false;
				}
				// An inserted or already present order leaves the local list so later pages cannot
				// add it again; unplaced orders wait for the next merge.
				if (inserted) {
					iterator.remove();
				}
			}
			if (exists) {
				iterator.remove();
			}
		}
	}

	@Override
	protected final String getPageName() {
		return "myorderlist";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);;
		listener = new OrderListPageCallback(this);
		// When result is still unset below, this value is replaced by "0".
		sinceId = getIntent().getStringExtra("sinceId");
		
		setContentView(R.layout.order_list_activity);
		
		setTitle("我的订单");
		setLeftClickListener((View.OnClickListener) null);

		footerView = LayoutInflater.from(this).inflate(R.layout.list_loading_view, null);
		footerView.setVisibility(View.GONE);
		ListView listView = ordersListView.getRefreshableView();
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(new OrderListItemClickListener(this));
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(0);
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setFooterDividersEnabled(false);
		listView.setOnItemLongClickListener(new OrderItemLongClickListener(this));

		ordersListView.setOnRefreshListener(new OrderListRefreshListener(this));
		listView.setOnScrollListener(new OrderListScrollListener(this));
		
		if (result == null) {
			result = new OrderListResult();
			sinceId = "0";
			loadMode = LoadMode.TAP;
			loadOrders();
			showLoadedState();
		}
	}
	
	public final void loadOrders() {
		// Sends pageSize and the current sinceId without a dialog, reporting completion to
		// OrderListInitCallback and data to a new OrderListPageCallback, not the listener field.
		OrderPayTask queryOrdersTask = new OrderPayTask(this, "正在获取订单列表...", pageSize, sinceId);
		queryOrdersTask.setShowDialog(false);
		queryOrdersTask.setCheckActivity(true);
		queryOrdersTask.addCompleteListener(new OrderListInitCallback(this));
		queryOrdersTask.addResultListener(new OrderListPageCallback(this));
		TaskExecutor.getInstance().execute(queryOrdersTask);
	}
	
	/**
	 * Null never matches. When both orderIds are set, only they decide; otherwise both outOids
	 * plus check-in, else hid plus check-in. Check-ins are compared with "/" and "-" removed, so
	 * values differing only in those separators match.
	 */
	private static boolean isSameOrder(Order order1, Order order2) {
		if (order1 == null || order2 == null) {
			return false;
		}
		if (!TextUtils.isEmpty(order1.getOrderId()) && !TextUtils.isEmpty(order2.getOrderId())) {
			return TextUtils.equals(order1.getOrderId(), order2.getOrderId());
		}
		if (!TextUtils.isEmpty(order1.getOutOid()) && !TextUtils.isEmpty(order2.getOutOid())) {
			return TextUtils.equals(order1.getOutOid(), order2.getOutOid())
				&& TextUtils.equals(order1.getCheckIn().replace("/", "").replace("-", ""),
						order2.getCheckIn().replace("/", "").replace("-", ""));
		}
		return TextUtils.equals(order1.getHid(), order2.getHid())
				&& TextUtils.equals(order1.getCheckIn().replace("/", "").replace("-", ""),
						order2.getCheckIn().replace("/", "").replace("-", ""));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 returns an order and a deleteOrder flag; the first row matching by
		// non-empty orderId, or a local row matching by isSameOrder, is removed or replaced, then
		// the loop stops.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				boolean delete = data.getBooleanExtra("deleteOrder", false);
				Order order = (Order) data.getSerializableExtra("order");
				if (order == null || result == null || result.getOrders() == null) {
					break;
				}
				ArrayList<Order> ordersList = result.getOrders();
				for (int i = 0; i < ordersList.size(); i++) {
					Order o = ordersList.get(i);
					if (o != null && ((!TextUtils.isEmpty(order.getOrderId()) && TextUtils.equals(o.getOrderId(), order.getOrderId())) || 
							(o.isLocalOrder() && isSameOrder(o, order)))) {
						if (delete) {
							ordersList.remove(i);
							adapter.orders = ordersList;
							adapter.notifyDataSetChanged();
						} else {
							if (order != null) {
								ordersList.set(i, order);
								adapter.orders = ordersList;
								adapter.notifyDataSetChanged();
							}
						}
						break;
					}
				}
				break;
			case 2:
				// Request code 2 reloads with the current sinceId once login reports success.
				if (data != null && data.getBooleanExtra("loginSuccess", false)) {
					loadOrders();
				}
				break;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public final void closeActivity() {
		finish();
		ActivityAnim.enterFromLeft(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 启动订单列表页面
	 */
	public static final void start(Context context) {
		Intent intent = new Intent(context, OrderListActivity.class);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}
}
