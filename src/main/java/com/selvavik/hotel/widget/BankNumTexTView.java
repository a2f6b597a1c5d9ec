package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a (masked) bank card number on the remembered-card row of the guarantee form.
 */
public class BankNumTexTView extends TextView {

    public BankNumTexTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
