/*
 * Adds a clear icon at the right edge of an EditText and an optional numeric input filter. The
 * showClear flag is true only while the field is focused and holds text. setText, onTextChanged
 * and onFocusChange each recompute it, and both drawing and tap handling require it together with
 * clearEnabled. Releasing a tap over the icon calls setText with an empty string, which clears the
 * flag and hides the icon.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.StyleableIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InnEditText extends EditText implements InputFilter ,OnFocusChangeListener{

	boolean clearEnabled = true;
	Drawable clearDrawable;
	boolean showClear;
	int clearPadding;
	Pattern inputPattern;
	
	public InnEditText(Context context) {
		super(context);
		initAttributes(null);
	}
	
	public InnEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public InnEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.attrsBadge, 0, 0);
		// Attribute index 0 switches the icon on or off and defaults to on.
		clearEnabled = a.getBoolean(0, true);
		a.recycle();
		clearDrawable = getResources().getDrawable(R.drawable.edit_delete);
		// Bounds sit at the origin; dispatchDraw places the icon by translating the canvas.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		// The view listens to its own focus changes; installing another focus listener replaces
		// this one, and the icon would stop following focus.
		setOnFocusChangeListener(this);
		clearPadding = ViewUtility.dpToPx(getContext(),5.0F);
	}
	
	public final void disableClear(boolean disable) {
		clearEnabled = false;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (text != null && text.length() > 0) {
			if (isFocused()) showClear = true;
			// Puts the cursor after the last character of the new text.
			setSelection(text.length());
		} else {
			showClear = false;
		}
		invalidate();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (clearEnabled && showClear) {
			canvas.save();
			// Uses the 5 dp fallback when there is no right padding, and adds the scroll offset so
			// the icon stays put while text scrolls: width 600, icon 40, no padding, fallback 15
			// and scroll 0 give 545.
			int left = getWidth() - clearDrawable.getIntrinsicWidth() - (getPaddingRight() > 0 ? getPaddingRight() : clearPadding) + getScrollX();
			int top = (getHeight() - clearDrawable.getIntrinsicHeight()) / 2;
			canvas.translate(left, top);
			clearDrawable.draw(canvas);
			canvas.restore();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		// The hit area runs from the icon's left edge to the view's right edge; the event still
		// goes on to the base class.
		if (clearEnabled && showClear && event.getAction() == MotionEvent.ACTION_UP && x > getWidth() - clearDrawable.getIntrinsicWidth() - getPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps room for the icon plus vertical padding.
		int height = Math.max(getMeasuredHeight(), clearDrawable.getIntrinsicHeight() + getPaddingBottom() + getPaddingTop());
		setMeasuredDimension(getMeasuredWidth(), height);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Editable text = getText();
			if (text != null && text.length() > 0) {
				setSelection(text.length());
				showClear = true;
				postInvalidate();
			} else {
				showClear = false;
				postInvalidate();
			}
		} else {
			showClear = false;
			postInvalidate();
		}
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		Editable strText = getText();
		if (strText != null && strText.length() > 0 && isFocused()) {
			showClear = true;
			postInvalidate();
		} else {
			showClear = false;
			postInvalidate();
		}
	}
	
	
	public final void setNumberFilter() {
		// Matches up to three digits with an optional dot and one decimal digit, or an empty
		// string, or a lone dot: 12.5 matches, 1234 does not.
		String integerNumber = "[0-9]{0,3"+"}+";
		String decimal = "((\\.[0-9]{0,1})?)||(\\.)?";
		inputPattern = Pattern.compile(integerNumber + decimal);
		InputFilter[] filters = { this };
		this.setFilters(filters);
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Tests dest, the text before this edit; an empty result drops the inserted characters and
		// null keeps them as typed.
		Matcher matcher = inputPattern.matcher(dest);
		if (!matcher.matches()) {
			return "";
		}
		return null;
	}
}
