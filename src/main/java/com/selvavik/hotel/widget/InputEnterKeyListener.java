/*
 * Key listener for the input item's edit field that hides the soft keyboard when Enter arrives,
 * reading the current input from the owning HuoliInputItem at each press.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class InputEnterKeyListener implements View.OnKeyListener {

    final HuoliInputItem inputItem;

    InputEnterKeyListener(HuoliInputItem inputItem) {
        this.inputItem = inputItem;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 点击键盘中的确定的时候隐藏状态键盘
            case KeyEvent.KEYCODE_ENTER:
                Context ctx = inputItem.getContext();
                TextView editText = inputItem.currentInput;
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // Returning true consumes both the down and up Enter events, so the field never
                // sees Enter; other keys return false and keep their default handling.
                return true;
            default:
                break;
        }
        return false;
    }

}
