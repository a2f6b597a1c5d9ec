/*
 * Shows a centred progress message tied to an optional AsyncDialogTask. The message is kept in a
 * field for onCreate, or written straight to the TextView once that exists. If a task is set at
 * show time, dismissing removes the dialog from ViewPool and cancels the task.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.R;

/**
 * 自定义进度条Dailog
 */
public final class CustomProgressDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String message;
    TextView contentTextView;
    View backgroundView;
    AsyncDialogTask callback;
    boolean cancelable = true;

    public CustomProgressDialog(final Context context, final String message, final AsyncDialogTask action) {
        super(context, R.style.customDialog);
        this.context = context;
        this.message = message;
        this.callback = action;
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        // Outside touches never cancel, but the back key can, because setCancelable(true) ran
        // above.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customprogressdialog);
        backgroundView = findViewById(R.id.backbg);
        contentTextView = (TextView) findViewById(R.id.progressContent);
        contentTextView.setText(message);
    }

    public final void setCallback(final AsyncDialogTask action) {
        this.callback = action;
    }

    @Override
    public final void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    public final void setMessage(CharSequence message) {
        // A null message is stored as an empty string for onCreate. An existing TextView receives
        // the original CharSequence, which keeps any styling spans.
        this.message = message != null ? message.toString() : "";
        if (contentTextView != null) {
            contentTextView.setText(message);
        }
    }

    @Override
    public final void show() {
        // Failures while showing are ignored without logging, and the dismiss listener may then
        // stay unset.
        try {
            super.show();
            if (callback != null) {
                // The listener reads callback at dismissal, so a task set later through
                // setCallback is the one cancelled, but only if a task existed here.
                setOnDismissListener(new ProgressDismissListener(this));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.logError("CustomProgressDialog", e.toString());
        }
    }

    public final void hideBackground() {
        if (backgroundView != null) {
            // INVISIBLE keeps the backdrop's space in the layout. Before onCreate both methods do
            // nothing because the view is still null.
            backgroundView.setVisibility(View.INVISIBLE);
        }
    }

    public final void showBackground() {
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbg:
                break;
            default:
                break;
        }
    }
}
