/*
 * Finishes a logout once the server answers. On stat 1 it shows a toast and clears the stored user
 * data, card-unbind data, web sessions, brand cache and data, the saved credit card and
 * SixForFiveManager state. It then starts a TokenPollTask, broadcasts the app exit action, and
 * restarts at SplashActivity through LogoutRestartRunnable. Any other stat shows the server
 * message, and a null result shows a fixed retry toast.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.widget.Toast;

import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.CreditCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.TokenPollTask;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.webhacker.fetcher.CardUnbindFetcher;
import com.selvavik.hotel.widget.ToastUtil;

final class LogoutCallback implements TaskResultListener
{
	final MoreActivity activity;

	LogoutCallback(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onTaskComplete(Object data, AsyncDialogTask task, Exception e)
	{
		BaseModel baseModel = (BaseModel) data;
		if (baseModel != null)
		{
			if (baseModel.getStat() == 1)
			{
				ToastUtil.makeToast(InnmallApp.getInstance(), "退出成功!", Toast.LENGTH_SHORT).show();
				PrefsUtil.clearUserData(InnmallApp.getInstance());
				TaskExecutor.getInstance();
				TaskExecutor.execute(new TokenPollTask(activity));
				CardUnbindFetcher.clear(activity);
				WebSession.clearAll(activity);
				BrandDataUtil.clearCache();
				BrandDataUtil.clearData();
				PrefsUtil.saveCreditCard((CreditCard) null);
				SixForFiveManager.getInstance().clear();
				activity.sendBroadcast(new Intent("com.selvavik.hotel.view.HotelApp.exit"));
				// The restart is posted 100 ms later instead of run here, after the exit broadcast
				// has been sent; the runnable reaches the activity through this callback's field.
				InnmallApp.getInstance().postDelayed(new LogoutRestartRunnable(this), 100L);
				return;
			}
			ToastUtil.makeToast(InnmallApp.getInstance(), baseModel.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		ToastUtil.makeToast(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT).show();
	}
}
