/*
 * Edits one member field, either name, ID card number or email, chosen by the "mode" extra, which
 * also picks the hint and the title. The current value arrives in "editText" and prefills the
 * input. checkInput rejects unchanged or empty input with a toast. submit logs an analytics event
 * and starts UpdateMemberInfoTask with the new value in the argument slot for that mode, with the
 * result going to ModifyItemResultListener.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.handler.UpdateMemberInfoTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.TitleBar;

import java.util.HashMap;

public class ModifyItemActivity extends HuoliActivity {

	public static final int MEMBER_NAME = 1;
	public static final int MEMBER_CERTIFP_CARD = 2;
	public static final int MEMBER_EMAIL = 3;

	/**
	 * Field label per mode, used only to build the empty-input toast.
	 */
	static final HashMap<Integer, String> labelByMode = new HashMap<Integer, String>();

	static {
		labelByMode.put(MEMBER_NAME, "姓名");
		labelByMode.put(MEMBER_CERTIFP_CARD, "身份证号");
		labelByMode.put(MEMBER_EMAIL, "邮箱");
	}
	EditText inputEdit;
	TextView tipText;

	Button sendButton;

	TitleBar titleBar;

	/**
	 * 0 means the mode extra was absent; it matches no case, so submit then starts no task.
	 */
	int mode = 0;
	String hintText;
	/**
	 * Baseline for the no-change check; null when the "editText" extra is missing.
	 */
	String originalText;
	String titleText;
	
	boolean changed = false;

	/** Returns whether the input was changed and is not empty, showing a hint otherwise. */
	static boolean checkInput(ModifyItemActivity activity) {
		String input = activity.inputEdit.getText().toString();
		boolean valid;
		// Unchanged is tested before empty: original "Li" with input "Li" gives the no-change
		// toast, and original "Li" with input "" gives "姓名不能为空~". TextUtils.equals treats null and
		// "" as different, so a null original with empty input reaches the empty check.
		if (TextUtils.equals(input, activity.originalText)) {
			ToastUtil.makeText(activity, "您还没有做任何修改~").show();
			valid = false;
		} else if (TextUtils.isEmpty(input)) {
			ToastUtil.makeText(activity, labelByMode.get(activity.mode) + "不能为空~").show();
			valid = false;
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	protected String getTag() {
		return "a.ModifyItemActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent data = getIntent();
		if (null != data) {
			mode = data.getIntExtra("mode", 0);
			if (mode == MEMBER_NAME) {
				hintText = "请输入您的名字";
				titleText = "修改姓名";
			} else if (mode == MEMBER_CERTIFP_CARD) {
				hintText = "请输入您的身份证号";
				titleText = "修改身份证号";
			} else if (mode == MEMBER_EMAIL) {
				hintText = "请输入您的邮箱";
				titleText = "修改邮箱";
			}
			// For a mode outside the three constants, hintText and titleText stay null.
			originalText = data.getStringExtra("editText");
		}

		setContentView(R.layout.modify_item_activity);
		inputEdit = (EditText) findViewById(R.id.input_et);
		tipText = (TextView) findViewById(R.id.tip_tv);
		sendButton = (Button) findViewById(R.id.send_btn);
		titleBar = (TitleBar) findViewById(R.id.titlebar);

		titleBar.setCenterText(titleText);
		titleBar.setLeftClick(new ModifyItemBackListener(this));

		sendButton.setOnClickListener(new ModifyItemSendListener(this));
		tipText.setText(hintText);
		BrowserUtil.setEditText(inputEdit, originalText);
	}

	final void submit() {

		String newItem = inputEdit.getText().toString();
		// UpdateMemberInfoTask takes name, ID card and email in that order; only the slot for the
		// current mode gets the value and the other two are null.
		switch (mode) {

		case MEMBER_NAME:
			Analytics.onEvent("changename");
			new UpdateMemberInfoTask(this, newItem, null, null, new ModifyItemResultListener(this)).startTask();
			
			break;
		case MEMBER_CERTIFP_CARD:
			Analytics.onEvent("changeidcard");
			new UpdateMemberInfoTask(this, null, newItem, null, new ModifyItemResultListener(this)).startTask();
			break;
		case MEMBER_EMAIL:
			Analytics.onEvent("inputemail");
			new UpdateMemberInfoTask(this, null, null, newItem, new ModifyItemResultListener(this)).startTask();
			break;
		default:
			break;
		}
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	public static void launch(Activity from, int requestCode,
			String editText, int mode) {
		Intent intent = new Intent(from, ModifyItemActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("editText", editText);
		// The caller's own requestCode comes back with the result.
		from.startActivityForResult(intent, requestCode);
		ActivityAnim.enterFromLeftIfActivity(from);
	}
}
