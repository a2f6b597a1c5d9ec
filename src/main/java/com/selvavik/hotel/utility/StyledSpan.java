/*
 * One character style plus start and end offsets, which buildLinkText applies to its output text.
 */
package com.selvavik.hotel.utility;

import android.text.style.CharacterStyle;

public final class StyledSpan {
	
	public CharacterStyle style;
	
	public int start;
	
	public int end;
	
	public StyledSpan(CharacterStyle style, int start, int end) {
		this.style = style;
		this.start = start;
		this.end = end;
	}
	
}
