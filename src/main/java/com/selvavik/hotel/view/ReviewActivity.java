/*
 * Offers two buttons: one opens this app's store listing for rating, and the other opens the
 * feedback screen. onClick dispatches on the view id. doReview first tries a market: intent for
 * the package, and if starting it throws, it opens the Play Store web page in a browser.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.widget.TitleBar;

public class ReviewActivity extends HuoliActivity implements View.OnClickListener {
	
	@Override
	protected String getTag() {
		return "a.ReviewActivity";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_activity);
		final TitleBar titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		titleBar.setCenterText("给我评分");
		titleBar.setLeftClick(new ReviewTitleBarListener(this));

		reviewButton = this.findViewById(R.id.review_btn);
		feedbackButton = this.findViewById(R.id.feedback_btn);
		
		feedbackButton.setOnClickListener(this);
		reviewButton.setOnClickListener(this);
		
		ViewUtils.setPressEffect(feedbackButton);
		ViewUtils.setPressEffect(reviewButton);
	}
	
	View reviewButton;
	View feedbackButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.review_btn:
			doReview();
			break;
		case R.id.feedback_btn:
			doFeedback();
		default:
			break;
		}
	}

	private void doFeedback() {
		FeedBackActivity.launch(this);
	}

	private void doReview() {
		Context context=getSelfContext();
		// The package name serves as the store id in both the market URI and the browser fallback
		// URL.
		String market = getPackageName();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);  
			intent.setData(Uri.parse("market://details?id=" + market)); 
			context.startActivity(intent);
		} catch (Exception e) {
			// no market app installed, open the store page in a browser
			BrowserUtil.openUrl(context, "https://play.google.com/store/apps/details?id=" + market);
		} 
	}
	
	
	@Override
	protected void mFinish() {
		// Plays the slide transition after the base finish.
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}
	/**
	 * Uses a plain startActivity, so no result comes back to the caller.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context,ReviewActivity.class));
		ActivityAnim.enterFromLeftIfActivity(context);
	}
}
