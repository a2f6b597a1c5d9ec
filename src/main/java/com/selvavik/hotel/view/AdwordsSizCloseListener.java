/*
 * Closes the Adwords_Siz screen on click: the activity is finished, then the right-side transition
 * animation is applied.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.utility.ActivityAnim;

/**
 * 关闭按钮监听器
 */
final class AdwordsSizCloseListener implements View.OnClickListener
{
	final Adwords_Siz activity;

	AdwordsSizCloseListener(Adwords_Siz adwordsSiz)
	{
		activity = adwordsSiz;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.finish();
		ActivityAnim.enterFromRight(activity);
	}
}
