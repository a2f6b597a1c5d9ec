/*
 * Touching the search box shows the cursor and clear button. Outside input mode it also slides the
 * content up by the title bar's height over 300 ms, and SlideOutAnimationListener takes over when
 * the slide ends.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.selvavik.hotel.utility.LogUtil;

//监听搜索框点击事件
final class SearchBoxTouchListener implements View.OnTouchListener {
	final AdwordsActivity activity;

	SearchBoxTouchListener(AdwordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.searchEdit.setCursorVisible(true);
		activity.clearButton.setVisibility(View.VISIBLE);
		// fromY is 1 and toY is minus the title bar height, so a 120 px bar moves the content from
		// 1 to -120.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 1, -activity.titleBar.getHeight());
		anim.setDuration(300);
		anim.setFillAfter(true);
		if (TextUtils.isEmpty(activity.searchEdit.getText())) {
			activity.searchEdit.setHint(activity.getString(R.string.adwords_hint));
			activity.clearTextButton.setVisibility(View.GONE);
		}
		if (!activity.inputMode) {
			activity.contentMain.startAnimation(anim);
		}
		anim.setAnimationListener(new SlideOutAnimationListener(this));
		LogUtil.logDebug("keyBrod", "onTouch");
		return false;
	}

}
