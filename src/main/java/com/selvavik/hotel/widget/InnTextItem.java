/*
 * Row view that inflates its layout into itself and binds the icon, main text, right text and
 * arrow views through the ids in their InjectView annotations. Setters pass text and an image URL
 * to those views. The right text is hidden whenever it is empty, and the arrow is made visible
 * when a click listener is attached while arrowVisible is true.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.R;

public class InnTextItem extends FrameLayout {
	@InjectView(id = R.id.icon)
	RemoteImageView icon;
	@InjectView(id = R.id.text_tv)
	TextView textView;
	@InjectView(id = R.id.arrow_view)
	View arrowView;
	@InjectView (id = R.id.righttext_tv)
	TextView rightTextView;

	boolean arrowVisible = true;

	public InnTextItem(Context context) {
		super(context);
		initView();
	}

	public InnTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public InnTextItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.inn_text_item, this, true);
		// Runs after inflation because the annotated ids belong to the inflated layout.
		ViewInjector.inject(this, this, 0);
	}

	public final void setIconUrl(String url) {
		icon.loadImage(url);
	}

	public final void setText(CharSequence text) {
		textView.setText(text);
	}

	public final void setRightText(CharSequence text) {
		// TextUtils.isEmpty covers null as well as zero length, so both collapse the view with
		// GONE.
		if (!TextUtils.isEmpty(text)) {
			rightTextView.setText(text);
			rightTextView.setVisibility(View.VISIBLE);
		} else {
			rightTextView.setVisibility(View.GONE);
		}
	}
	
	public final TextView getRightTextView(){
		return rightTextView;
	}
	
	public final void enableArrow() {
		arrowVisible = true;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		if (arrowVisible) arrowView.setVisibility(View.VISIBLE);
	}

}
