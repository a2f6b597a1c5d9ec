package com.selvavik.hotel.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 
 * 动画类，用于渐隐传入 View 的背景色
 *
 */
public final class ColorFadeAnimation extends Animation {
	int startColor = 0xFFFEF4EB;
	int endColor = 0x00000000;
	View target;

	/**
	 * 在指定的毫秒数内执定动画
	 * @param target
	 */
	public ColorFadeAnimation(View target) {
		super();
		this.target = target;
		setDuration(500);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,Transformation transformation) {
		/**
		 * (startColor & 0xFFFFFF) 此语句的功能是：
		 * 
		 * 例如  startColor 名称为AARRGGBB
		 * 例如   0xFFFEF4EB的AA为0xFF (255) , RGB为 0xFEF4EB
		 * (startColor & 0xFFFFFF) 执行往后的结果为 0x00FEF4EB
		 */

		int alpha = 0;
		int color;
		// Alpha falls linearly from 255 to 0 while startColor's RGB is kept. At 0.5 this gives
		// 127, so 0x7FFEF4EB.
		if (interpolatedTime < 1) {
			alpha = (int)(255 - (255 * interpolatedTime));
			alpha = alpha << 24 & 0xFFFFFFFF;
			// Adding cannot carry between fields: the low 24 bits of alpha are zero and the masked
			// colour has no top byte.
			color = (startColor & 0x00FFFFFF) + alpha;

		} else
			color = endColor;
		target.setBackgroundColor(color);
	}

}
