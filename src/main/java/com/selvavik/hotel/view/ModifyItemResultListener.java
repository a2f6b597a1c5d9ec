package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.handler.TaskListener;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.net.error.ErrorHelper;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The saved field's outcome: on success the screen closes and hands the new text back under
 * "editText"; otherwise the reason shows and the screen stays.
 */
final class ModifyItemResultListener implements TaskListener {

	private final ModifyItemActivity activity;

	ModifyItemResultListener(ModifyItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart2() {
	}

	@Override
	public void onResult(Object result, Exception error) {
		BaseModel model = (BaseModel) result;
		if (model == null) {
			ToastUtil.makeText(activity, ErrorHelper.getErrorMessage(activity, error)).show();
		} else if (model.getStat() == 1) {
			ToastUtil.makeText(activity, "修改成功~").show();
			Intent data = new Intent();
			data.putExtra("editText", activity.inputEdit.getText().toString());
			activity.setResult(Activity.RESULT_OK, data);
			activity.mFinish();
		} else {
			ToastUtil.makeText(activity, TextUtils.isEmpty(model.getMsg()) ? "修改失败，请稍后重试~" : model.getMsg()).show();
		}
	}
}
