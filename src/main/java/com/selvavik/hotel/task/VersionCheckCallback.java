/*
 * Handles the result of the version fetch for a VersionChecker. A null bean or one without stat 1
 * leads to a failure toast. A server version that is not newer leads to an up-to-date toast.
 * Otherwise an update dialog is built on checker.dialog. The toasts appear only when
 * showResultToast is set.
 */
package com.selvavik.hotel.task;

import android.widget.Toast;

import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ToastUtil;

final class VersionCheckCallback implements TaskResultListener {

    final VersionChecker checker;

    @Override
    public final void onTaskComplete(Object data, AsyncDialogTask task, Exception failCause) {
        CheckVersionBean bean = (CheckVersionBean) data;
        if (bean == null || bean.getStat() != 1) {
            if (checker.showResultToast) {
                // The failure message comes from the exception when there is one, otherwise from a
                // fixed text.
                String message = failCause != null ? failCause.getMessage() : "检查更新失败";
                ToastUtil.makeToast(checker.context, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // This branch runs when compareVersion(server, client) returns zero or less and no
            // dialog is marked as showing. When dialogShowing is true, the dialog is built even if
            // the versions are equal.
            if (CommonUtils.compareVersion(bean.server_version, bean.client_version) <= 0
                    && !checker.dialogShowing) {
                // 已是最新版
                if (checker.showResultToast) {
                    ToastUtil.makeToast(checker.context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            } else {
                // 马上更新
                int force = Integer.parseInt(bean.force);
                // The dialog is stored on the checker so that LaterClickListener can later dismiss
                // this same instance.
                checker.dialog = new CustomAlertDialog(checker.context);
                // Each optional description is prefixed with a newline when present
                String forceDesc = "";
                if (bean.force_desc != null) {
                    forceDesc = "\n" + bean.force_desc;
                }
                String desc = "";
                if (bean.desc != null) {
                    desc = "\n" + bean.desc;
                }
                // force 1 makes the dialog non-cancelable with no negative button, so the only way
                // out is the update button, whose listener also exits. Any other value adds a
                // "later" button and shows the optional description.
                if (force == 1) {
                    checker.setupUpdateDialog(checker.dialog, force, bean);
                    checker.dialog.setCancelable(false);
                    checker.dialog.setContentText("当前版本较低,不升级将不能正常使用\n"//
                            + "最新版本:" + bean.server_version //
                            + forceDesc);
                } else {
                    checker.setupUpdateDialog(checker.dialog, force, bean);
                    checker.dialog.setNegativeButton("稍后再说", new LaterClickListener(checker));
                    checker.dialog.setContentText("发现新版本 " + bean.server_version + desc);
                }

                checker.dialog.show();
            }
        }
    }

    VersionCheckCallback(VersionChecker checker) {
        this.checker = checker;
    }
}
