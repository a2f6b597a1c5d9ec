/*
 * Resolves one theme attribute against the context's theme, as a color or as a resource id, and
 * falls back to the caller's default when it is unset.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Context扩展方法。
 */
public final class ThemeAttrs {

	public static int getThemeColor(Context context, int resId,
			int defaultColor) {
		// 获取样式配置中资源ID
		TypedArray typedArray = context.obtainStyledAttributes(new int[] { resId });
		// 根据配置中的资源id获取颜色值
		int color = typedArray.getColor(0, defaultColor);
		// 一般来说，用完了 TypedArray 后应该马上回收，在下次 obtain 时重用
		typedArray.recycle();
		return color;
	}

	public static int getThemeResourceId(Context context, int attr,
			int defaultResId) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[] { attr });
        // Index 0 is the only attribute in the requested array.
        int resourceId = typedArray.getResourceId(0, defaultResId);
        typedArray.recycle();
        return resourceId;
    }

}
