/*
 * Sets the user rank on the submitter's order after an HTTP task. With code 1 it takes
 * session.userrank from the response, and if the rank is still empty it falls back to the web
 * session for the hotel group's bind channel.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TaskCallback;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;

import java.util.Map;

final class UserRankCallback
	implements TaskCallback
{
	final ConfigOrderSubmitter owner;

	UserRankCallback(ConfigOrderSubmitter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onResult(Map<String, Object> result, HttpTask task, int code)
	{
		// Any exception, such as one from a null result map, is swallowed, and the rank stays
		// unchanged.
		try
		{
			if (code == 1)
			{
				if (result.containsKey("session.userrank"))
					this.owner.order.setUserRank(result.get("session.userrank").toString());
				if (TextUtils.isEmpty(this.owner.order.getUserRank()))
					this.owner.order.setUserRank(WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.owner.hotel.getGroupId())).get("session.userrank"));
			}
		}
		catch (Exception e)
		{
		}
	}
}
