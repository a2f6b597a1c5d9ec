/*
 * Main-thread handler that draws CountdownTask's ticks on its CountdownButton. Message 1 carries
 * the seconds left as an Integer, and every other message is ignored.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.view.R;

final class CountdownHandler extends Handler {
    final CountdownButton button;

    CountdownHandler(CountdownButton view) {
        super();
        button = view;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:// 显示倒计时
                CharSequence text = button.countdownText;
                // Falls back to the text that CountdownTask.onPreExecute saved when no countdown
                // prefix is set.
                if (TextUtils.isEmpty(text))
                    text = button.originalText;

                int second = (Integer) message.obj;
                button.setTextColor(button.getResources().getColor(R.color.white_eight));
                // For example, prefix "Resend " with 5 seconds left shows "Resend 5秒".
                button.setText(String.valueOf(text) + second + "秒");
                break;

            default:
                break;
        }
    }
}
