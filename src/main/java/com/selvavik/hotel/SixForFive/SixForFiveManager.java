/*
 * Keeps one instance, made on first call, holding the last Sixforfive info; each getter returns
 * false or 0 while info is null, which lasts until SixForFiveInfoCallback stores a successful
 * fetch and again after clear.
 */
package com.selvavik.hotel.SixForFive;

import android.content.Context;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.HotelSearchActivity;

import de.greenrobot.event.EventBus;

public final class SixForFiveManager {
	public static SixForFiveManager getInstance() {
		if (instance == null)
			instance = new SixForFiveManager();
		return instance;
	}

	private static SixForFiveManager instance;
	Sixforfive info;

	public final boolean canGetCoin() {
		return info != null && info.cangetcoin;
	}

	public final int getCoin() {
		return info!=null? info.mycoin:0;
	}

	public final Sixforfive getInfo() {
		return info;
	}
	public final boolean isActivityEnabled() {
		return info != null && info.activity==1;
	}
	public final boolean isWxMoneyEnabled() {
		return info != null && info.wxmoney==1;
	}

	private SixForFiveManager() {	}
	public final void refresh(HotelSearchActivity activity) {
		fetchInfo(activity, new NoOpTaskListener(this));
	}

	/**
	 * 清空缓存的活动信息
	 */

	public final void clear() {
		info = null;
	}

	/**
	 * SixForFiveInfoCallback stores the info and posts any coin change; listener also receives the
	 * result.
	 */
	public final void fetchInfo(Context context, TaskResultListener<Sixforfive> listener) {
		SixForFiveFetchTask task = new SixForFiveFetchTask(context);
		task.setShowDialog(false);
		task.addCompleteListener(new SixForFiveInfoCallback(this));
		task.addResultListener(listener);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Posts the difference before storing: 20 then setCoin(25) posts IntBox(5); with no info
	 * getCoin is 0, so 25 is posted yet nothing is stored.
	 */
	public final void setCoin(int coin) {
		if (getCoin() != coin) {
			EventBus.getDefault().post(new IntBox(coin - getCoin()));
		}
		if (info != null) {
			info.mycoin = coin;
		}
	}


}
