/*
 * Shows recommended booking channels for an order and hotel passed in the intent, closing with an
 * error toast when no OrderRecommend is supplied. A channel chosen in the list comes back through
 * onChannelSelected, which hands the product, plan and index to ChannelOrderHelper along with the
 * order and hotel. Web links become tappable text rows, and the phone booking row dials the
 * recommendation's number. Tapping the background view closes the page.
 */
package com.selvavik.hotel.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.selvavik.hotel.adapter.ChannelListAdapter;
import com.selvavik.hotel.adapter.OnChannelSelectListener;
import com.selvavik.hotel.model.ChannelPlan;
import com.selvavik.hotel.model.ChannelProduct;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderRecommend;
import com.selvavik.hotel.model.RecommendChannel;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.ChannelOrderHelper;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 订单推荐渠道页面
 */
public class OrderRecommendActivity extends OrderBaseActivity implements View.OnClickListener, OnChannelSelectListener{

	ListView channelList;
	Order order;
	Hotel hotel;
	OrderRecommend orderRecommend;
	ViewGroup webLinkView;
	TextView telOrderView;

	@Override
	protected String getTag() {
		return "a.OrderRecommendActivity";
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		order = (Order) getIntent().getSerializableExtra("order");
		hotel = (Hotel) getIntent().getSerializableExtra("hotel");
		orderRecommend = (OrderRecommend) getIntent().getSerializableExtra("orderRecommend");

		// Only the recommendation is checked here; mFinish runs before any layout is set.
		if (orderRecommend == null) {
			int style = ToastUtil.errorStyle;
			ToastUtil.makeText(OrderRecommendActivity.this, "程序异常~").show();
			mFinish();
			return;
		}

		setContentView(R.layout.recommend_channel_activity);
		AQuery holder = new AQuery(this);

		holder.id(R.id.bgview).clicked(this);

		// The tip text is set only when non-empty, so the layout's own text stays otherwise.
		if (!TextUtils.isEmpty(orderRecommend.getTip())) {
			holder.id(R.id.tip_tv).text(orderRecommend.getTip());
		}
		// 渠道列表
		channelList = holder.id(R.id.channel_list).getListView();
		webLinkView = (ViewGroup) holder.id(R.id.weblink_view).getView();
		telOrderView = holder.id(R.id.telorder_tv).getTextView();
		// 根据渠道列表信息的个数显示一个listview
		channelList.setAdapter(new ChannelListAdapter(this, orderRecommend.getChannels(), this));
		// The web link section is shown only when at least one link exists. An item gets a row
		// only when both its link and its title are non-empty.
		if (orderRecommend.getWebLinks() != null && orderRecommend.getWebLinks().size() > 0) {
			webLinkView.setVisibility(View.VISIBLE);
			// 将dip转换为px
			int itemmargin = AQUtility.dip2pixel(OrderRecommendActivity.this, 6);
			for (RecommendChannel channelItem : orderRecommend.getWebLinks()) {
				if (channelItem != null && !TextUtils.isEmpty(channelItem.getLink())) {
					TextView itemView = new TextView(OrderRecommendActivity.this);

					itemView.setGravity(Gravity.CENTER);
					itemView.setTextSize(16);
					itemView.setTextColor(Color.BLACK);
					itemView.setPadding(0, 0, 0, itemmargin);

					String title = channelItem.getTitle();
					String tip = channelItem.getTip();

					if (!TextUtils.isEmpty(title)) {
						CharSequence text = title;
						// With a tip, the row shows the title and the tip on two lines, and only
						// the tip part is styled. For title "AB" and tip "xyz", the text "AB\nxyz"
						// has length 6, so the span covers 3 to 6.
						if (!TextUtils.isEmpty(tip)) {
							String temp = title + "\n" + tip;
							text = new SpannableString(temp);
							((SpannableString) text).setSpan(new TextAppearanceSpan(getSelfContext(), R.style.recommend_order_tip2), text.length() - tip.length(), text.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						itemView.setText(text);
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						itemView.setLayoutParams(params);
						// Each row's listener keeps its own RecommendChannel item.
						itemView.setOnClickListener(new WebLinkClickListener(this, channelItem));
						webLinkView.addView(itemView);
					}
				}
			}
		} else {
			webLinkView.setVisibility(View.GONE);
		}
		// 电话预订
		if (!TextUtils.isEmpty(orderRecommend.getTelText()) && !TextUtils.isEmpty(orderRecommend.getTelNumber())) {
            holder.id(R.id.telorder_tv).text(orderRecommend.getTelText()).clicked(this);
		}

	}

	//实现接口，渠道订单接口处理
	@Override
	public final void onChannelSelected(ChannelProduct product, ChannelPlan plan, int productIndex) {
		// A new helper is created for each selection, using the order and hotel read in onCreate.
		ChannelOrderHelper handle = new ChannelOrderHelper(order, hotel, this);
		handle.book(product, plan, productIndex);
	}

	@Override
	public void onClick(View v) {
		// Taps on the background close the page; taps on the phone row dial the stored number.
		switch (v.getId()) {
			case R.id.bgview:
				mFinish();
				break;
			case R.id.telorder_tv:
				BrowserUtil.dial(this, orderRecommend.getTelNumber());
				break;
		}
	}

	@Override
	protected boolean needGestureClose() {
		// This page returns false for the base class's gesture-close query.
		return false;
	}
}
