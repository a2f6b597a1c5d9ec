package com.selvavik.hotel.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.utility.ThemeAttrs;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects (view id, theme attribute) pairs of an activity or fragment and builds the
 * ThemeBinder that applies them. Views are looked up when a theme is applied, so a missing view
 * is skipped.
 */
public final class ThemeBuilder {
	private final Activity activity;
	private final Fragment fragment;
	private final List<ThemeBinder.Binding> bindings = new ArrayList<ThemeBinder.Binding>();

	public ThemeBuilder(Activity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	public ThemeBuilder(Fragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	View findView(int viewId) {
		if (activity != null) {
			return activity.findViewById(viewId);
		}
		return fragment.getView() == null ? null : fragment.getView().findViewById(viewId);
	}

	/** Background from a colour or drawable attribute. */
	public ThemeBuilder setBackground(final int viewId, final int attr) {
		bindings.add(new ThemeBinder.Binding() {
			public void apply(Context themed) {
				View view = findView(viewId);
				if (view == null) {
					return;
				}
				int resId = ThemeAttrs.getThemeResourceId(themed, attr, 0);
				if (resId != 0) {
					view.setBackgroundResource(resId);
				} else {
					view.setBackgroundColor(ThemeAttrs.getThemeColor(themed, attr, 0));
				}
			}
		});
		return this;
	}

	/** A divider is a view whose background is the attribute's colour. */
	public ThemeBuilder setDividerColor(int viewId, int attr) {
		return setBackground(viewId, attr);
	}

	/** Image of an ImageView, or the background of any other view. */
	public ThemeBuilder setImageDrawable(final int viewId, final int attr) {
		bindings.add(new ThemeBinder.Binding() {
			public void apply(Context themed) {
				View view = findView(viewId);
				int resId = ThemeAttrs.getThemeResourceId(themed, attr, 0);
				if (view == null || resId == 0) {
					return;
				}
				if (view instanceof ImageView) {
					((ImageView) view).setImageResource(resId);
				} else {
					view.setBackgroundResource(resId);
				}
			}
		});
		return this;
	}

	public ThemeBuilder setTextColor(final int viewId, final int attr) {
		bindings.add(new ThemeBinder.Binding() {
			public void apply(Context themed) {
				View view = findView(viewId);
				if (!(view instanceof TextView)) {
					return;
				}
				int resId = ThemeAttrs.getThemeResourceId(themed, attr, 0);
				if (resId != 0) {
					((TextView) view).setTextColor(themed.getResources().getColorStateList(resId));
				} else {
					((TextView) view).setTextColor(ThemeAttrs.getThemeColor(themed, attr, 0));
				}
			}
		});
		return this;
	}

	/**
	 * One compound drawable of a TextView; position 1 = left, 2 = top, 3 = right, 4 = bottom. The
	 * other three drawables stay.
	 */
	public ThemeBuilder setDrawable(final int viewId, final int attr, final int position) {
		bindings.add(new ThemeBinder.Binding() {
			public void apply(Context themed) {
				View view = findView(viewId);
				int resId = ThemeAttrs.getThemeResourceId(themed, attr, 0);
				if (!(view instanceof TextView) || resId == 0 || position < 1 || position > 4) {
					return;
				}
				TextView text = (TextView) view;
				Drawable[] drawables = text.getCompoundDrawables();
				drawables[position - 1] = themed.getResources().getDrawable(resId);
				text.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
			}
		});
		return this;
	}

	public ThemeBuilder add(ThemeBinder.Binding binding) {
		bindings.add(binding);
		return this;
	}

	public ThemeBinder build() {
		Context context = activity != null ? activity : fragment.getActivity();
		return new ThemeBinder(context, new ArrayList<ThemeBinder.Binding>(bindings));
	}
}
