/*
 * Wraps a toast that may be null; show and display both show it and do nothing when it is null.
 */
package com.selvavik.hotel.widget;

import android.widget.Toast;

public final class ToastHolder implements CustomToast {
    public Toast toast;

    public ToastHolder(Toast toast) {
        this.toast = toast;
    }

    public final void show() {
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public final void display() {
        show();
    }
}
