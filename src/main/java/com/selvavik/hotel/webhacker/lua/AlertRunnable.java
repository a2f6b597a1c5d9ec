package com.selvavik.hotel.webhacker.lua;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;

final class AlertRunnable implements Runnable {
    final String message;
    final LuaLogFunction owner;

    AlertRunnable(LuaLogFunction owner2, String message2) {
        this.owner = owner2;
        this.message = message2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastUtil.makeToast(InnmallApp.getInstance(), this.message, ToastUtil.lengthLong).show();
    }
}
