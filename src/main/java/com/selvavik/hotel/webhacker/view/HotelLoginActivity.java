/*
 * Shows the chain's login form as a transparent overlay whose fields come from the base form
 * builder, plus a header image and text from the same config node. start fills the intent extras
 * that BaseFormActivity.onCreate reads. onCreate then calls setContentView, which builds the
 * fields into R.id.inputView. When the order offers an API booking type, an extra button submits
 * the order directly. Back and close both slide the content out and finish once the animation
 * ends, which also wakes threads waiting on the session.
 */
package com.selvavik.hotel.webhacker.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.order.OrderBuck;
import com.selvavik.hotel.order.OrderSubmitter;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.HashMap;

/**
 * 用户登录、注册与绑定InnActivity
 * 
 */
public class HotelLoginActivity extends BaseFormActivity implements View.OnClickListener {

	// UI组件引用
	@InjectView(id = R.id.backpage)
	View backButton;
	@InjectView(id = R.id.content_view)
	View contentView;
	/** 预订 */
	@InjectView(id = R.id.order_internal)
	View orderInternalView;
	@InjectView(id = R.id.close_btn)
	View closeButton;
	/** 头部内容描述图像 */
	@InjectView(id = R.id.login_headerview)
	RemoteImageView headerImage;
	/** 头部内容描述文字 */
	@InjectView(id = R.id.header_tv)
	TextView headerText;

	/** 确定当前用户登录还是注册，或其它 */
	private int loginMode = 0;
	int fromSource2 = 0;

	@Override
	protected final void bindViews() {
		// 初始化控件引用
		this.inputContainer = (ViewGroup) this.findViewById(R.id.inputView);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is applied before setContentView so the layout inflates with it.
		this.setTheme(R.style.transparentactivity);
		this.loginMode = this.getIntent().getIntExtra("mode", 0);
		this.fromSource2 = this.getIntent().getIntExtra("from", 0);

		this.setContentView(R.layout.hotel_form_view);

		this.backButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);

		// The internal-order button shows only when some booking type equals Order.BOOKTYPE_API.
		if (this.orderBuck != null && this.orderBuck.bookParams != null) {
			boolean hasInside = false;
			for (ActionParam.BookingType type : this.orderBuck.bookParams
					.getBookings()) {
				if (type.bookingType == Order.BOOKTYPE_API) {
					hasInside = true;
					break;
				}
			}

			if (hasInside) {
				this.orderInternalView.setVisibility(View.VISIBLE);
				this.orderInternalView.setOnClickListener(this);
			} else {
				this.orderInternalView.setVisibility(View.GONE);
			}
		} else {
			this.orderInternalView.setVisibility(View.GONE);
		}

		// Header config errors are ignored, and the layout's default header stays.
		try {
			// 组件头部描述设置
			JSONObject constructorConfig = this.settings.getJSONObject(
					"settings").getJSONObject("input_fields");
			JSONObject innerObject = constructorConfig
					.getJSONObject(this.inputUi);

			if (innerObject != null) {
				String headImageUrl = innerObject.getString("headimg");
				String headText = innerObject.getString("headtext");

				if (!TextUtils.isEmpty(headImageUrl)) {
					this.headerImage.loadImage(headImageUrl);
				}
				if (!TextUtils.isEmpty(headText)) {
					this.headerText.setText(headText);
				}
			}
		} catch (Exception ex) {
		}

		// The entrance animation starts 100 ms later through the app's handler.
		InnmallApp.getInstance().postDelayed(new AnimationStarter(this), 100L);
	}

	@Override
	protected final void closeActivity() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.activity_ori2top);
		anim.setAnimationListener(new AnimationEndListener(this));
		this.contentView.startAnimation(anim);
	}

	static void afterAnimationEnd(HotelLoginActivity activity) {
		activity.finish();
	}

	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** The chain's login form. */
	public static final void start(Context context, int type) {
		// Login group, with no query or order.
		start(context, type, null, "login", null);
	}

	public static final void start(Context context, int type, HashMap<String, Object> query, String inputUi,OrderBuck orderBuck) {
		Intent intent = new Intent(context, HotelLoginActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("query", query);
		intent.putExtra("inputui", inputUi);
		intent.putExtra("orderBuck", orderBuck);
		// Suppresses the system transition for this start.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backpage:
			this.closeActivity();
			break;
		case R.id.close_btn:
			this.closeActivity();
			break;
		// 内部订单
		case R.id.order_internal:
			if (this.orderBuck!=null) {
				// Submits the held order, with LoginStateListener receiving the result for this
				// page.
				OrderSubmitter submmiter = new OrderSubmitter(this, this.orderBuck.order, this.orderBuck.hotel, this.orderBuck.room, new LoginStateListener(this));
				submmiter.submitBooking();
			}
			break;

		}
	}
}
