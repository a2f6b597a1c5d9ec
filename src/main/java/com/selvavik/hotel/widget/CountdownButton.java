package com.selvavik.hotel.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.selvavik.hotel.task.TaskExecutor;

/**
 * Button that counts down, one second at a time, before it can be pressed again (for resending
 * a verification code). CountdownTask runs the count and CountdownHandler shows it.
 */
public class CountdownButton extends Button {
    int totalSeconds = 60;
    int remainingSeconds;
    CharSequence originalText;
    CharSequence countdownText;
    CharSequence idleText;
    boolean clickable = true;
    final Handler handler = new CountdownHandler(this);
    CountdownTask task;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text shown before the seconds while counting. */
    public final void setCountdownText(String text) {
        countdownText = text;
    }

    /** Text shown once the count is over. */
    public final void setFinishText(String text) {
        idleText = text;
    }

    /** Stops a running count so that the next one starts from the full time. */
    public final void prepare() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        handler.removeMessages(1);
        remainingSeconds = 0;
        clickable = true;
    }

    public final void startCountdown() {
        task = new CountdownTask();
        task.button = this;
        TaskExecutor.execute(task);
    }

    @Override
    public boolean performClick() {
        return clickable && super.performClick();
    }
}
