/*
 * Captcha widget: loadPasscode records the action and params, finds the child views and sends the
 * first request, and tapping the widget sends another. Each request is an HttpTask built from the
 * action and type, with params merged in, run on TaskExecutor and answered through
 * PasscodeResponseHandler. type must be set before loadPasscode, and loadPasscode must run before
 * refreshPasscode, because the child views are looked up there.
 */
package com.selvavik.hotel.webhacker.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.HttpTaskCallback;

import java.util.Map;

/**
 * 验证码输入组件
 * 
 */
public class PasscodeView extends LinearLayout {
	private String action;
	private Map<String, Object> params;
	TextSink listener;
	ImageView captchaImage;
	/** 状态提示的文字 */
	TextView promptText;
	/** 请求中的状态提示 */
	ProgressBar progressBar;
	private HttpTaskCallback responseListener = new PasscodeResponseHandler(
			this);
	int type;
	StringBuffer requestLog;
	/**
	 * 请求开始时间，记录使用
	 */
	long requestStartTime;

	public PasscodeView(Context context) {
		super(context);
		this.inflateLayout();
	}

	public PasscodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflateLayout();
	}

	/**
	 * 初始化布局组件
	 */
	private void inflateLayout() {
		// Inflated without attaching, then added as this layout's child.
		View root = LayoutInflater.from(this.getContext()).inflate(
				R.layout.passcode_component, this, false);
		this.addView(root);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 设置文字监听器
	 * 
	 * @param listener
	 */
	public final void setListener(TextSink listener) {
		this.listener = listener;
	}

	/**
	 * 加载验证码
	 */
	public final void loadPasscode(String action, Map<String, Object> params) {
		this.params = params;
		this.action = action;

		this.promptText = (TextView) this.findViewById(R.id.prompt);
		this.progressBar = (ProgressBar) this.findViewById(R.id.progress);
		this.captchaImage = (ImageView) this.findViewById(R.id.image);

		this.setOnClickListener(new RefreshClickListener(this));
		// An empty action only logs here. The click listener is still set, so a tap sends a
		// request with that action.
		if (TextUtils.isEmpty(this.action)) {
			Log.e("GTGJ_PasscodeView", "action name is null or empty.");
		} else {
			this.sendRequest();
		}
	}

	/**
	 * 执行验证码重新更新操作
	 */
	public final void refreshPasscode() {
		// Shows progress and hides the prompt before each refresh request.
		this.progressBar.setVisibility(View.VISIBLE);
		this.promptText.setVisibility(View.GONE);
		this.sendRequest();
	}

	/**
	 * 发送请求
	 */
	private void sendRequest() {
		// The log and start time are reset for every request.
		requestLog = new StringBuffer();
		requestLog.append("=== START REQUEST ===\n");
		requestLog.append(String.format("ACTION:%s\n", this.action));
		this.requestStartTime = System.currentTimeMillis();
		HttpTask task = HttpTask.create(this.getContext(), action, type);
		task.setSilent(false);
		// Params are merged only when present and non-empty.
		if (this.params != null && this.params.size() > 0) {
			task.mergeParams(params);
		}

		task.setCallback(this.responseListener);
		TaskExecutor.getInstance().execute(task);
	}
}
