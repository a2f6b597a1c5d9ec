/*
 * Acts on a tap on one configurable item in MoreActivity, chosen by the item's type string.
 * "share" fills a ShareHelper with four channels and the item's weixin, sms and weibo texts, then
 * shows its dialog. "review" opens this app's package in the market, and "feedback" opens
 * ConsumerServiceActivity, takes the customservice pull model and refreshes the badge. "link"
 * opens the item's param in WebViewActivity, and "switch" calls switchWxBinding. An empty or
 * unmatched type does nothing.
 */
package com.selvavik.hotel.view;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.protocol.model.MoreBean;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;

final class MoreItemClickListener implements View.OnClickListener
{
	final MoreActivity activity;
	MoreBean.MoreResult.MoreItems item;

	public MoreItemClickListener(MoreActivity activity, MoreBean.MoreResult.MoreItems item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View view)
	{
		if (TextUtils.isEmpty(item.type))
			return;

		String type = item.type;
		if ("share".equals(type))
		{
			ShareHelper shareHelper = new ShareHelper(activity);
			shareHelper.setChannels(new String[] { "微信", "朋友圈", "新浪微博", "短信" });
			// Title, description, link and thumbnail are set only when a weixin block is present;
			// the share title comes from its data field and the description from its title field.
			if (item.weixin != null)
			{
				shareHelper.shareTitle = item.weixin.data;
				shareHelper.shareDescription = item.weixin.title;
				shareHelper.shareUrl = item.weixin.url;
				shareHelper.setThumbnail(BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo));
				shareHelper.shareType = 0;
			}
			if (item.sms != null)
				shareHelper.smsText = (item.sms);
			if (item.weibo != null)
				shareHelper.weiboText = item.weibo;
			shareHelper.showDialog(false);
		}
		String packageName;
		if ("review".equals(type))
		{
			packageName = activity.getPackageName();
			ViewUtility.openAppInMarket(activity, packageName);
		}
		else if ("feedback".equals(type))
		{
			ConsumerServiceActivity.start(activity);
			PullTaskManager.getInstance().takePullModel("customservice");
			activity.refreshFeedbackBadge();
		}
		else if ("link".equals(type))
		{
			WebViewActivity.start(activity, item.param);
			return;
		}

		if ("switch".equals(type))
		{
			activity.switchWxBinding();
			return;
		}
	}
}
