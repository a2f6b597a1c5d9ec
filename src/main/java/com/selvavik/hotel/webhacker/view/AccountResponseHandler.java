package com.selvavik.hotel.webhacker.view;

import android.text.TextUtils;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Status 1 stores the result in the web session and finishes. Any other status refreshes the
 * passcode and tracks password failures.
 */
final class AccountResponseHandler implements HttpTaskCallback {
	final AccountRequestClickListener	owner;
	
	AccountResponseHandler(final AccountRequestClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(final Map<String, Object> result,
			final AsyncDialogTask task, final int status, final String message) {
		if (status == 1) {
			task.getDialog().dismiss();
			owner.activity.webSession.values = (HashMap<String, Object>) result;
			owner.activity.webSession.cancelled = false;
			owner.activity.finish();
		} else {
			task.getDialog().dismiss();
			
			// Every failure refreshes the passcode when a passcode view exists.
			if (owner.activity.passcodeView != null) {
				owner.activity.passcodeView.refreshPasscode();
			}
			
			// Only messages containing 密码 touch pendingCount. The first such failure counts and
			// toasts; the next one shows a dialog and resets the count to 0.
			if (!TextUtils.isEmpty(message) && message.contains("密码")) {
				
				// The hotline dialog applies only to actionType 800 through 900 inclusive, and
				// only when a "tel400" setting exists.
				if (owner.activity.pendingCount > 0
						&& owner.activity.actionType >= 800
						&& owner.activity.actionType <= 900
						&& owner.activity.settings
								.containsKey("tel400")) {
					final String hotline = owner.activity.settings
							.getString("tel400");
					
					final CustomAlertDialog dialog = new CustomAlertDialog(owner.activity);
					dialog.setContentText("您帐号/密码输入次数过多，请拨打" + hotline
							+ "客服电话，找回密码");
					// Button roles here are the reverse of ServiceCallClickListener's: positive
					// cancels, negative dials.
					dialog.setPositiveButton("取消", new LockoutDismissListener(AccountResponseHandler.this));
					dialog.setNegativeButton("联系客服", new LockoutCallListener(
							AccountResponseHandler.this, hotline));
					dialog.show();
					
					owner.activity.pendingCount = 0;
					// Returns early so no toast is shown on top of the dialog.
					return;
				} else if (owner.activity.pendingCount > 0
						&& owner.activity.settings.getJSONObject("actions") != null
						&& owner.activity.settings.getJSONObject("actions")
								.containsKey("find_passwd_withui")) {
					final CustomAlertDialog dialog = new CustomAlertDialog(owner.activity);
					dialog.setContentText("您的账户密码连续输错了2次，若密码再有2次错误输入，账户将锁定，今天不能登录帐号。");
					dialog.setPositiveButton("继续尝试", new RetryDismissListener(AccountResponseHandler.this));
					dialog.setNegativeButton("找回密码", new FindPasswordListener(AccountResponseHandler.this));
					dialog.show();
					
					owner.activity.pendingCount = 0;
					return;
				} else {
					owner.activity.pendingCount++;
				}
			}
			
			ToastUtil.showToast(owner.activity.asContext(), message);
		}
	}
}
