/*
 * Decides how a user receives a red packet after an order. showRedPacket does nothing unless
 * SixForFiveManager reports wxmoney enabled; for binding status 2 or 3 it runs a silent
 * SixForFiveOrderTask whose GiveMoneyResultListener may call showRedPacketDialog, and for others
 * it shows a dialog with ConfirmDialogListener. onEventMainThread takes a WxAuthResult from
 * EventBus, logs in, and lets WxOrderAuthListener place the order with this helper's activity,
 * order and count.
 */
package com.selvavik.hotel.SixForFive;

import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.UserLoginTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.wxapi.WxAuthResult;
import com.selvavik.hotel.widget.CustomAlertDialog;

import de.greenrobot.event.EventBus;

public final class RedPacketHelper {
	/**
	 * count is passed unchanged to every SixForFiveOrderTask this helper starts.
	 */
	public RedPacketHelper(InnActivity activity, Order order, int count) {
		this.activity = activity;
		this.order=order;
        this.count=count;
	}

	/**
	 * Reads WXMONEY_TIMES stored as date:count; a record with today's date and :3 gives 3, while a
	 * record from another day or one without a colon gives 0.
	 */
	private static int getTodayTimes() {
		int times = 0;
		String s1 = PrefsUtil.getSetting(InnmallApp.getInstance(), "WXMONEY_TIMES", "");
		String s2 = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
		if (!TextUtils.isEmpty(s1)) {
			try {
				String s3;
                if (s1.contains(":")) {
					String s5[] = s1.split(":");
					s3 = s5[0];
					times = Integer.parseInt(s5[1]);
					if (!TextUtils.equals(s3, s2))
						times = 0;
				} else
					times = 0;
			} catch (Exception exception) {
				// a malformed record counts as zero times
			}
		}
		return times;
	}

	/**
	 * These three fields are read by WxOrderAuthListener to rebuild the order task after login.
	 */
	InnActivity activity;
	int count;
	Order order;

	public static boolean isWxMoneyEnabled() {
		return SixForFiveManager.getInstance().isWxMoneyEnabled();
	}
	/**
	 * flag only changes the text where getBindwxgzh is 1; every dialog for binding status 2 or 3
	 * uses OpenWeChatDialogListener.
	 */
	public final void showRedPacketDialog(boolean flag) {
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.showCloseView();

        User userInfo = PrefsUtil.loadUser();
        if(userInfo.getBindingPhoneAndWx()==2 || userInfo.getBindingPhoneAndWx()==3) {
            // Adds one showing for today each time this branch runs: a record from an earlier day
            // reads as 0, so it is replaced by today's date with count 1.
            PrefsUtil.putSetting(activity, "WXMONEY_TIMES", CommonUtils.concatToString(DateTimeUtil.getNowFormatted("yyyy-MM-dd"), ":", getTodayTimes() + 1));
            if(userInfo.getBindwxgzh() == 1) {
                if (flag) {
                    dialog.setContentText("\u4f60\u4e0d\u70b9\u6c38\u8fdc\u4e0d\u77e5\u9053\u6709\u591a\u5927~");
                    dialog.setNegativeButton("\u7ea2\u5305\u5165\u53e3", new OpenWeChatDialogListener(this, (byte)0));
                } else {
                    dialog.setContentText("\u5c0f\u624b\u4e00\u6296\uff0c\u7ea2\u5305\u5230\u624b\uff01");
                    dialog.setNegativeButton("\u706b\u901f\u9886\u53d6", new OpenWeChatDialogListener(this, (byte)0));
                }
            }else{
                CommonUtils.copyToClipboard("蓝鲸出游");
                dialog.setContentText("小手一抖，红包到手！领红包前要先关注公众号哟~（\"蓝鲸出游\"已复制，直接粘贴搜索关注即可）");
                dialog.setNegativeButton("火速领取", new OpenWeChatDialogListener(this, (byte)0));
            }
        }else{
            dialog.setContentText("小手一抖，红包到手！");
            dialog.setNegativeButton("火速领取", new ConfirmDialogListener(this, (byte)0));
        }
        dialog.show();
	}

	public final void showRedPacket() {
		if (SixForFiveManager.getInstance().isWxMoneyEnabled()) {
            User userInfo = PrefsUtil.loadUser();

            if (userInfo.getBindingPhoneAndWx() == 2 || userInfo.getBindingPhoneAndWx() == 3) {
				SixForFiveOrderTask orderTask = new SixForFiveOrderTask(activity, order,count);
				orderTask.setShowDialog(false);
				orderTask.addResultListener(new GiveMoneyResultListener(this));
				TaskExecutor.getInstance().execute(orderTask);
			} else {
				CustomAlertDialog dialog = new CustomAlertDialog(activity);
				dialog.showCloseView();
				dialog.setContentText("\u5c0f\u624b\u4e00\u6296\uff0c\u7ea2\u5305\u5230\u624b\uff01");
				dialog.setNegativeButton("\u706b\u901f\u9886\u53d6", new ConfirmDialogListener(this, (byte)0));
				dialog.show();
			}
		}
	}

    /**
     * Unregisters after the first event even when the code is empty, so a later auth result no
     * longer reaches this helper.
     */
    public final void onEventMainThread(WxAuthResult authResult) {
		if (!TextUtils.isEmpty(authResult.code)) {
			UserLoginTask loginTask = new UserLoginTask(activity, authResult.code);
			loginTask.setMessage("\u6b63\u5728\u7ed1\u5b9a\u5fae\u4fe1...");
			loginTask.keepDialog();
			loginTask.addResultListener(new WxOrderAuthListener(this));
			TaskExecutor.getInstance().execute(loginTask);
		}
        EventBus.getDefault().unregister(this);
	}
}
