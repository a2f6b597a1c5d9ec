package com.selvavik.hotel.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The one-time hint over the calendar the first time the user picks dates; a tap closes it.
 */
public final class SelectDateGuide extends PopupWindow implements View.OnClickListener {

    SelectDateGuide(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xcc000000));
        setOutsideTouchable(true);
        content.setOnClickListener(this);
    }

    public static SelectDateGuide create(Activity activity) {
        TextView text = new TextView(activity);
        text.setText("先点入住日期，再点离店日期");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(30, 20, 30, 20);
        return new SelectDateGuide(text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
