/*
 * A settings-style row with a title, a divider, a warning dot and a switch, inflated from
 * moretextitem into itself. Only the one-argument constructor inflates the layout and binds the
 * four view fields. Every setter uses one of those fields, so the setters need an instance built
 * with that constructor.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.view.R;

public class MoreTextItem extends RelativeLayout {
	TextView titleView;
	View divider;
	ImageView warnIcon;
	CheckBox switchView;

	public final CheckBox getSwitchView() {
		return this.switchView;
	}

	/**
	 * Does not inflate or bind the views; the fields stay null.
	 */
	public MoreTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public MoreTextItem(Context context) {
		super(context);

		View root = LayoutInflater.from(context).inflate(R.layout.moretextitem, this);
		this.titleView = ((TextView) root.findViewById(R.id.text));
		this.divider = root.findViewById(R.id.line);
		this.warnIcon = ((ImageView) root.findViewById(R.id.warnpoint));
		this.switchView = ((CheckBox) root.findViewById(R.id.switchView));
	}

	public MoreTextItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setTitle(CharSequence title) {
		this.titleView.setText(title);
	}

	public final void setDividerVisible(boolean visible) {
		if (visible) {
			this.divider.setVisibility(View.VISIBLE);
		} else {
			this.divider.setVisibility(View.GONE);
		}
	}

	/**
	 * Only adds the right-hand arrow; passing false leaves the title's compound drawables
	 * unchanged.
	 */
	public final void setArrowVisible(boolean visible) {
		if (visible)
			this.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_lightblack, 0);
	}

	/**
	 * Only shows the switch; nothing in this class hides it again.
	 */
	public final void showSwitch() {
		this.switchView.setVisibility(View.VISIBLE);
	}

	public final void setSwitchChecked(boolean checked) {
		this.switchView.setChecked(checked);
	}

	public final void setWarnPointVisible(boolean visible) {
		if (visible) {
			this.warnIcon.setVisibility(View.VISIBLE);
		} else {
			this.warnIcon.setVisibility(View.GONE);
		}
	}
}
