/*
 * Shows a three-page guide pager with a page indicator, handing this activity to the pager's
 * adapter and listeners. startSplash leaves the guide: it cancels skipRunnable, stores
 * lastversion, finishes and opens the splash screen in a new task.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.selvavik.hotel.R;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.MViewPager;
import com.selvavik.hotel.widget.NavigateView;

public class WelcomeActivity extends InnActivity implements View.OnClickListener {

	@Override
	protected final String getPageName() {
		return null;
	}

	static final int[] BG_IMAGES = new int[] { R.drawable.welcome_bg1,
			R.drawable.welcome_bg2, R.drawable.welcome_bg3 };

	// Leaves the guide pages: remembers the shown version and opens the splash screen
	static void startSplash(WelcomeActivity activity) {
		// Removes any posted skipRunnable before leaving, so it does not run afterwards.
		activity.handler.removeCallbacks(activity.skipRunnable);
		PrefsUtil.putSetting(activity, "lastversion", "6.5.0");
		activity.finish();
		Intent intent = SplashActivity.newIntent(activity);
		// finish only schedules the close, so this activity can still start the splash intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);

		viewPager.setAdapter(new WelcomePagerAdapter(this));
		viewPager.setOnPageChangeListener(new WelcomePageListener(this));
		viewPager.setOnFinishListener(new WelcomeFinishListener(this));

		// The indicator gets the page count, 3, and starts on page 0.
		navigateView.setPage(BG_IMAGES.length, 0);
	}

	@InjectView(value = R.id.textpage)
	MViewPager viewPager;

	@InjectView(value = R.id.navigate_view)
	NavigateView navigateView;

	@Override
	public void onClick(View v) {
		v.getId();
	}

	Runnable skipRunnable = new WelcomeDelayRunnable(this);

	Handler handler = new Handler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a still-posted skipRunnable so it does not run after the activity is destroyed.
		handler.removeCallbacks(skipRunnable);
	}

}
