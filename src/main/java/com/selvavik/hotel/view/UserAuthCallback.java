/*
 * Finishes a user authorization task for the web view. Stat 1 shows the bind-success dialog, whose
 * confirm listener later calls the page's wxCallback with 1. Stat 3 closes the progress dialog and
 * shows the already-bound dialog, whose listener calls wxCallback with 0. Any other outcome,
 * including a null result, shows an error toast, closes the progress dialog, calls wxCallback with
 * 0 at once and clears it.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.UserLoginTask;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.regex.Pattern;

final class UserAuthCallback implements TaskResultListener<UserAuthResult> {

    final WebViewFragment fragment;

    /**
     * Only a dotted identifier path passes, so wxCallback cannot add extra script to the
     * javascript: url.
     */
    private static final Pattern FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private static boolean isFunctionName(String name) {
        return name != null && FUNCTION_NAME.matcher(name).matches();
    }

    UserAuthCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTaskComplete(UserAuthResult result, AsyncDialogTask task,
                                     Exception e) {

        // On stat 1 the progress dialog is not dismissed here.
        if (result != null && result.getStat() == 1) {
            UserLoginTask.showBindSuccessDialog(fragment.getActivity(),
                    new UserAuthConfirmListener(this));
        } else if (result != null && result.getStat() == 3) {
            task.getDialog().dismiss();
            UserLoginTask.showAlreadyBoundDialog(fragment.getActivity(),
                    new UserAuthCancelListener(this));
        } else {
            ToastUtil.showErrorToast(fragment.getActivity(), result, e);
            task.getDialog().dismiss();
            if (isFunctionName(fragment.wxCallback)) {
                fragment.webView.loadUrl("javascript:"
                        + fragment.wxCallback + "(0)");
            }
            // Once cleared, a later report finds an empty name and skips the call.
            fragment.wxCallback = "";
        }
    }
}
