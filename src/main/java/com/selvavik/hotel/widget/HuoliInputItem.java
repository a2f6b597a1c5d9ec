/*
 * Form row with a label, an input that is either an EditText or a read-only TextView, and optional
 * right-hand text, arrow, left icon, divider and fold text. Layout attributes read through
 * StyleableIds.attrsFooter set the initial hint, label, colours, arrow and input type. setEditable
 * chooses which of the two inputs is visible and stores it in currentInput. Text, hint, colour,
 * focus and enable calls afterwards go to currentInput. Switching editability later does not move
 * listeners, text or input type already applied to the previous input.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.StyleableIds;

public class HuoliInputItem extends FrameLayout {
	View.OnFocusChangeListener focusChangeListener = null;
	TextWatcher textWatcher = null;
	@InjectView(R.id.mEditText)
	EditText editText;
	@InjectView(R.id.mTextView)
	TextView readOnlyText;

	@InjectView(R.id.line)
	View divider;

	@InjectView(R.id.rightArrow)
	ImageView rightArrow;
	@InjectView(R.id.righttext)
	TextView rightText;
	@InjectView(R.id.label_tv)
	TextView label;
	@InjectView(R.id.leftIcon)
	RemoteImageView leftIcon;

	/**
	 * Mirrors the last setEditable call. The constructor without attributes starts from false, so
	 * that row shows the read-only text.
	 */
	boolean editable;
	/**
	 * 0 for "first", 1 for "last", 2 otherwise. Passing 1 to setPosition also installs the done
	 * action.
	 */
	private int position;
	/**
	 * Whichever of editText and readOnlyText is visible; it is assigned only by setEditable.
	 */
	TextView currentInput;
	@InjectView(R.id.edit_delete)
	View deleteButton;
	@InjectView(R.id.fold_view)
	TextView foldView;

	boolean clickable;
	
	private boolean autoShowArrow = true;

	public HuoliInputItem(Context context) {
		super(context);
		initFromAttributes(context, null);
	}

	public HuoliInputItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(context, attrs);
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		// Inflated with no parent and then added, so the root's layout params from the XML are not
		// applied. Injection then binds the @InjectView fields against this view.
		View view = LayoutInflater.from(context).inflate(R.layout.huoli_input_item, null);
		addView((ViewGroup) view);
		ViewInjector.inject(this, view, 0);
		if (attrs != null) {
			// The indexes read below are positions within attrsFooter, so reordering that array
			// changes which attribute each read returns.
			TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.attrsFooter, 0, 0);

			String positionStr = ta.getString(7);
			if (TextUtils.equals("first", positionStr))
				position = 0;
			else if (TextUtils.equals("last", positionStr))
				position = 1;
			else
				position = 2;

			// getText returns a CharSequence. The String casts assume these attributes hold plain,
			// unstyled strings.
			String hint = (String) ta.getText(0);
			String lableStr = (String) ta.getText(8);
			boolean done = ta.getBoolean(2, false);
			editable = ta.getBoolean(3, true);
			clickable = ta.getBoolean(11, true);
			String inputtype = (String) ta.getText(6);
			String rightTestStr = (String) ta.getText(4);
			int rightTextColor = ta.getColor(5, 0xffababab);
			boolean showRightArrow = ta.getBoolean(10, true);

			// Must run before the input type and done action below, since both are applied to the
			// currentInput chosen here.
			setEditable(editable);

			Drawable arrowIcon = ta.getDrawable(9);

			if (!TextUtils.isEmpty(lableStr)) {
				label.setText(lableStr);
			}
			// The hint goes to editText even when the row is read-only.
			editText.setHint(hint);
			if (arrowIcon == null)
				arrowIcon = getResources().getDrawable(R.drawable.arrow_lightblack);
			rightArrow.setImageDrawable(arrowIcon);

			// A hidden arrow uses INVISIBLE, so it keeps its space in the layout.
			setArrowVisible(showRightArrow);
			
			rightText.setTextColor(rightTextColor);
			if (!TextUtils.isEmpty(rightTestStr)) {
				rightText.setText(rightTestStr);
				rightText.setVisibility(View.VISIBLE);
			}
			// Only the value "num" changes the input type; any other value keeps the layout's
			// default.
			if (TextUtils.equals("num", inputtype)) {
				currentInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			if (done) {
				setupDoneAction();
			}
			ta.recycle();
		} else {
			setEditable(editable);
		}

	}
	
	public final void enableAutoShowArrow(){
		autoShowArrow = true;
	}

	/**
	 * Shows the arrow whatever showRightArrow was set to in the layout.
	 */
	public final void setArrowResource(int drawable) {
		rightArrow.setVisibility(View.VISIBLE);
		rightArrow.setImageResource(drawable);
	}
	
	private void setArrowVisible(boolean shouldShow){
		if(shouldShow)
			rightArrow.setVisibility(View.VISIBLE);
		else
			rightArrow.setVisibility(View.INVISIBLE);
	}

	public final void setEditable(boolean editable) {
		this.editable = editable;
		if (this.editable) {
			currentInput = editText;
			editText.setVisibility(View.VISIBLE);
			readOnlyText.setVisibility(View.GONE);
		} else {
			currentInput = readOnlyText;
			editText.setVisibility(View.GONE);
			readOnlyText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts on the current input only, so it must be called again after setEditable switches
	 * inputs. It hides the divider, and the key listener holds this row.
	 */
	private void setupDoneAction() {
		divider.setVisibility(View.GONE);
		currentInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		currentInput.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
		currentInput.setOnKeyListener(new InputEnterKeyListener(this));

	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * Position 1 hides the divider and installs the done action. Any other value only shows the
	 * divider again and leaves an installed done action in place.
	 */
	public final void setPosition(int position) {
		this.position = position;
		if (position == 1)
			setupDoneAction();
		else {
			divider.setVisibility(View.VISIBLE);
		}
	}

	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		// Stored and attached to the current input; the view's own focus listener is not set here.
		this.focusChangeListener = listener;
		currentInput.setOnFocusChangeListener(listener);

	}

	public final String getText() {
		String text = currentInput.getText().toString();
		return text;
	}

	public final void setText(CharSequence text) {
		currentInput.setText(text);
	}

	public final TextView getInputView() {
		return currentInput;
	}

	public final void setLabel(String text) {
		label.setText(text);
	}

	public final void setFoldText(String text) {
		foldView.setText(text);
	}

	/**
	 * Flips the fold text's visibility, pointing the arrow down when closing and up when opening.
	 * This replaces any custom arrow drawable.
	 */
	public final void toggleFold() {
		if (foldView.getVisibility() == View.VISIBLE) {
			foldView.setVisibility(View.GONE);
			rightArrow.setImageResource(R.drawable.arrow_weak_down);
		} else {
			foldView.setVisibility(View.VISIBLE);
			rightArrow.setImageResource(R.drawable.arrow_weak_up);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		currentInput.setEnabled(enabled);
		// Disabling hides the delete button; enabling again does not bring it back.
		if (!enabled) {
			deleteButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		currentInput.setFocusable(focusable);
	}

	public final void setHint(CharSequence hint) {
		if (currentInput != null)
			currentInput.setHint(hint);
	}

	public final void setRightTextColor(int color) {
		// 0, which is fully transparent, is treated as no change.
		if (color != 0)
			rightText.setTextColor(color);
	}

	public final void setInputTextColor(int color) {
		currentInput.setTextColor(color);
	}

	public final void hideRightText() {
		if (rightText != null)
			rightText.setVisibility(View.GONE);
	}

	public final void setRightText(CharSequence string) {
		if (rightText != null) {
			rightText.setText(string);
		}
	}

	public final void setLeftIconUrl(String url) {
		leftIcon.loadImage(url);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		
		// Any click listener, including null, makes the arrow visible while autoShowArrow is true.
		if(autoShowArrow)
			setArrowVisible(true);
	}

	@Override
	public void setFocusableInTouchMode(boolean focusableInTouchMode) {
		super.setFocusableInTouchMode(focusableInTouchMode);
		currentInput.setFocusableInTouchMode(focusableInTouchMode);
	}

}
