package com.selvavik.hotel.view;

import com.evernote.edam.type.Note;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.LoadingDialog;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The map picture has downloaded (its path, or null): the note is built with it and saved to the
 * account; then the screen closes.
 */
final class PoiPicCallback implements ResultCallback<String> {

	private final EvernoteActivity activity;
	private final LoadingDialog dialog;

	PoiPicCallback(EvernoteActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(String path, Exception ex) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		Note note = path == null ? null : activity.createNote(path);
		if (note == null) {
			ToastUtil.makeText(activity, "出现错误，请稍候重试~").show();
		} else {
			activity.evernoteSession.saveNote(note);
			ToastUtil.makeText(activity, "已收藏到印象笔记~").show();
		}
		activity.finish();
	}
}
