/*
 * Looks up drawables and colors by resource name in another package's Resources, resolving each
 * name to an id with getIdentifier before fetching the value.
 */
package com.selvavik.hotel.theme.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourceHelper {
	/**引用其他Apk的资源对象
	 */
	private Resources resources;
	private String packageName;

	public ResourceHelper(Resources resources, String packageName) {
		this.resources = resources;
		this.packageName = packageName;
	}

	public final Drawable getDrawable(String drawableResName) {
		// An unknown name yields id 0, which getDrawable rejects with Resources.NotFoundException.
		int id = resources.getIdentifier(drawableResName, "drawable", packageName);
		return resources.getDrawable(id);
    }
	
	public final int getColor(String colorResName) {
		int id = resources.getIdentifier(colorResName, "color", packageName);
		return resources.getColor(id);
	}
}
