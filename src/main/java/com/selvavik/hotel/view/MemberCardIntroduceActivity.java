/*
 * Shows a hotel's membership card introduction. The card from the intent sets the title, and
 * loadCard fetches its detail in the background. Once cardDetail is set, showCardDetail fills in
 * the header color, brand image, button texts, an optional "more" link and a grid of privilege
 * tiles. Login either loads the card status at once when already logged in, or starts a web login
 * with a receiver. Register opens the hotel registration flow with a receiver of its own. Both
 * receivers are created lazily, kept in fields for reuse, and unregistered in onDestroy.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.model.MemberCard;
import com.selvavik.hotel.model.MemberCardDetail;
import com.selvavik.hotel.model.MemberCardPrivilege;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.TextViewUtil;
import com.selvavik.hotel.utility.inject.ViewInject;
import com.selvavik.hotel.webhacker.LoginManager;
import com.selvavik.hotel.webhacker.UrlUtils;
import com.selvavik.hotel.webhacker.WebLogin;
import com.selvavik.hotel.handler.PromotionLoadTask;
import com.selvavik.hotel.webhacker.view.HotelRegisterActivity;
import com.selvavik.hotel.widget.CustomGridView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;

public class MemberCardIntroduceActivity extends HuoliActivity implements View.OnClickListener {

	@ViewInject(id = R.id.mNetBaseContainer)
	NetBaseContainer netBaseContainer;
	@ViewInject(id = R.id.content)
	View content;
	@ViewInject(id = R.id.header_view)
	View headerView;
	@ViewInject(id = R.id.brand_img)
	RemoteImageView brandImg;
	@ViewInject(id = R.id.privilege_view)
	CustomGridView privilegeView;
	@ViewInject(id = R.id.login_btn)
	TextView loginBtn;
	@ViewInject(id = R.id.register_btn)
	TextView registerBtn;
	@ViewInject(id = R.id.more_tv)
	TextView moreTv;
	@ViewInject(id = R.id.titlebar)
	TitleBar titleBar;
	
	/**
	 * Required: onCreate finishes without it, so every other method may assume it is non-null.
	 */
	MemberCard card;
	/**
	 * Null until the detail load delivers it; showCardDetail and the more_tv click both read it.
	 */
	MemberCardDetail cardDetail;

	/**
	 * Each receiver is created only on first need, so onDestroy unregisters only the ones that
	 * exist.
	 */
	BroadcastReceiver loginReceiver;
	BroadcastReceiver registerReceiver;

	/** Fills the views from the loaded card detail. */
	static void showCardDetail(MemberCardIntroduceActivity activity) {
		// Guard: a call before the detail arrives does nothing, leaving the loading state and
		// hidden content untouched.
		if (activity.cardDetail != null) {
			activity.netBaseContainer.hideLoading();
			activity.content.setVisibility(View.VISIBLE);
			try {
				// Color.parseColor throws for an unknown or malformed string, and a null header
				// color fails as well; both land in the catch below.
				activity.headerView.setBackgroundColor(Color.parseColor(activity.cardDetail.getHeaderColor()));
			} catch (Exception e) {
				// invalid color: keep the default background
			}
			if (!TextUtils.isEmpty(activity.cardDetail.getBrandImage())) {
				activity.brandImg.setImageUrl(activity.cardDetail.getBrandImage());
			}
			// Click listeners are attached whatever the detail texts are; the texts only replace
			// the layout defaults when they are non-empty.
			TextViewUtil.applyStyle(activity.loginBtn);
			if (!TextUtils.isEmpty(activity.cardDetail.getLoginText())) {
				activity.loginBtn.setText(activity.cardDetail.getLoginText());
			}
			if (!TextUtils.isEmpty(activity.cardDetail.getRegisterText())) {
				activity.registerBtn.setText(activity.cardDetail.getRegisterText());
			}
			activity.loginBtn.setOnClickListener(activity);
			activity.registerBtn.setOnClickListener(activity);
			if (!TextUtils.isEmpty(activity.cardDetail.getMoreText())) {
				activity.moreTv.setVisibility(View.VISIBLE);
				activity.moreTv.setText(activity.cardDetail.getMoreText());
				// The text can show without being clickable: with no more url no listener is set,
				// so onClick's more_tv branch runs only when getMoreUrl is non-empty.
				if (!TextUtils.isEmpty(activity.cardDetail.getMoreUrl())) {
					activity.moreTv.setOnClickListener(activity);
				}
			} else {
				activity.moreTv.setVisibility(View.GONE);
			}
			if (activity.cardDetail.getPrivileges() != null && activity.cardDetail.getPrivileges().size() > 0) {
				int size = activity.cardDetail.getPrivileges().size();
				int index = 0;
				for (MemberCardPrivilege privilege : activity.cardDetail.getPrivileges()) {
					TextView view = new TextView(activity);
					try {
						// index and size let the background depend on the tile's position; with
						// three privileges the calls get (0,3), (1,3), (2,3). index advances after
						// the try, so a failed background still counts as a position.
						view.setBackgroundDrawable(CustomGridView.createItemBackground(privilege.getColor(), index, size));
					} catch (Exception e) {
						// Any failure building the computed background falls back to the fixed
						// drawable, so every tile still gets a background.
						view.setBackgroundResource(R.drawable.membercard_privilege_bg);
					}
					index++;
					view.setPadding(DensityUtils.dip2px(activity, 6.0F), DensityUtils.dip2px(activity, 8.0F),
							DensityUtils.dip2px(activity, 6.0F), DensityUtils.dip2px(activity, 8.0F));
					view.setTextSize(13.0F);
					view.setMaxLines(2);
					view.setGravity(Gravity.CENTER);
					view.setTextColor(Color.WHITE);
					view.setText(privilege.getName());
					// Tiles are added hidden, and the grid's startStaggeredAnimation is called
					// only once, after the last tile is added.
					view.setVisibility(View.INVISIBLE);
					activity.privilegeView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							DensityUtils.dip2px(activity, 50.0F)));
				}
				activity.privilegeView.startStaggeredAnimation();
			}
		}
	}

	@Override
	protected String getTag() {
		return "membercardintroduceview";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before setContentView, so no injected view is touched when the card is missing.
		card = (MemberCard) getIntent().getSerializableExtra("card");
		if (null == card) {
			finish();
			return;
		}
		setContentView(R.layout.membercard_introduce_activity, true);

		titleBar.setCenterText((CharSequence) card.getName());
		titleBar.setLeftClick(new MemberCardBackListener(this));

		loadCard();
	}

	final void loadCard() {
		MemberCardDetailTask loadTask = new MemberCardDetailTask(this, card.getHotelId());
		loadTask.setShowProgress(false);
		// Runs with no progress dialog and silently; showCardDetail is what hides the container's
		// loading state.
		loadTask.setSilent();
		loadTask.setListener(new MemberCardDetailListener(this));
		loadTask.startTask(new Void[0]);
	}

	final void loadCardStatus() {
		// Reached from the login button only when the user is already logged in; looks up by the
		// card's hotel id.
		PromotionLoadTask task = new PromotionLoadTask(this, card.getHotelId());
		task.setListener(new MemberCardStatusListener(this));
		task.startTask(new Void[0]);
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	@Override
	protected void onDestroy() {
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}
		if (registerReceiver != null) {
			unregisterReceiver(registerReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// The type derived from the hotel id selects both the LoginManager instance and the
			// web login flow.
			int type = UrlUtils.getHotelType(card.getHotelId());
			LoginManager lm = LoginManager.getInstance(this, type);
			if (lm.isLogin()) {
				loadCardStatus();
			} else {
				if(null==loginReceiver){
					loginReceiver = new MemberCardLoginReceiver(this, type);
				}
				// Repeated clicks reuse the same receiver instead of creating and leaking a new
				// one each time.
				WebLogin.start(this, type, loginReceiver, new MemberCardLoginCallback(this));
			}
			break;
		case R.id.register_btn:
			// The card's hotel id is what gets handed to HotelRegisterActivity; an empty id makes
			// the click do nothing.
			String url = card.getHotelId();
			if (!TextUtils.isEmpty(url)) {
				if (registerReceiver == null) {
					registerReceiver = new MemberCardRegisterReceiver(this);
				}
				HotelRegisterActivity.startIfNeeded(this, url, registerReceiver);
			}
			break;
		case R.id.more_tv:
			WebViewActivity.start(this, cardDetail.getMoreUrl());
			break;
		}

	}

	public static void launch(Activity from, MemberCard card) {
		Intent intent = new Intent(from, MemberCardIntroduceActivity.class);
		intent.putExtra("card", card);
		// Request code 2 lets the caller tell this screen's result apart in onActivityResult.
		from.startActivityForResult(intent, 2);
		ActivityAnim.enterFromLeftIfActivity(from);
	}

}
