/*
 * Builds a form row from an inflated layout set up by styled attributes: an icon, a hint, an
 * optional arrow and tip, and either an editable EditText or a read-only TextView. The one that is
 * shown becomes inputView. getText, setText, the delete button, the focus and text listeners and
 * the overridden enable and focus setters all act on inputView. The position attribute matters
 * only to the background chosen in setEnabled. All wiring happens in the two-argument constructor.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.StyleableAttrs;

public class HuoliEditText extends FrameLayout {
    EditText editText;
    TextView textView;
    View deleteButton;
    TextView inputView;
    View arrowView;
    TextView clickTipView;
    ImageView iconView;
    /**
     * Set through the overridden setOnFocusChangeListener and called from inputView's own focus
     * listener, so callers hear about the inner field's focus, not this frame's.
     */
    View.OnFocusChangeListener focusListener = null;
    TextWatcher textWatcher = null;
    View dividerView;
    /**
     * Holds 0 for "first", 1 for "last" and 2 for any other or missing value; only setEnabled
     * reads it.
     */
    private int position;
    /**
     * Read from attribute index 5 with a default of true; it picks EditText or TextView and
     * decides whether focus toggles the arrow.
     */
    boolean editable;

    /**
     * Inflates nothing, so inputView and the other child fields stay null with this constructor.
     */
    public HuoliEditText(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public HuoliEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without a parent and added to this frame only at the end, after every child has
        // been set up.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.custom_edittext, null);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.HuoliEditText, 0, 0);
        String pos = a.getString(9);
        if (TextUtils.equals("first", pos)) {
            position = 0;
        } else if (TextUtils.equals("last", pos)) {
            position = 1;
        } else {
            position = 2;
        }
        Drawable icon = a.getDrawable(1);
        String hint = (String) a.getText(0);
		boolean enterKeyDone = a.getBoolean(4, false);
        editable = a.getBoolean(5, true);
        String inputType = (String) a.getText(8);
        String clickTip = (String) a.getText(7);
        boolean showArrow = a.getBoolean(6, false);

        AQuery root = new AQuery(rootView);
        editText = root.id(R.id.mEditText).getEditText();
        textView = root.id(R.id.mTextView).getTextView();
        deleteButton = root.id(R.id.edit_delete).clicked(new OnClickListener(){

            @Override
            public void onClick(View view) {
                inputView.setText("");
            }
        }).getView();

        if (editable) {
            inputView = editText;
            editText.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            ViewUtils.hide(deleteButton);
        } else {
            inputView = textView;
            editText.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On Honeycomb and older, any focus change while text is present brings the delete
                // button back.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB && !TextUtils.isEmpty(getText())) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
                // arrowView is assigned later in the constructor, but focus events only arrive
                // afterwards; a read-only row hides its arrow while focused.
                if (!editable) {
                    arrowView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                }
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (deleteButton != null) {
                    // Delete button visibility follows the content: typing "a" shows it, and
                    // clearing back to "" hides it.
                    if (!TextUtils.isEmpty(s)) {
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        arrowView = root.id(R.id.rightArrow).getView();
        clickTipView = root.id(R.id.clickTip).getTextView();
        iconView = root.id(R.id.headIcon).getImageView();
        iconView.setImageDrawable(icon);
        editText.setHint(hint);
        dividerView = root.id(R.id.line).getView();
        // This only turns the arrow on; otherwise the layout's visibility stays, though
        // setOnClickListener also shows it.
        if (showArrow) {
            arrowView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(clickTip)) {
            clickTipView.setText(clickTip);
            clickTipView.setVisibility(View.VISIBLE);
        }
		if (enterKeyDone) {
			dividerView.setVisibility(View.GONE);
			inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);	// 回车变成'完成'
			inputView.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
			inputView.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Every Enter key event, down or up, is consumed: the keyboard is hidden and
					// focus cleared, so the key never reaches the field's default handling.
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						ViewUtils.hideSoftInput(v);
						v.clearFocus();
						return true;
					}
					return false;
				}
			});
		}
        // A read-only row starts disabled and unfocusable; setEnabled and the focus setters below
        // can change that later.
        if (!editable) {
            inputView.setEnabled(false);
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(false);
        }
        // Only "num" is recognised; any other value keeps the layout's input type.
        if (TextUtils.equals("num", inputType)) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        addView(rootView);
        a.recycle();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    public final String getText() {
        return inputView.getText().toString();
    }

    public final void setText(String str) {
        inputView.setText(str);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputView.setEnabled(enabled);
        if (!enabled) {
            deleteButton.setVisibility(View.GONE);
            if (position == 0) {
                setBackgroundResource(R.drawable.customedit_first_item_unable);
            } else if (position == 1) {
                setBackgroundResource(R.drawable.customedit_last_item_unable);
            } else {
                setBackgroundColor(0xfff3f3f3);
            }
        } else {
            if (position == 0) {
                setBackgroundResource(R.drawable.customedit_first_item_enable);
            } else if (position == 1) {
                setBackgroundResource(R.drawable.customedit_last_item_enable);
            } else {
                setBackgroundColor(0xffffffff);
            }
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        inputView.setFocusable(focusable);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Making the row clickable always shows the arrow, even when showArrow was false.
        super.setOnClickListener(l);
        arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        inputView.setFocusableInTouchMode(focusableInTouchMode);
    }

}
