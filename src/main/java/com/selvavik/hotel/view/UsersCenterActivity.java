/*
 * Shows the user's page: a header with the stored user's name and avatar, and a grouped menu built
 * from a UserCenterResult. loadUserCenter first draws the copy cached under "usercenter", then
 * requests fresh data whose answer arrives in onTaskComplete, which caches and redraws it. Taps
 * are routed by item type. Actions that need a login store pendingAction (plus selectedItem for
 * mykjinfo), and the LoginEvent handler resumes them after a successful login. Bus events also
 * redraw the coin row, reload the page or close it after a booking.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.R;
import com.selvavik.hotel.SixForFive.IntBox;
import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.SixForFive.Sixforfive;
import com.selvavik.hotel.data2.VisibleFlag;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserCenterItem;
import com.selvavik.hotel.order.HotelBookingEvent;
import com.selvavik.hotel.order.OrderListActivity;
import com.selvavik.hotel.protocol.model.UserCenterResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.PlainRequestTask;
import com.selvavik.hotel.task.PullListEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.UserInfoTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.webhacker.storage.FileStorage;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.widget.InnTextItem;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import de.greenrobot.event.EventBus;

public class UsersCenterActivity extends InnActivity implements View.OnClickListener,
		TaskResultListener {

	@Override
	protected final String getPageName() {
		return "personalcenter";
	}

	@InjectView(value = R.id.users_title)
	TitleBar titleBar;
	@InjectView(value = R.id.mNetBaseContainer)
	NetBaseContainer netBaseContainer;

	@InjectView(value = R.id.content_view)
	View contentView;
	@InjectView(value = R.id.userinfo_view)
	View userInfoView;
	@InjectView(value = R.id.name_tv)
	TextView nameText;
	@InjectView(value = R.id.head_icon)
	RemoteImageView headIcon;
	/**
	 * Holds the menu rows and separators built by refreshItems, plus the coin row that refreshCoin
	 * inserts at the top.
	 */
	@InjectView(value = R.id.itemviewgroup)
	ViewGroup itemViewGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_activity);

		titleBar.setCenterText("我的");

		titleBar.showLeftView().setTitleText("关闭").setRoundBackground()
				.setClickListener(new UsersCenterBackClickListener(this));

		headIcon.setShapeMode(-1);

		// Enables the onEventMainThread handlers below for booking, coin, pull-list, login and
		// visibility events.
		EventBus.getDefault().register(this);

		loadUserCenter();
	}

	public void onEventMainThread(HotelBookingEvent event) {
		if (event.success)
			closeActivity();
	}

	/**
	 * Hides the content and shows loading, then draws any cached result at once; refreshItems
	 * makes the content visible again. Any exception while reading the cache is swallowed, so the
	 * request below still runs.
	 */
	final void loadUserCenter() {
		contentView.setVisibility(View.GONE);
		netBaseContainer.showLoading();
		try {
			InputStream in = FileStorage.getInstance(this).open(
					"usercenter");
			if (in != null) {
				UserCenterResult cached = (UserCenterResult) CommonUtils.deserialize(CommonUtils
						.inputStreamToBytes(in));
				if (cached != null) {
					result = cached;
					refreshItems();
					refreshUserInfo();
					refreshContent();
				}
			}
		} catch (Exception ignored) {
		}
		PlainRequestTask plainRequestTask = new PlainRequestTask(this);
		plainRequestTask.addResultListener(this);
		TaskExecutor.getInstance().execute(plainRequestTask);

		// User details are refreshed only for a logged-in user, quietly and without a dialog.
		if (AppConstants.isLoggedIn()) {
			UserInfoTask task = new UserInfoTask(this);
			task.setShowDialog(false);
			task.addResultListener(new UsersCenterRefreshCallback(this));
			TaskExecutor.getInstance().execute(task);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		refreshContent();

		// refreshCoin reads whatever info the manager holds, so the coin row only changes when
		// refreshCoin next runs, for example on an IntBox event.
		SixForFiveManager.getInstance().fetchInfo(InnmallApp.getInstance(),
				null);
	}

	/**
	 * The name falls through in order: the profile prompt when name, phone and wx nick are all
	 * empty; else the name; else the nick when binding is 2 or 3; else the masked phone. With an
	 * empty name and both phone and nick set, binding 1 shows the masked phone and binding 3 shows
	 * the nick.
	 */
	final void refreshUserInfo() {

		User user = PrefsUtil.loadUser();

		if (AppConstants.isLoggedIn()) {
			if (TextUtils.isEmpty(user.getName())
					&& TextUtils.isEmpty(user.getPhone())
					&& TextUtils.isEmpty(user.getWxNick())) {
				nameText.setVisibility(View.VISIBLE);
				nameText.setText("完善资料");
			} else if (!TextUtils.isEmpty(user.getName())) {
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(user.getName());
			} else if ((user.getBindingPhoneAndWx() == 2 || user
					.getBindingPhoneAndWx() == 3)
					&& !TextUtils.isEmpty(user.getWxNick())) {
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(user.getWxNick());
			} else if (!TextUtils.isEmpty(user.getPhone())) {
				nameText.setVisibility(View.VISIBLE);
				String hidePhone = CommonUtils.maskCardNumber(user.getPhone());
				nameText.setText(hidePhone);
			} else {
				// Reached when only the wx nick is set and binding is neither 2 nor 3.
				nameText.setVisibility(View.GONE);
			}

			// The avatar prefers userImg, then wxHeadImg, then the bundled default.
			if (!TextUtils.isEmpty(user.getUserImg())) {
				headIcon.loadImage(user.getUserImg());
			} else if (!TextUtils.isEmpty(user.getWxHeadImg())) {
				headIcon.loadImage(user.getWxHeadImg());
			} else {
				headIcon.setImageResource(R.drawable.usercenter_header);
			}
		} else {
			nameText.setVisibility(View.VISIBLE);
			nameText.setText("登录");
			headIcon.setImageResource(R.drawable.usercenter_header);
		}

		userInfoView.setOnClickListener(this);

	}

	/**
	 * A null result is handled as a failure and reported from e. The error view replaces the page
	 * only when no content is visible yet, so a cached copy stays up when a refresh fails.
	 */
	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task,
			Exception e) {
		UserCenterResult userCenter = (UserCenterResult) result;
		if (userCenter != null) {
			// Only stat 1 is cached and rendered. Any other stat toasts the server message and
			// keeps the current content, or shows the error view when nothing is shown yet.
			if (userCenter.getStat() == 1) {
				// A failed cache write is ignored, and the fresh result is still drawn.
				try {
					FileStorage.getInstance(this)
							.save("usercenter",
									new ByteArrayInputStream(
											CommonUtils.serialize(userCenter)));
				} catch (Exception ignored) {
				}
				this.result = (UserCenterResult) result;

				refreshItems();
				refreshUserInfo();
				refreshContent();
			} else {
				ToastUtil.showToast(this, userCenter.getMsg());
				if (contentView.getVisibility() != View.VISIBLE) {
					netBaseContainer.showError(userCenter.getMsg(),
							new UsersCenterClickListener(this, (byte) 0));
				}
			}
		} else {
			if (contentView.getVisibility() != View.VISIBLE) {
				String errorMsg = ExceptionHandler.handleException(this, e,
						false);
				netBaseContainer.showError(errorMsg,
						new UsersCenterClickListener(this, (byte) 0));

			}
			ExceptionHandler.handleException(this, e, false);
		}
	}

	/**
	 * Rebuilds the menu from result's groups, each a list of UserCenterItem, and only when there
	 * is at least one group. Rows within a group are split by a thin line indented 15dp. After a
	 * group's last row, unless it is the last group, comes a 25dp band in the page colour. For
	 * example, groups [A,B] and [C] give A, line, B, band, C.
	 */
	private void refreshItems() {

		if (result != null) {

			netBaseContainer.hideErrorView(true);
			contentView.setVisibility(View.VISIBLE);

			final int groupCount = CommonUtils.sizeOf(result.getItems());
			if (groupCount > 0) {
				// This also removes the coin row, which refreshCoin, run after each non-empty
				// group, rebuilds at the top.
				itemViewGroup.removeAllViews();
				for (int i = 0; i < groupCount; i++) {
					final int itemCount = result.getItems().get(i).size();
					if (itemCount > 0) {

						itemViewGroup.setVisibility(View.VISIBLE);
						for (int j = 0; j < itemCount; j++) {

							UserCenterItem item = result.getItems().get(i)
									.get(j);
							InnTextItem textItem = new InnTextItem(this);
							textItem.setText(item.getName());
							textItem.enableArrow();
							textItem.setOnClickListener(this);
							textItem.setIconUrl(item.getLogo());
							// onClick reads this tag to route the tap.
							textItem.setTag(item);
							LayoutParams layoutParam = new LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
							itemViewGroup.addView(textItem, layoutParam);

							if (j != itemCount - 1) {
								View seplineView = LayoutInflater
										.from(this)
										.inflate(R.layout.sepline_view,
												itemViewGroup, false);
								LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT);
								params1.leftMargin = ViewUtility.dpToPx(this,
										15);
								itemViewGroup.addView(seplineView, params1);
							} else if (i != result.getItems().size() - 1) {
								View seplineView = LayoutInflater
										.from(this)
										.inflate(R.layout.sepline_view,
												itemViewGroup, false);
								LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										ViewUtility.dpToPx(this, 25));
								seplineView
										.setBackgroundColor(getResources()
												.getColor(R.color.user_center_bg));
								itemViewGroup.addView(seplineView, params2);
							}

						}

						refreshCoin();
					}
				}
			}
		}

	}

	public void onEventMainThread(IntBox i) {
		refreshCoin();
	}

	/**
	 * Shows the coin row only when the manager holds info whose activity is 1. The row is found by
	 * its tag, so it is built once, at index 0 with its separator at index 1. Text and count are
	 * updated on every call, so a mycoin of 12 shows as X12.
	 */
	private void refreshCoin() {

		Sixforfive info = SixForFiveManager.getInstance().getInfo();
		if (info != null && info.activity == 1) {

			InnTextItem coinText = (InnTextItem) itemViewGroup
					.findViewWithTag("left_coin_tv");

			if (coinText == null) {
				coinText = new InnTextItem(this);

				// Without a coin url the row gets no arrow and no listener.
				if (!TextUtils.isEmpty(info.mycoinurl)) {
					coinText.enableArrow();

					coinText.setOnClickListener(new CoinUrlClickListener(this,
							info));
				}

				coinText.setIconUrl("drawable:2130838121");
				coinText.setTag("left_coin_tv");
				coinText.getRightTextView().setTextColor(
						getResources().getColor(R.color.text_strong_darkbg));

				Drawable drawable = getResources().getDrawable(
						R.drawable.sixforfive_coin_icon);
				ViewUtility.setFullBounds(drawable);
				coinText.getRightTextView().setCompoundDrawables(drawable, null,
						null, null);
				coinText.getRightTextView().setCompoundDrawablePadding(
						ViewUtility.dpToPx(this, 5));

				LayoutParams layoutParam = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				itemViewGroup.addView(coinText, 0, layoutParam);

				// 加分隔线
				View seplineView = LayoutInflater.from(this).inflate(
						R.layout.sepline_view, null);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params1.leftMargin = ViewUtility.dpToPx(this, 15);
				itemViewGroup.addView(seplineView, 1, params1);
			}

			coinText.setText("我的鹰币");
			coinText.setRightText("X" + info.mycoin);
		}

	}

	UserCenterResult result;

	private void refreshContent() {
		if (result != null && CommonUtils.sizeOf(result.getItems()) > 0
				&& itemViewGroup != null) {
		}
	}

	public void onEventMainThread(PullListEvent e) {
		refreshContent();
	}

	/**
	 * On success, redraws the header and resumes the action stored by startLogin. For userinfo it
	 * reloads the user with a dialog; for any other value it reloads quietly and opens the
	 * matching page. mykjinfo opens only if selectedItem is still of that type. A null or empty
	 * pendingAction only reloads.
	 */
	public void onEventMainThread(LoginEvent e) {
		if (e != null && e.success) {
			refreshUserInfo();
			if (TextUtils.equals(pendingAction, "userinfo")) {
				UserInfoTask userinfotask = new UserInfoTask(
						UsersCenterActivity.this);
				userinfotask.setMessage("正在加载您的信息...");
				userinfotask.setShowDialog(true);
				userinfotask.addResultListener(new UserInfoOpenCallback(this));
				TaskExecutor.getInstance().execute(userinfotask);
			} else {
				UserInfoTask task = new UserInfoTask(this);
				task.setShowDialog(false);
				task.addResultListener(new UsersCenterReloadCallback(this));
				TaskExecutor.getInstance().execute(task);
				if (TextUtils.equals(pendingAction, "mycards")) {
					MemberCardActivity.start(this);
				} else if (TextUtils.equals(pendingAction, "myorders")) {
					OrderListActivity.start(this);
				} else if (TextUtils.equals(pendingAction, "myhotels")) {
					FavoriteActivity.start(this);
				} else if (TextUtils.equals(pendingAction, "mykjinfo")) {
					if (selectedItem != null
							&& TextUtils.equals(selectedItem.getType(),
									"mykjinfo"))
						WebViewActivity.start(this, selectedItem.getUrl());
				} else if (TextUtils.equals(pendingAction, "wallet")) {
					UserWalletActivity.start(this);
				}
			}

		}
		// Cleared after every LoginEvent, successful or not, so a failed login drops the pending
		// action.
		pendingAction = "";
		selectedItem = null;
	}

	/**
	 * Stores the action to resume after login; mykjinfo uses the other launch overload.
	 */
	private void startLogin(String type) {
		pendingAction = type;
		if (TextUtils.equals(type, "mykjinfo"))
			PhoneLoginCommitActivity.launch(this, 1);
		else
			PhoneLoginCommitActivity.launch(this);
	}

	UserCenterItem selectedItem;

	/**
	 * The header opens user info when logged in, or starts a login otherwise. Other taps come from
	 * rows tagged by refreshItems, since the coin row has its own listener. Types are matched
	 * first; only types not listed fall through to itemtype wap.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.userinfo_view) {
			if (AppConstants.isLoggedIn()) {
				UserInfoActivity.start(this);
			} else {
				startLogin("userinfo");
			}
		} else {
			UserCenterItem item = null;
			if (v.getTag() != null)
				item = (UserCenterItem) v.getTag();
			if (item != null) {
				if (TextUtils.equals(item.getType(), "mycards")) {
					if (AppConstants.isLoggedIn()) {
						MemberCardActivity.start(this);
						refreshContent();
					} else
						startLogin("mycards");
				} else if (TextUtils.equals(item.getType(), "myorders")) {
					if (AppConstants.isLoggedIn())
						OrderListActivity.start(this);
					else
						startLogin("myorders");
				} else if (TextUtils.equals(item.getType(), "myhotels")) {
					if (AppConstants.isLoggedIn())
						FavoriteActivity.start(this);
					else
						startLogin("myhotels");
				} else if (TextUtils.equals(item.getType(), "other")) {
					MoreActivity.start(this);
				} else if (TextUtils.equals(item.getType(), "mykjinfo")) {

					User user = PrefsUtil.loadUser();
					// mykjinfo needs a login and a binding of 1 or 3. Otherwise the item is kept
					// and a login is started, and the LoginEvent handler opens its url afterwards.
					if (AppConstants.isLoggedIn()
							&& (user.getBindingPhoneAndWx() == 1 || user
									.getBindingPhoneAndWx() == 3)) {
						WebViewActivity.start(this, item.getUrl());
					} else {
						selectedItem = item;
						startLogin("mykjinfo");
					}

				} else if (TextUtils.equals(item.getType(), "wallet")) {
					if (AppConstants.isLoggedIn()) {
						EventLogger.onEvent("usercenter_wallet");
						UserWalletActivity.start(this);
					} else
						startLogin("wallet");
				} else if (TextUtils.equals(item.getType(), "msgcenter")) {
					NoticeListActivity.launch(this);
				} else if (TextUtils.equals(item.getType(), "setting")) {
					MoreActivity.start(this);
				} else if (TextUtils.equals(item.getItemtype(), "wap")) {

					if (TextUtils.equals(item.getType(), "mycoupons")) {
						WebViewActivity.startWithPageName(this, item.getUrl(),
								"Coupon");
						PullTaskManager.getInstance().takePullModel("coupon");
					} else
						WebViewActivity.start(this, item.getUrl());
				} else {
					// Items whose type and itemtype are not handled get a toast asking the user to
					// upgrade.
					ToastUtil
							.makeToast(this, "当前版本暂不支持该操作，请升级版本~",
									ToastUtil.lengthLong).show();
				}
			}
		}
	}

	/**
	 * Null until the first startLogin, then reset to empty after each LoginEvent.
	 */
	String pendingAction;

	public static void start(final Context context) {
		context.startActivity(new Intent(context, UsersCenterActivity.class));
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	/**
	 * A visible flag repeats the whole load: cache, content request and user refresh.
	 */
	public void onEventMainThread(VisibleFlag visibleFlag) {
		if (visibleFlag != null && visibleFlag.visible)
			loadUserCenter();
	}

}
