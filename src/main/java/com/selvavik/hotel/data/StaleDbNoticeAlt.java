/*
 * Runnable, posted by findNearbyRadiusId, that shows the same long outdated-database toast asking
 * the user to uninstall and reinstall.
 */
package com.selvavik.hotel.data;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;

final class StaleDbNoticeAlt implements Runnable {
    final HotelCacheDb dbToClear;

    StaleDbNoticeAlt(HotelCacheDb db) {
        dbToClear = db;
    }

    @Override
    public final void run() {
        ToastUtil.makeToast(InnmallApp.getInstance(), "数据库过时，请卸载客户端重新安装~",
                ToastUtil.lengthLong).show();
    }
}
