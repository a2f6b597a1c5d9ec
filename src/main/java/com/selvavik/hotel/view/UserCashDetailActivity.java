/*
 * Lists the cash records carried by the UserCash object that UserCashActivity passes in the
 * "cashDetails" extra, so nothing is loaded here. The pending amount heads the screen, and the
 * list switches between income records and pending records as tabs change. Tapping a record of
 * type 1 opens its order detail.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.selvavik.hotel.model.CashRecord;
import com.selvavik.hotel.model.UserCash;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.widget.TabChangeListener;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 待激活明细
 * 
 * 
 */
public class UserCashDetailActivity extends HuoliActivity implements
		AdapterView.OnItemClickListener, TabChangeListener {

	// 小金库数据
	UserCash cashData;
	// 列表
	ListView cashList;

	@Override
	protected String getTag() {
		return "waitmoneyview";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cashData = (UserCash) getIntent().getSerializableExtra(
				"cashDetails");
		// Without the extra, the screen shows an error toast and finishes before any layout is
		// set, so no view fields are filled.
		if (cashData == null) {
			ToastUtil.makeText(this, "程序出错，请重试~").show();
			finish();
		} else {
			setContentView(R.layout.usercashdetail_activity);

			TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
			titleBar.setCenterText("待激活明细");
			titleBar.setLeftClick(new UserCashDetailBackListener(this));

			final AQuery holder = new AQuery(this);
			BrowserUtil.setPriceText(holder.id(R.id.waitCash).getTextView(),
					cashData.getWaitCash(), R.style.cashprice);
			cashList = holder.id(R.id.cashlist).getListView();
			// The list starts with the pending records, the same list that tab index 1 shows.
			cashList.setAdapter(new CashRecordAdapter(this, cashData.getPendingRecords()));
			cashList.setOnItemClickListener(this);
		}
	}

	@Override
	public final void onTabChanged(int index) {
		// Each switch builds a fresh adapter. Index 0 shows income records and index 1 pending
		// ones, while any other index leaves the list unchanged.
		if (index == 0)
			cashList.setAdapter(new CashRecordAdapter(this, cashData.getIncomeRecords()));
		else if (index == 1)
			cashList.setAdapter(new CashRecordAdapter(this, cashData.getPendingRecords()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CashRecord detail = (CashRecord) parent.getAdapter().getItem(position);
		// A null item, or a record of any other type, ignores the tap.
		if (detail != null && detail.getType() == 1) {
			com.selvavik.hotel.order.OrderDetailActivity.startByOidOnly(this, detail.getOrderId());
		}
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	public static final void start(Context context,
			UserCash cashData) {
		Intent intent = new Intent(context, UserCashDetailActivity.class);
		intent.putExtra("cashDetails", cashData);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

}
