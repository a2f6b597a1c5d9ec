/*
 * Shows a member card's billing history as a paged pull-to-refresh list that can be filtered to
 * all, income or expense entries. Every load goes through loadBillings, which runs a list task;
 * BillingResultCallback posts a successful result as a BillingListHolder, and onEventMainThread
 * appends that page, advances pageIndex and decides whether the load-more footer stays. The
 * package's listeners and adapter read and reset billings, pageIndex, billingType and footerView
 * directly. First creation, a filter change and a pull-to-refresh each start again at page 1 with
 * an empty list.
 */
package com.selvavik.hotel.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.model.BillingListModel;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.theme.resources.ThemeColorResolver;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细页面
 */
public class AccountDetailsActivity extends InnBaseActivity implements View.OnClickListener {
	@InjectView(id = R.string.title_activity_more)
	PullToRefreshListView listView;
	@InjectView(id = R.string.error_network)
	View emptyView;
	/**
	 * Reads the billings field on every call, so swapping in a new list and notifying is enough to
	 * redraw.
	 */
	BillingListAdapter adapter;
	PopupWindow moreWindow;
	DisplayMetrics metrics;
	TextView allOption, incomeOption, expenseOption;

	/**
	 * Loaded from the saved user in onCreate and sent with every list request.
	 */
	private String cardNo = "";
	/**
	 * An empty string means all entries, "101" income and "102" expense, as the filter menu sets
	 * them.
	 */
	String billingType = "";
	/**
	 * Page counter shared with the listeners; it is set to 1 before each first-page load.
	 */
	int pageIndex = -1;
	private int pageCount = -1;
	/**
	 * Replaced with a new list, not cleared, on reset; the adapter sees the swap because it reads
	 * the field on each call.
	 */
	List<Billing> billings = new ArrayList<Billing>();
	View footerView; // 加载更多

	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adwords_biz);

		cardNo = PrefsUtil.loadUser().getCardno();
		billingType = "";
		adapter = new BillingListAdapter(this);

		// This registration is what lets onEventMainThread receive the page results posted by
		// BillingResultCallback.
		de.greenrobot.event.EventBus.getDefault().register(this.asInnActivity()); // 注册消息事件

		setTitle(getString(2131099675));
		setLeftClickListener(new ActivityFinishListener(this));
		setArrowOrientation(2);
		// Tapping the title opens the filter popup.
		titleBar.getTitleView().setOnClickListener(new MoreMenuClickListener(this));

		listView.setOnRefreshListener(new AccountRefreshListener(this));

		footerView = LayoutInflater.from(this).inflate(R.layout.membercard_item_view, null);
		footerView.findViewById(R.id.btn_confirm).setOnClickListener(new LoadMoreClickListener(this));

		View btnLayout = footerView.findViewById(R.id.btn_confirm);
		btnLayout.setBackgroundDrawable(ThemeColorResolver.resolveDrawable(asInnActivity(), "inn_union_round_btn_fillstyle_selector", R.drawable.inn_funnel_item_sel));
		btnLayout.setOnClickListener(new LoadMoreClickListener(this));

		// Set INVISIBLE, not GONE: onEventMainThread treats GONE as "removed from the list" and
		// adds the footer back, while INVISIBLE keeps it attached.
		footerView.setVisibility(View.INVISIBLE);
		ListView refreshableView = listView.getRefreshableView();
		// The footer is added before setAdapter, which older ListView versions require.
		refreshableView.addFooterView(footerView);

		listView.setAdapter(adapter);

		billingType = "";
		pageIndex = 1;
		loadBillings(billingType, String.valueOf(pageIndex), true);
	}

	@Override
	public void onClick(View v) {
		// Each filter option sets the title and type. Any other view id falls through and still
		// clears and reloads with the current type.
		switch (v.getId()) {
		case R.id.btn_all:
			setTitle(getString(2131099675));
			if (moreWindow != null)
				moreWindow.dismiss();

			billingType = "";
			break;
		case R.id.btn_income:
			setTitle(getString(2131099696));
			if (moreWindow != null)
				moreWindow.dismiss();

			billingType = "101";
			break;
		case R.id.btn_expense:
			setTitle(getString(2131099698));
			if (moreWindow != null)
				moreWindow.dismiss();

			billingType = "102";
			break;
		default:
			break;
		}
		// The old list is replaced with a new, empty one before notifying, so old rows vanish
		// while page 1 loads.
		billings = new ArrayList<Billing>();
		adapter.notifyDataSetChanged();

		hideFooter();

		pageIndex = 1;
		loadBillings(billingType, String.valueOf(pageIndex), true);
	}

	/**
	 * Hides the load-more footer while a first page loads. A GONE footer is left GONE so that
	 * onEventMainThread adds it back to the list.
	 */
	final void hideFooter() {
		if (footerView.getVisibility() != View.GONE) {
			footerView.setVisibility(View.INVISIBLE);
		}
	}

	// 供监听器调整标题栏箭头方向
	void updateArrowOrientation(int orientation) {
		setArrowOrientation(orientation);
	}

	@Override
	protected final void closeActivity() {
		super.closeActivity();
		ActivityAnim.enterFromRight(this);
	}

	/**
	 * 启动账户明细页面
	 */
	public static void open(Context context) {
		Intent intent = new Intent(context, AccountDetailsActivity.class);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	/**
	 * 加载明细列表信息
	 */
	public final void loadBillings(String billingType, String pageIndex, boolean isShowLoadingDialog) {
		BalanceListTask task = null;
		// The type is stored so that a later refresh or load-more reuses it.
		this.billingType = billingType;
		// Each of the three known types builds the same request: the given page, a page size of 15
		// and that type.
		if (billingType.equals("")) {
			task = new BalanceListTask(asInnActivity(), "正在加载中...", cardNo, pageIndex, "15", "");
		} else if (billingType.equals("101")) {
			task = new BalanceListTask(asInnActivity(), "正在加载中...", cardNo, pageIndex, "15", "101");
		} else if (billingType.equals("102")) {
			task = new BalanceListTask(asInnActivity(), "正在加载中...", cardNo, pageIndex, "15", "102");
		}
		// Pull-to-refresh passes false here, since the list shows its own refresh indicator.
		task.setShowDialog(isShowLoadingDialog);
		task.addResultListener(new BillingResultCallback(this));
		TaskExecutor.getInstance().execute(task);
	}

	public void onEventMainThread(BillingListHolder e) {
		// Ends the pull gesture whether or not the page has any rows.
		if (listView.isRefreshing()) {
			listView.onRefreshComplete();
		}
		List<Billing> billings = e.getModel().getBillings();
		// pageCount arrives as a string and is parsed; this local hides the field of the same
		// name.
		int pageCount = Integer.parseInt(e.getModel().getPageCount());
		// Only a non-empty page advances pageIndex; after page 1 loads, pageIndex goes from 1 to
		// 2.
		if (billings != null && billings.size() > 0) {
			pageIndex++;
			this.billings.addAll(billings);
			adapter.notifyDataSetChanged();
		}
		// GONE means an earlier last-page result removed the footer; it is attached again before
		// the check below.
		if (footerView.getVisibility() == View.GONE) {
			footerView.setVisibility(View.VISIBLE);
			ListView refreshableView = listView.getRefreshableView();
			refreshableView.addFooterView(footerView);
		}
		// The footer stays while pageIndex < pageCount. With pageCount 3 and pageIndex 2 it stays
		// visible; at 3 it is hidden and removed.
		if (pageIndex < pageCount) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
			ListView refreshableView = listView.getRefreshableView();
			refreshableView.removeFooterView(footerView);
		}
		// The empty view depends on the whole accumulated list, not just this page.
		if (this.billings.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示更多菜单
	 */
	public final void showMoreMenu() {
		// The popup is built once, on the first tap, and reused afterwards.
		if (moreWindow == null) {
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			View contentView = LayoutInflater.from(asInnActivity()).inflate(R.layout.more_items, null);
			moreWindow = new PopupWindow(contentView, metrics.widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			allOption = (TextView) contentView.findViewById(R.id.btn_all);
			incomeOption = (TextView) contentView.findViewById(R.id.btn_income);
			expenseOption = (TextView) contentView.findViewById(R.id.btn_expense);

			allOption.setOnClickListener(this);
			incomeOption.setOnClickListener(this);
			expenseOption.setOnClickListener(this);

			// Dismissing the popup resets the title arrow to orientation 2.
			moreWindow.setOnDismissListener(new ArrowResetDismissListener(this));
			moreWindow.setFocusable(true);
			moreWindow.setBackgroundDrawable(getResources().getDrawable(2131427532));
		}
		// The popup is half the screen wide and offset by a quarter; on a 1080 px screen the 540
		// px popup sits 270 px right of the title view's left edge.
		moreWindow.showAsDropDown(titleBar.getTitleView(), metrics.widthPixels / 4, 0);
	}
}
