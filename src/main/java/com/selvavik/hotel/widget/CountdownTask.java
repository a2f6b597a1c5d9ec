/*
 * Counts down once per second in the background for a CountdownButton, posting each remaining
 * second to the button's handler. onPreExecute makes the button unclickable and saves its text.
 * onPostExecute restores the idle text, colour and clickability, but only when the task was not
 * cancelled.
 */
package com.selvavik.hotel.widget;

import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.task.BaseTask;
import com.selvavik.hotel.view.R;

final class CountdownTask extends BaseTask {
    CountdownButton button;

    @Override
    protected final void onPostExecute(Object data) {
        // A cancelled task leaves the button unclickable and showing its last tick.
        if (!isCancelled()) {
            button.clickable = true;

            CharSequence text = button.idleText;
            if (TextUtils.isEmpty(text))
                text = button.originalText;

            // Drops any tick still queued, so it cannot overwrite the idle text.
            button.handler.removeMessages(1);
            button.setTextColor(button.getResources().getColor(R.color.white));
            button.setText(text);
        }
    }

    @Override
    protected final Object doInBackground() {
        return countdown();
    }

    @Override
    protected final void onPreExecute() {
        button.clickable = false;
        button.originalText = button.getText().toString();
        // Zero means a fresh start; a nonzero value resumes from where an earlier run stopped.
        if (button.remainingSeconds == 0)
            button.remainingSeconds = button.totalSeconds;
    }

    private Void countdown() {
        do {
            if (button.remainingSeconds <= 0)
                break;
            Message msg = button.handler.obtainMessage(1);
            msg.what = 1;
            // Post-decrement: with totalSeconds 3 the messages carry 3, 2 and 1, and the loop ends
            // once the counter reaches 0.
            msg.obj = button.remainingSeconds--;
            button.handler.sendMessage(msg);
            try {
                // An interrupt is swallowed, and the loop goes on until the counter reaches zero.
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
            }
        } while (true);
        return null;
    }
}
