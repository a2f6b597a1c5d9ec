package com.selvavik.hotel.webhacker.order;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;

final class ErrorDialogTask implements Runnable {
	final OrderDbHelper dbHelper;

	ErrorDialogTask(OrderDbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public final void run() {
		ToastUtil.makeToast(
			InnmallApp.getInstance(),
			"程序出现异常，建议您卸载重新安装~",
			ToastUtil.lengthShort
		);
	}
}
