/*
 * Handles the order detail action button. It first works out a bind channel for the order, then
 * branches on whether the order is config-driven and on its status. For status 0 or 5 the click is
 * a cancel: it is gated by canCancel and pay_support_cancel, then routed to a confirmation dialog
 * or a phone-cancel dialog. Any other status deletes the order, locally through OrderDao or
 * remotely through DeleteOrderTask. The dialog listeners it creates keep a reference back to it
 * and reach the activity through its activity field.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTaskConfigManager;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.order.OrderDao;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 订单相关按钮点击事件
 */
final class OrderDetailActionListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	OrderDetailActionListener(OrderDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
    public final void onClick(final View v) {
        // Every step sits inside one try with an empty catch, so an exception anywhere ends the
        // click without any message.
        try {
        	// -1 marks "not found". The rule in webOrderInfo is tried first, and any exception
        	// there leaves -1, so the fallback below then derives the channel from the hotel-id
        	// prefix.
        	int bindChannel = -1;
        	if(activity.order.getWebOrderInfo() != null && activity.order.getWebOrderInfo().containsKey("rule")){
        		try {
        			bindChannel = TypeUtils.getBindChannel(activity.order.getWebOrderInfo().get("rule").toString());
				} catch (Exception e) {}
        	}
        	
        	if(bindChannel == -1){
        		bindChannel = TypeUtils.getBindChannel(HotelUtils.getPrefix(activity.order.getHid()));
        	}
        	
        	// Config-driven orders take this branch. Local orders in it skip the canCancel check,
        	// and on delete they are removed without a server call.
        	if(activity.order.isConfigOrder()){
        		if(activity.order.getStatus() == 0 || activity.order.getStatus() == 5){ //状态0或5时点击是取消操作
        			if(!activity.order.isLocalOrder() && activity.order.getCanCancel() == 0){
        				final String cancelTip = activity.order.getCancelDesc();
        				final String tip = TextUtils.isEmpty(cancelTip) ? "该订单暂时不能取消~" : cancelTip;
        				CustomAlertDialog dialog = new CustomAlertDialog(activity);
        				dialog.setContentText(tip);
        				dialog.show();
        			}else {
        				EventLogger.onEvent("ordercancel");
        				// Only the exact string "0" under pay_support_cancel blocks the cancel
        				// with a toast; any other value lets it proceed.
        				if(activity.order.getWebOrderInfo() != null && 
        						TextUtils.equals("0", CommonUtils.getMapString(activity.order.getWebOrderInfo(), "pay_support_cancel"))){
        					ToastUtil.showToast(activity.asContext(), "该订单现在不能取消~");
        				}else {
								JSONObject config = HttpTaskConfigManager.getInstance(InnmallApp.getInstance())
										.getConfig(bindChannel);
								// Without a config for the channel, or with one lacking actions,
								// the click does nothing beyond the logged event.
								if(config != null && config.containsKey("actions")) {
			            			JSONObject actions = config.getJSONObject("actions");
			            			if(actions != null && actions.containsKey(activity.order.getCancelAction())) {
			            				CustomAlertDialog dialog = new CustomAlertDialog(activity);
			            				dialog.setContentText("确定要取消这个订单吗？");
			            				// In this dialog the confirm choice sits on the negative
			            				// button. It carries bindChannel, so the config is looked
			            				// up again when the user confirms.
			            				dialog.setNegativeButton("是的", new CancelOrderConfirmListener(this,bindChannel));
			            				dialog.setPositiveButton("继续住", new KeepStayDismissListener(this));
			            				dialog.show();
			            			} else if(TextUtils.isEmpty(activity.order.getTel400())
													&& TextUtils.isEmpty(config.getString("tel400"))) { // 既没有订单中400，也没有配置中400
			            				//不能取消
									} else {
										// Reached when the cancel action is not configured but
										// some 400 number exists; the order's own number takes
										// precedence over the config's.
										final String telValue = activity.order.getTel400();
										final String tel = TextUtils.isEmpty(telValue) ? config.getString("tel400")
												: telValue;
										activity.showCancelByPhoneDialog(tel);
									}
								}
        				}
        			}
        		}else {
        			if(activity.order.isLocalOrder()){
        				//本地订单直接删除
        				OrderDao dao = OrderDao.getInstance(InnmallApp.getInstance());
        				// The local order is removed from OrderDao and the screen is marked as
        				// deleted at once, without a confirmation dialog.
        				dao.deleteOrder(activity.order);
        				
        				ToastUtil.makeToast(activity, "删除订单成功", ToastUtil.lengthShort).show();
        				activity.statusTv.setText("已删除订单");
        				activity.actionBtn.setVisibility(View.GONE);
        				activity.deleteOrder = true;
        				//取消正在进行的webTask
        				if(activity.webTask == null || activity.webTask.getState() == 2){
        				}else {
        					// A running webTask is cancelled unless it is null or already in state
        					// 2.
        					activity.webTask.cancel();
        				}
        				// mode 1 posts an order-finish event instead of closing; mode 0 and every
        				// other value close the activity.
        				if(activity.mode == 0){
        					activity.closeActivity();
        				}else if(activity.mode == 1){
        					OrderDetailActivity.postOrderFinish();
        				}else {
        					activity.closeActivity();
						}
        			}else {
        				CustomAlertDialog dialog = new CustomAlertDialog(activity);
        				dialog.setContentText("确定要删除这个订单吗？");
        				dialog.setPositiveButton("是的", new DeleteOrderConfirmListener(this));
        				dialog.setNegativeButton("不删除", new KeepOrderDismissListener(this));
        				dialog.show();
						
					}
        		}
        		
        	}else {
        		// For non-config orders, status 0 or 5 cancels after confirmation through
        		// CancelOrderConfirmTapListener. Unlike the branch above, local orders are not
        		// exempt from the canCancel check here.
        		if(activity.order.getStatus() == 0 || activity.order.getStatus() == 5){
				if (activity.order.getCanCancel() == 0) {
					final String cancelTip = activity.order.getCancelDesc();
					final String tip = TextUtils.isEmpty(cancelTip) ? "该订单暂时不能取消~" : cancelTip;
					CustomAlertDialog dialog = new CustomAlertDialog(activity);
					dialog.setContentText(tip);
					dialog.show();
				} else {
					CustomAlertDialog dialog = new CustomAlertDialog(activity);
					dialog.setContentText("确定要取消这个订单吗？");
					dialog.setPositiveButton("是的", new CancelOrderConfirmTapListener(this));
					dialog.setNegativeButton("继续住", new ContinueStayDismissListener(this));
					dialog.show();
				}
        			}else {
        				// Any other status deletes the order on the server straight away, with no
        				// confirmation dialog.
        				DeleteOrderTask task = new DeleteOrderTask(activity, activity.order);
        				task.addResultListener(new DeleteOrderCallback(activity));
        				TaskExecutor.getInstance().execute(task);
        			}
        	}
        	
        } catch (Exception e) {}
    }
}
