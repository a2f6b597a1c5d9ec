/*
 * Runnable, posted by queryHotelsByRadiusId, that shows a long toast saying the database is
 * outdated and the app should be reinstalled.
 */
package com.selvavik.hotel.data;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;

final class StaleDbNotice implements Runnable {
    final HotelCacheDb dbToClear;

    StaleDbNotice(HotelCacheDb db) {
        dbToClear = db;
    }

    @Override
    public final void run() {
        ToastUtil.makeToast(InnmallApp.getInstance(), "数据库过时，请卸载客户端重新安装~", ToastUtil.lengthLong).show();
    }
}
