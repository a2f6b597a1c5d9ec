package com.selvavik.hotel.view;

import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selvavik.hotel.data.InnmallDbHelper;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.ViewUtility;

public final class AdwordsSearchTextWatcher implements TextWatcher {
	final AdwordsActivity activity;

	public AdwordsSearchTextWatcher(AdwordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		activity.index = s.length();
		activity.keyword = s.toString().trim();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.index != s.length()) {
			activity.resetSearch();
		}
		if (!TextUtils.isEmpty(s)) {
			if (TextUtils.isEmpty(s.toString().trim())) {
				if (!activity.popupListView.isShown()) {
					showHistoryPanel();
				}
			} else {
				LogUtil.logDebug("serchBox", s.toString());
				activity.clearTextButton.setVisibility(View.VISIBLE);
				activity.popupListView.setVisibility(View.GONE);
				AdwordsActivity.startSearchTask(activity, s.toString());
				String trim = s.toString().trim();
				if (activity.index < s.length() && s.toString().contains("\u0000")) {
					trim = trim.substring(start, start + count);
					activity.suggestKeywords.add(trim);
				}
			}
		} else {
			showHistoryPanel();
		}

	}

	private void showHistoryPanel() {
		String sql = "select count(*) from " + "adwordshistory";
		SQLiteDatabase db = InnmallDbHelper.getInstance(activity).getWritableDatabase();
		long count = db.compileStatement(sql).simpleQueryForLong();
		if ((int) count > 0 && activity.popupListView != null) {
			activity.popupListView.setVisibility(View.VISIBLE);
		}
		activity.searchListView.setVisibility(View.GONE);
		activity.clearTextButton.setVisibility(View.GONE);
		if (activity.popupWindow != null) {
			activity.popupWindow.showAsDropDown(activity.searchEdit, 0, ViewUtility.dpToPx(activity, 7));
		}
		activity.commonShowLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.keyword = s.toString().trim();
	}
}
