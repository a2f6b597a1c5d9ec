/*
 * Runs an authentication request through ProtocolApi.updatePhone with optional retries. On success
 * it stores the token and user and posts an EmptyHolderU on EventBus. Two static helpers build and
 * show alert dialogs.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data2.EmptyHolderU;
import com.selvavik.hotel.http.exception.WrongPWDException;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.widget.ButtonClickListener;
import com.selvavik.hotel.widget.CustomAlertDialog;

import de.greenrobot.event.EventBus;

/**
 * 登陆任务
 */
public final class LoginTask extends AsyncDialogTask {
	
	String account, password, code, extra;
	boolean retry;
	
	public LoginTask(final Context context, final String account, final String password, final boolean retry) {
		super(context);
		this.account = account;
		this.password = password;
		this.code = null;
		this.extra = null;
		this.retry = retry;
	}

	@Override
	protected final Object requestData() throws InterruptedException {
		UserAuthResult result = null;
		int retryCount = 0;
		while (true) {
			try {
				result = ProtocolApi.updatePhone(account, password, code, extra);
				// Success needs stat 1 and a non-empty token. The user is saved only if getUser
				// returns stat 1, yet EmptyHolderU is posted and result returned in either case.
				if (result != null && result.getStat() == 1
						&& !TextUtils.isEmpty(result.getToken())) {
					AppConstants.updateToken(result.getToken(), false);
					final User user = ProtocolApi.getUser();
					if(user != null && user.getStat() == 1) {
						PrefsUtil.saveUser(user);
						AppConstants.updateUid(user.getUid());
					}
					EventBus.getDefault().post(new EmptyHolderU());
					return result;
				}
				// only a missing result or status 901 is tried again
				if (result != null && result.getStat() != 901) {
					// Reached for stat 1 with an empty token, and for any stat other than 901.
					return result;
				}
			} catch (final Exception e) {
				// The stored exception survives later attempts, and a WrongPWDException returns
				// null without retrying.
				exception = e;
				if(e instanceof WrongPWDException) {
					return null;
				}
			}
			retryCount++;
			// For example, retry false gives one attempt; retry true gives up to six, ending with
			// the last assigned result, which may be null.
			if (!retry || retryCount == 6) {
				return result;
			}
			Thread.sleep(1500);
		}
	}

	/**
	 * Shows the bind-success message with one button that calls the caller's listener, and returns
	 * the shown dialog.
	 */
	public static final CustomAlertDialog showBindSuccessDialog(final Context context, final ButtonClickListener listener) {
		final CustomAlertDialog d = new CustomAlertDialog(context);
		d.setContentText("手机号绑定成功，资料与手机帐号同步");
		d.setPositiveButton("知道了", listener);
		d.show();
		return d;
	}

	/**
	 * Same layout with the other message; its button only dismisses the dialog through
	 * DismissClickListener.
	 */
	public static final CustomAlertDialog showBoundWechatDialog(final Context context) {
		final CustomAlertDialog d = new CustomAlertDialog(context);
		d.setContentText("手机号已绑定微信，请微信解绑后再进行绑定。");
		d.setPositiveButton("知道了", new DismissClickListener());
		d.show();
		return d;
	}
	
}
