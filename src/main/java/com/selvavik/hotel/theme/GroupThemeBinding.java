package com.selvavik.hotel.theme;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Binding for a view group whose children are inflated again while a theme is in use, such as
 * the funnel's category group: it keeps the last applied theme so refresh can apply it again.
 */
public final class GroupThemeBinding implements ThemeBinder.Binding {
	private final ViewGroup group;
	private Context themed;

	public GroupThemeBinding(ViewGroup group) {
		this.group = group;
	}

	public void apply(Context themed) {
		this.themed = themed;
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).refreshDrawableState();
		}
	}

	/** Applies the last theme again, if one is kept. */
	public void refresh() {
		if (themed != null) {
			apply(themed);
		}
	}

	/** Redraws the group. */
	public void invalidate() {
		group.invalidate();
	}
}
