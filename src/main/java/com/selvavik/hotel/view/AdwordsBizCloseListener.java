/*
 * Closes the Adwords_Biz screen on click, finishing the activity first and then applying the
 * right-side transition animation.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.utility.ActivityAnim;

/**
 * 关闭按钮监听器
 */
final class AdwordsBizCloseListener implements View.OnClickListener
{
	final Adwords_Biz activity;

	AdwordsBizCloseListener(Adwords_Biz act)
	{
		activity = act;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.finish();
		ActivityAnim.enterFromRight(activity);
	}

}
