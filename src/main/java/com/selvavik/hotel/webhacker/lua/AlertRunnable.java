package com.selvavik.hotel.webhacker.lua;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;

final class AlertRunnable implements Runnable {
    final String message;
    final LuaLogFunction owner;

    AlertRunnable(LuaLogFunction owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastUtil.makeToast(InnmallApp.getInstance(), this.message, ToastUtil.lengthLong).show();
    }
}
