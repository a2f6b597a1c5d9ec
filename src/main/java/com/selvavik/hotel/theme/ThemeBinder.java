package com.selvavik.hotel.theme;

import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.List;

/**
 * Re-applies a set of view bindings whenever the skin theme changes. Each binding reads its
 * theme attribute from the new theme.
 */
public final class ThemeBinder {

	/** One view (or view group) whose look follows a theme attribute. */
	public interface Binding {
		void apply(Context themed);
	}

	private final Context context;
	private final List<Binding> bindings;

	ThemeBinder(Context context, List<Binding> bindings) {
		this.context = context;
		this.bindings = bindings;
	}

	/**
	 * Resolves every binding against the given theme style, e.g. R.style.AppTheme_Dark.
	 */
	public void applyTheme(int themeResId) {
		Context themed = new ContextThemeWrapper(context, themeResId);
		for (Binding binding : bindings) {
			binding.apply(themed);
		}
	}
}
