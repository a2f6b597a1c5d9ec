package com.selvavik.hotel.widget.grideditview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Code input drawn as a row of boxes, one character in each. The listener gets the whole text on
 * every change.
 */
public class GridEditView extends EditText implements TextWatcher {
    static final int CELLS = 4;
    final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    OnTextChangedListener listener;

    public GridEditView(Context context) {
        super(context);
    }

    public GridEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void init() {
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(CELLS) });
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.BLACK);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GRAY);
        boxPaint.setStrokeWidth(2);
        removeTextChangedListener(this);
        addTextChangedListener(this);
    }

    public final void setOnInputListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public final void setCode(String code) {
        setText(code);
    }

    public final void clearText() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / CELLS;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text = getText().toString();
        float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
        for (int i = 0; i < CELLS; i++) {
            canvas.drawRect(i * cell + 4, 4, (i + 1) * cell - 4, getHeight() - 4, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text.substring(i, i + 1), i * cell + cell / 2, baseline, textPaint);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onTextChanged(s.toString());
        }
    }
}
