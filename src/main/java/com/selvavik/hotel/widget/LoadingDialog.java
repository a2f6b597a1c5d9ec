package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.selvavik.hotel.handler.BaseTask;
import com.selvavik.hotel.view.R;

/**
 * Progress dialog of the old-generation screens: shows a message while its task runs, and
 * cancelling the dialog (back key) cancels the task.
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener {
    String message;
    BaseTask<?, ?, ?> task;
    com.selvavik.hotel.task.BaseTask<?> searchTask;
    TextView contentTextView;

    public LoadingDialog(Context context, int messageRes, BaseTask<?, ?, ?> task) {
        this(context, context.getString(messageRes), task);
    }

    public LoadingDialog(Context context, String message, BaseTask<?, ?, ?> task) {
        super(context, R.style.customDialog);
        this.message = message;
        this.task = task;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        setOnCancelListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customprogressdialog);
        contentTextView = (TextView) findViewById(R.id.progressContent);
        contentTextView.setText(message);
    }

    public final void setMessage(String message) {
        this.message = message;
        if (contentTextView != null) {
            contentTextView.setText(message);
        }
    }

    public final void setTask(BaseTask<?, ?, ?> task) {
        this.task = task;
    }

    /** For a search task of the old map screen; cancelling the dialog cancels it too. */
    public final void setTask(com.selvavik.hotel.task.BaseTask<?> task) {
        this.searchTask = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task != null) {
            task.cancel(true);
        }
        if (searchTask != null) {
            searchTask.cancel();
        }
    }
}
