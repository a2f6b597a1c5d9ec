/*
 * Shows a full-screen DeveloperShowView inside the layout's parent view, stores the
 * "SHOW_DEVELOPERS" flag as true as soon as it is created, and returns RESULT_OK to the caller
 * when it finishes.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.widget.DeveloperShowView;

public class ShowDeveloperActivity extends HuoliActivity {

	ViewGroup parentView;
	DeveloperShowView developerView;
	
	@Override
	protected String getTag() {
		return "a.ShowDeveloperActivity";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_developer_activity);
		parentView = (ViewGroup) findViewById(R.id.parentView);
		developerView = new DeveloperShowView(this);	
		developerView.setOnClickListener(new DeveloperViewClickListener(this));
		// MATCH_PARENT in both directions makes the added view cover the whole parent view.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		parentView.addView(developerView, params);
		// 默认显示过， 不再显示遮罩界面
		PreferenceUtil.setBoolean(this, "SHOW_DEVELOPERS",true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void mFinish() {
		// The result is set before super.mFinish runs so the caller that used
		// startActivityForResult receives RESULT_OK.
		setResult(RESULT_OK);
		super.mFinish();
	}
	/**
	 * Takes an Activity rather than a Context because startActivityForResult is needed; the
	 * request code is 1.
	 */
	public static final void start(Activity context){
		Intent intent = new Intent(context,ShowDeveloperActivity.class);
		context.startActivityForResult(intent, 1);
	}
}
