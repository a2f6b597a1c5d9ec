package com.selvavik.hotel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URLEncoder;
import java.util.Map;

public class MessageReceiver extends PushMessageReceiver {

	/**
	 * 接收透传消息
	 */
	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {

		if (message != null) {
			LogUtil.logDebug("push", "receive msg : " + (message != null ? message
					.getContent() : "null"));
			StringBuffer innUri = new StringBuffer();
			innUri.append("innmall://").append("inmall").append("?");
			if (message != null && message.getExtra() != null) {
				boolean isFirst = true;
				for (Map.Entry<String, String> entry : message.getExtra().entrySet()) {
					if (entry != null) {
						String key = entry.getKey();
						String value = entry.getValue();
						// Pairs with an empty key or value are skipped, and isFirst puts "&" only
						// between pairs actually written; with no usable extras the URI ends in
						// "?".
						if (TextUtils.isEmpty(key) ||
								TextUtils.isEmpty(value)) {
							continue;
						}

						if (!isFirst) {
							innUri.append("&");
						}
						innUri.append(key).append("=")
								.append(URLEncoder.encode(value));
						isFirst = false;
					}

				}
			} else {
				LogUtil.logDebug("push", "miPushMessage.getExtra() == null");
			}
			String uri = innUri.toString();
			LogUtil.logDebug("push", "build message:" + uri);
			if (!TextUtils.isEmpty(uri)) {
				// Any exception while starting the activity or posting the notification is
				// swallowed, so the click report below still runs.
				try {
					Intent startIntent = new Intent();
					startIntent.setAction(Intent.ACTION_VIEW);
					startIntent.setData(Uri.parse(uri));
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// When isNotified() is true the activity is started directly; otherwise the
					// receiver builds and posts its own notification.
					if(message.isNotified()) {
						//新建任务来启动目标Activity
						context.startActivity(startIntent);
					}else {
						LogUtil.logDebug("push", "message, title:" +
								message.getTitle() + ", content:" + message
								.getContent());
						NotificationManager mgr =
								(NotificationManager) InnmallApp
										.getInstance().getSystemService(
												android.app.Service
														.NOTIFICATION_SERVICE);
						// Tapping the notification fires startIntent once, as FLAG_ONE_SHOT allows
						// only one send.
						PendingIntent pendingIntent = PendingIntent.getActivity
								(InnmallApp.getInstance(), 0,
										startIntent, PendingIntent.FLAG_ONE_SHOT);
						String description = message.getDescription();
						String title = message.getTitle();
						// An empty title falls back to the app name and an empty description to
						// the message content.
						if (TextUtils.isEmpty(title)) {
							title =
									InnmallApp.getInstance()
											.getString(R.string.app_name);
						}
						if (TextUtils.isEmpty(description)) {
							description = message.getContent();
						}
						Notification notification = null;
						// Below API 16 the field-based Notification with setLatestEventInfo is
						// used, since Notification.Builder.build() and BigTextStyle need Jelly
						// Bean.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							notification = new Notification();
							notification.icon = R.drawable.logo;//设置通知图标
							notification.when = System.currentTimeMillis();//设置通知时间
							// Notification.FLAG_AUTO_CANCEL:表明当通知被用户点击时，通知将被清除。
							notification.flags = Notification.FLAG_AUTO_CANCEL;
							notification.defaults = Notification.DEFAULT_SOUND
									| Notification.DEFAULT_VIBRATE;
							notification.tickerText = description;
							notification.setLatestEventInfo
									(InnmallApp.getInstance(), title,
									 description, pendingIntent);//设置通知的事件消息
						} else {
							// setDefaults with all bits set turns on every default sound,
							// vibration and light, and BigTextStyle lets a long description
							// expand.
							notification = new Notification.Builder(context)

									.setWhen(System.currentTimeMillis
											()).setSmallIcon(R.drawable.logo)
									.setTicker(description)
									.setContentTitle(title)
									.setContentIntent(pendingIntent)
									.setPriority(Notification.PRIORITY_HIGH)
									.setDefaults(0xffffffff)
									.setStyle(new Notification.BigTextStyle
											().bigText(description)).setAutoCancel(true)
									.build();
						}

						// The id is the current time truncated to int, so notifications posted in
						// different milliseconds get different ids and do not replace each other.
						mgr.notify((int) System.currentTimeMillis(),
								notification);//通知管理器将通知显示
					}
				} catch (Exception e) {
				}
			}

			// Runs after both the direct-start and the notification paths.
			MiPushClient.reportMessageClicked(context, message.getMessageId());
		}

	}

	/**
	 * 接收command回执
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage cmdMessage) {
		// Only logs; a null command message logs an empty string.
		LogUtil.logDebug("push", cmdMessage != null ? cmdMessage.toString() : "");
	}

}
