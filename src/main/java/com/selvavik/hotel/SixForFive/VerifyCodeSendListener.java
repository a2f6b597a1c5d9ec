/*
 * Handles the AccountTask started by the send button. With stat 1 the countdown keeps running, and
 * validateCode "1" picks one toast while any other value picks the other. Any other stat, or a
 * null result, stops the countdown, clears the code field, and shows the server message or passes
 * the exception to ExceptionHandler.
 */
package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.protocol.model.VarifyPhone;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

final class VerifyCodeSendListener implements TaskResultListener {

	final SixForFiveLoginDialog dialog;

	VerifyCodeSendListener(SixForFiveLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
		VarifyPhone verifyPhoneResult = (VarifyPhone)result;
		if(verifyPhoneResult!=null){
			if (verifyPhoneResult.getStat() == 1){
				if ("1".equals(verifyPhoneResult.validateCode)) {
					ToastUtil.makeToast(dialog.getContext(), "网络异常~", ToastUtil.lengthShort).show();
				}else {
					ToastUtil.makeToast(dialog.getContext(), "请输入4位数字短信验证码~", ToastUtil.lengthShort).show();
				}
			} else{
				// stopCountdown re-enables the send button, so a new code can be requested at
				// once.
				SixForFiveLoginDialog.stopCountdown(dialog);
				dialog.codeInput.setText("");
				String errMsg = verifyPhoneResult.getMsg();
				ToastUtil.showToast(dialog.getContext(),errMsg);}
		}else{
			SixForFiveLoginDialog.stopCountdown(dialog);
			dialog.codeInput.setText("");
			ExceptionHandler.handleException(dialog.getContext(), exception, R.string.unknow_exception);
		}
	}
}
