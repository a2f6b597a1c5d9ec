/*
 * Builds an alert that can show a title, message text or a custom view, a list of choices, and up
 * to two buttons; each part stays hidden until its setter makes it visible. The constructor
 * inflates one of two layouts and caches its views in fields. List rows come from
 * AlertItemAdapter, which reads items, itemSource, mode and style straight from this dialog.
 * Setters can be called in any order before show, but setItems or setItemAdapter hides the content
 * area.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

/**
 * 自定义弹出框
 */
public class CustomAlertDialog extends Dialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * A value of 0 selects the centred theme and layout; any other value selects the bottom theme
	 * and layout.
	 */
	int style;
	View backgroundView;
	TextView titleView, positiveButton, negativeButton;
	View titleSeparator, buttonSeparator, closeView;
	TextView contentTextView;
	ViewGroup contentContainer;
	View buttonContainer;
	ListView listView;
	DialogInterface.OnClickListener itemClickListener;
	String[] items;
	/**
	 * 0 means rows come from items and 1 means from itemSource; the last list setter called
	 * decides.
	 */
	int mode;

	ItemSource itemSource;

	public CustomAlertDialog(Context context) {
		this(context, 0);
	}

	public CustomAlertDialog(Context context, int style) {
		super(context, style == 0 ? R.style.customDialog
				: R.style.customBottomDialog);
		this.style = style;
		// Requested before setContentView, because the platform requires window features to be set
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = style == 0 ? LayoutInflater.from(context).inflate(R.layout.custom_dialog_view, null)
				: LayoutInflater.from(context).inflate(R.layout.custom_bottomdialog_view, null);
		titleView = (TextView) contentView.findViewById(R.id.title_tv);
		titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
		titleSeparator = contentView.findViewById(R.id.title_sepLine);

		contentContainer = (ViewGroup) contentView.findViewById(R.id.content_view);
		contentTextView = (TextView) contentView.findViewById(R.id.content_tv);
		listView = (ListView) contentView.findViewById(R.id.listview);

		buttonContainer = contentView.findViewById(R.id.btn_view);
		positiveButton = (TextView) contentView.findViewById(R.id.positive_btn);
		buttonSeparator = contentView.findViewById(R.id.btn_sepLine);
		negativeButton = (TextView) contentView.findViewById(R.id.negtive_btn);
		backgroundView = contentView.findViewById(R.id.backbg);

		closeView = contentView.findViewById(R.id.close_view);
		closeView.setOnClickListener(this);
		// Both the backdrop and the close view route to onClick, which dismisses for either.
		backgroundView.setOnClickListener(this);
		setContentView(contentView);
		setCanceledOnTouchOutside(true);
	}

	public final void showCloseView() {
		closeView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setCancelable(boolean flag) {
		// The platform flag is always forced to false, so the flag here only controls whether
		// tapping the backdrop dismisses.
		super.setCancelable(false);
		if (flag) {
			backgroundView.setOnClickListener(this);
		} else {
			backgroundView.setOnClickListener(null);
		}
	}

	/**************************************************************
	 * 描述: 设置缺省Button及其监听器(positive_btn)
	 *            
	 * @param positiveButtonText
	 *            显示的文本
	 * @param listener
	 *            监听器 void
	 **************************************************************/
	public final void setPositiveButton(CharSequence positiveButtonText,
			ButtonClickListener listener) {
		buttonContainer.setVisibility(View.VISIBLE);
		positiveButton.setVisibility(View.VISIBLE);
		// The separator shows only when both buttons are visible. Each setter checks the other
		// button, so calling order does not matter.
		if (negativeButton.getVisibility() == View.VISIBLE) {
			buttonSeparator.setVisibility(View.VISIBLE);
		}
		positiveButton.setText(positiveButtonText);
		// The wrapper reports which 0 and does not dismiss the dialog itself.
		positiveButton.setOnClickListener(new PositiveButtonListener(this, listener));
	}

	public final void setNegativeButton(CharSequence negativeButtonText,
			final ButtonClickListener listener) {
		buttonContainer.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
		if (positiveButton.getVisibility() == View.VISIBLE) {
			buttonSeparator.setVisibility(View.VISIBLE);
		}
		negativeButton.setText(negativeButtonText);
		negativeButton.setOnClickListener(new NegativeButtonListener(this, listener));
	}

	@Override
	public void setTitle(int resId) {
		// Resolves the string through the application instance rather than the dialog's context.
		this.titleView.setText(InnmallApp.getInstance().getText(resId));
		this.titleView.setVisibility(View.VISIBLE);
		this.titleSeparator.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.titleView.setText(title);
		this.titleView.setVisibility(View.VISIBLE);
		this.titleSeparator.setVisibility(View.VISIBLE);
	}

	public final void setContentText(CharSequence message) {
		this.contentContainer.setVisibility(View.VISIBLE);
		contentTextView.setText(message);
	}

	public final void enableTextSelection() {
		// setTextIsSelectable exists only from API 11 (Honeycomb), so older devices skip selection
		// entirely.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			contentTextView.setClickable(true);
			contentTextView.setTextIsSelectable(true);
		}
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		super.setOnCancelListener(listener);
	}

	public final void setCustomView(View view) {
		// Clears every existing child of the content container first, so a second call replaces
		// views rather than stacking them.
		contentContainer.removeAllViews();
		contentContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void show() {
		try {
			// Any exception from showing is logged and swallowed, so callers get no signal that
			// the dialog failed to appear.
			super.show();
		} catch (Exception e) {
			LogUtil.logError("CustomAlertDialog", e.toString());
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			LogUtil.logError("CustomAlertDialog", e.toString());
		}
	}

	@Override
	public boolean isShowing() {
		return super.isShowing();
	}

	public final void setItems(String[] items,
			DialogInterface.OnClickListener listener) {
		// An array whose length is 0 leaves the dialog unchanged, keeping any earlier list,
		// listener and mode.
		if (CommonUtils.lengthOf(items) > 0) {
			this.items = items;
			itemClickListener = listener;
			listView.setVisibility(View.VISIBLE);
			contentContainer.setVisibility(View.GONE);
			listView.setAdapter(new AlertItemAdapter(this));
			listView.setOnItemClickListener(this);
			mode = 0;
		}
	}

	public final void setItemAdapter(ItemSource adapter,
			DialogInterface.OnClickListener listener) {
		itemSource = adapter;
		itemClickListener = listener;
		listView.setVisibility(View.VISIBLE);
		contentContainer.setVisibility(View.GONE);
		listView.setAdapter(new AlertItemAdapter(this));
		listView.setOnItemClickListener(this);
		// There is no null check here; a null source shows an empty list because AlertItemAdapter
		// counts 0 rows for it.
		mode = 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the row index as which and leaves the dialog open.
		itemClickListener.onClick(this, position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbg:
			CustomAlertDialog.this.dismiss();
			break;
		case R.id.close_view:
			this.dismiss();
			break;
		default:
			break;
		}
	}

}
