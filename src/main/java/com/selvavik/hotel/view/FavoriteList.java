/*
 * Lists the user's saved hotels, which are loaded in the background by a WaitTask with a
 * FavoriteLoadCallback. Tapping an entry opens its hotel detail. cancelFavorite removes an entry
 * through CancelFavoriteTask, naming the hotel by two keys derived from its id. Long presses go to
 * FavoriteLongClickListener. The lifecycle hooks report the screen to Analytics, and leaving with
 * back sets RESULT_OK with the caller's own intent.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvavik.hotel.data.DataManager;
import com.selvavik.hotel.handler.CancelFavoriteTask;
import com.selvavik.hotel.handler.WaitTask;
import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.service.ServiceManager;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.HotelKeyUtil;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

public class FavoriteList extends HuoliActivity implements AdapterView.OnItemClickListener {

	/**
	 * Indexed by list position in onItemClick and cancelFavorite, so it has to be loaded and in
	 * the adapter's order before any click arrives.
	 */
	ArrayList<Hotel> favorites;
	FavoriteListAdapter favoriteAdapter;
	ListView favoriteList;

	NetBaseContainer netContainer;
	private ServiceManager hotelService;
	View contentView;
	private Intent callerIntent;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataManager.init(this);
		setContentView(R.layout.favorite_list);

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);

		titleBar.getTitleView().setText("我的收藏");
		titleBar.setLeftClick(new FavoriteTitleListener(this));

		callerIntent = this.getIntent();
		hotelService = HotelApp.getInstance().database;
		netContainer = (NetBaseContainer) findViewById(R.id.mNetBaseContainer);
		contentView = findViewById(R.id.content_view);
		favoriteList = (ListView) findViewById(R.id.favlist);

		favoriteList
				.setOnItemLongClickListener(new FavoriteLongClickListener(this));
		favoriteList.setOnItemClickListener(this);

		loadFavorites();

		Analytics.init();

	}

	final void loadFavorites() {

		WaitTask waitTask = new WaitTask(this, getString(R.string.wait_content),
				new FavoriteLoadCallback(this));
		waitTask.prepare();
		waitTask.setCancelable(false);
		waitTask.execute();
	}

	/**
	 * position must be a valid index into favorites. CancelFavoriteCallback receives the same
	 * position, and the deletefavourite event is logged right after the task is started, whatever
	 * its outcome.
	 */
	public final void cancelFavorite(final int position) {
		Hotel favorite = favorites.get(position);
		new CancelFavoriteTask(this,
				"正在取消收藏...",
				1,
				HotelKeyUtil.getKey(favorite.getHid()),
				HotelKeyUtil.getSecondKey(favorite.getHid()),
				null, null, null,
				new CancelFavoriteCallback(this, position)).execute();

		Analytics.onEvent("deletefavourite");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back returns the caller's own intent with RESULT_OK and leaves through mFinish
				// for the slide-out animation; the key event still goes on to super.onKeyDown.
				setResult(RESULT_OK, callerIntent);
				mFinish();
				break;

			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(getTag());

	}

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.onStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(getTag());

	}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.onStop(this);
		// The favview tag, which getTag also returns, is reported as paused here as well as in
		// onPause.
		Analytics.onPause("favview");
	}

	@Override
	public void mFinish() {
		finish();
		ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
	}

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, FavoriteList.class);
		activity.startActivity(intent);
		ActivityAnim.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_nochange);
	}

	@Override
	protected String getTag() {
		return "favview";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		Hotel hotel = favorites.get(position);
		// A null entry at the tapped position shows a failure toast instead of opening the detail.
		if (hotel != null) {
			HotelDetail.startHotelDetailWithIntentMode(this, null, hotel, 0, true);
		} else {
			ToastUtil.makeText(this, this.getString(R.string.load_favorite_detail_fail)).show();
		}
	}
}
