/*
 * First step of binding a member card from a web page. On error code 1 it starts a BindCardTask
 * for the same url, reuses the current dialog, and hands the outcome to HotelCardBindCallback,
 * which reads the fragment and url back from this object. Any other code closes the dialog and
 * shows the error message if there is one.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.BindCardTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class MemberBindCallback implements HttpTaskCallback {

    final WebViewFragment fragment;
    final String url;

    MemberBindCallback(WebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onResult(Map<String, Object> result,
                               AsyncDialogTask task, int errorCode, String errorMsg) {
        if (errorCode == 1) {
            BindCardTask bindCardTask = new BindCardTask(
                    fragment.getActivity(), url, "正在绑定会员卡...");
            // Passing the dialog on lets the bind task keep using the one already on screen.
            bindCardTask.setDialog(task.getDialog());
            bindCardTask.addResultListener(new HotelCardBindCallback(this));
            TaskExecutor.getInstance().execute(bindCardTask);
        } else {

            if (task.getDialog() != null && task.getDialog().isShowing()) {
                task.getDialog().dismiss();
            }

            // A null or empty message just closes the dialog, with no toast.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.makeToast(fragment.getActivity(), errorMsg,
                        ToastUtil.lengthShort).show();
            }
        }
    }
}
