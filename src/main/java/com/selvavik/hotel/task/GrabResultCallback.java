/*
 * Complete listener attached to each grab HttpTask started by HotelDetailLoadTask.grabRooms. Every
 * answer counts toward grabTotal, and a reply with grabStat "1" sets the task's shared grabSuccess
 * flag. When the last grab answers after any success, it reloads the room group and posts it with
 * a grab event. Otherwise it posts an empty room event unless rooms were already posted.
 */
package com.selvavik.hotel.task;

import android.text.TextUtils;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomGroup;

import java.util.Map;

final class GrabResultCallback implements ResultCallback {
	final HotelDetailLoadTask task;
	final int grabTotal;

	GrabResultCallback(HotelDetailLoadTask task, int grabTotal) {
		this.task = task;
		this.grabTotal = grabTotal;
	}

	@Override
	public final void onResult(Object obj, Exception exception) {
		Map data = (Map) obj;
		// Errors reading the map are ignored, so a bad reply counts as a failed grab.
		try {
			if (data != null && data.containsKey("grabStat")) {
				String strStat = data.get("grabStat").toString();
				if (TextUtils.equals(strStat, "1")) {
					task.grabSuccess = true;
				}
			}
		} catch (Exception e2) {
		}
		// once every grab has answered and at least one succeeded, reload the room status
		if (task.grabCounter.incrementAndGet() >= grabTotal && task.grabSuccess) {
			// Example: with grabTotal 3, only the call that takes the counter to 3 gets here, and
			// only if some grab succeeded.
			try {
				RoomGroup rg = ProtocolApi.getHotelDetail(task.hid, task.checkIn, task.checkOut, task.queryType, "f",
						task.source, null, "").getRoomGroup();
				if (rg != null && HotelDetailLoadTask.hasAvailableRooms(rg)) {
					
					task.hasResult = true;
					BrandDataUtil.saveRoomGroup(task.hid, task.checkIn, task.checkOut, rg);
					task.postRoomEvent(rg, null, null);
					task.postGrabEvent(2);
					return;
				} else if (!task.hasResult) {
					task.postRoomEvent(null, null, null); 
				}
			} catch (Exception e) { 
			}
		}
		// Calls before the last also reach this, so an empty event can be posted for each answer
		// while hasResult is false.
		if (!task.hasResult) {
			task.postRoomEvent(null, null, null);
		}
	}
}
