/*
 * Loads data for one hotel and date range and publishes it on EventBus rather than through the
 * task result, which is always null. queryType "1" loads hotel details: the cached copy is posted
 * first and the server copy after, and the cache is refreshed when the server's change time is
 * newer. queryType "2" loads room status the same way, then may retry in mode "r" or start grab
 * requests. Those grabs report back through GrabResultCallback, postRoomEvent and postGrabEvent.
 * hasResult records that rooms were already posted, so later empty events are suppressed.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.ActionParams;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelInfo;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomGroup;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public final class HotelDetailLoadTask extends AsyncDialogTask {
	/**
	 * Request keys shared with GrabResultCallback, which reuses them for its reload.
	 */
	String source;
	String hid;
	String checkIn;
	String checkOut;
	String queryType;
	/**
	 * When true for queryType "2", skips the room status fetch and only runs the grab requests.
	 */
	private boolean grabOnly;
	/**
	 * Counts grab answers from GrabResultCallback; grabRooms recreates it at zero.
	 */
	AtomicInteger grabCounter;
	/**
	 * Set by any GrabResultCallback whose reply has grabStat "1"; never reset.
	 */
	boolean grabSuccess = false;
	/**
	 * Mode for the first room request; the retry uses "r".
	 */
	private String fetchMode = "f";
	/**
	 * True once a non-empty room group has been posted, or for a grab-only run; later empty
	 * results then post nothing.
	 */
	boolean hasResult = false;

	@Override
	protected final Object requestData() {
		return fetch();
	}

	public HotelDetailLoadTask(Context context, String message, String hid, String checkIn, String checkOut,
			String queryType, String source, boolean grabOnly) {
		super(context, message);

		this.hid = hid;
		this.checkIn = checkIn;
		this.checkOut = checkOut;
		this.queryType = queryType;
		this.source = source;
		this.grabOnly = grabOnly;
	}

	private Void fetch() {
		try {
			if (TextUtils.equals(queryType, "1")) {
				
				// The cached copy is posted before the request, and its change time goes with the
				// request as hotelKeyTime; it is null when nothing is cached.
				HotelInfo hotel = BrandDataUtil.getHotelInfo(hid);
				String hotelKeyTime = null;
				if (hotel != null) {
					hotelKeyTime = hotel.getDetailChangeTime();
					postHotelEvent(hotel, null, null);
				}
				HotelDetailResult result = ProtocolApi.getHotelDetail(hid, checkIn, checkOut, queryType, "f", source,
						hotelKeyTime, null);
				// Only stat 1 counts as success; otherwise an event carrying the server message is
				// posted, or empty text when result is null.
				if (result != null && result.getStat() == 1) {
					
					HotelInfo hotelInfo = result.getDetail();
					// A detail is posted only if it has both a hid and a full name.
					boolean valid = hotelInfo != null
							&& (!TextUtils.isEmpty(hotelInfo.getHid()) && !TextUtils.isEmpty(hotelInfo.getFullName()));
					if (valid) {
						postHotelEvent(hotelInfo, result.getMsg(), null);
					}
					if (hotel != null) {
						// Change times are compared as strings, so the cache is updated only when
						// the server's is lexically greater or the cached one is empty.
						if (hotelInfo != null && !TextUtils.isEmpty(hotelInfo.getDetailChangeTime())
								&& (TextUtils.isEmpty(hotel.getDetailChangeTime())
										|| hotelInfo.getDetailChangeTime().compareTo(hotel.getDetailChangeTime()) > 0)) {
							BrandDataUtil.updateHotelInfo(hid, hotelInfo);
						}
					} else {
						BrandDataUtil.saveHotelInfo(hid, hotelInfo);
					}

				} else {
					postHotelEvent(null, result != null ? result.getMsg() : "", null);
				}

			} else if (TextUtils.equals(queryType, "2")) {
				if (grabOnly) {
					// Set first so GrabResultCallback never posts an empty room event for a
					// grab-only run.
					hasResult = true;

					ActionParams actionParams = ProtocolApi.grabHotel(hid, checkIn, checkOut);
					if (actionParams != null && CommonUtils.sizeOf(actionParams.getGrab()) > 0) {
						grabRooms(actionParams.getGrab());
					}
				} else {
					RoomGroup local = BrandDataUtil.getRoomGroup(hid, checkIn, checkOut);
					String existTime = null;

					if (local != null) {
						existTime = local.getRoomStatusChangeTime();
						// An unparseable change time keeps existTime and skips both the age check
						// and the early post.
						Date date = DateTimeUtil.parseDateTime(existTime);
						if (date != null) {
							Date now = new Date();
							// cached room status older than two hours is requested again in full
							if ((now.getTime() - date.getTime()) > 1000 * 60 * 60 * 2) {
								// 1000*60*60*2 is 7,200,000 ms, so a cache three hours old lands
								// here.
								existTime = "";
							} else {
								
								// A fresh cache is posted early only if it holds rooms; an empty
								// one waits for the server.
								boolean hasRoom = hasAvailableRooms(local);

								if (hasRoom) {
									postRoomEvent(local, null, null);
									hasResult = true;
								}

							}
						}
					}

					// existTime is the cached change time, empty for a stale cache, or null when
					// nothing is cached.
					HotelDetailResult result = ProtocolApi.getHotelDetail(hid, checkIn, checkOut, queryType, fetchMode,
							source, null, existTime);
					boolean valid = result != null && result.getStat() == 1;
					if (valid) {
						RoomGroup remote = result.getRoomGroup();
						if (remote != null) {
							boolean hasRoom = hasAvailableRooms(remote);
							if (hasRoom) {
								postRoomEvent(remote, null, null);
								hasResult = true;
							}
							// With a cache, the remote group is saved under the dates only when it
							// carries a change time, which then becomes existTime for the retry.
							if (local != null) {
								if (remote != null && !TextUtils.isEmpty(remote.getRoomStatusChangeTime())) {
									existTime = remote.getRoomStatusChangeTime();
									BrandDataUtil.saveRoomGroup(hid, checkIn, checkOut, remote);
								}
							} else {
								// Without a cache, the two-argument saveRoomGroup is used.
								BrandDataUtil.saveRoomGroup(hid, remote);
							}

							// Data status 2 without grab actions triggers one retry in mode "r";
							// grab actions instead start grabRooms.
							if (remote.getDataStatus() == 2 && result.getGrab() == null) {
								HotelDetailResult retryResult = ProtocolApi.getHotelDetail(hid, checkIn, checkOut,
										queryType, "r", source, null, existTime);
								RoomGroup retry = retryResult.getRoomGroup();
								boolean retryRoom = retry != null && hasAvailableRooms(retry);
								if (retryRoom) {
									BrandDataUtil.saveRoomGroup(hid, checkIn, checkOut, retry);
									
									postRoomEvent(retry, null, null);
									// A retry with rooms also posts a grab event of type 2.
									postGrabEvent(2);
								} else if (!hasResult) {
									postRoomEvent(null, null, null);
								}

							} else if (result.getGrab() != null) {
								grabRooms(result.getGrab());
							} else if (!hasResult) {
								postRoomEvent(null, null, null);
							}
						} else if (!hasResult) {
							
							postRoomEvent(null, null, null);
						}
					} else {
						
						if (!hasResult) {
							postRoomEvent(null, result != null ? result.getMsg() : "", null);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception becomes an error event of the kind matching queryType; other query
			// types post nothing.
			if (TextUtils.equals(queryType, "1")) {
				postHotelEvent(null, "", e);
			} else if (TextUtils.equals(queryType, "2")) {
				
				postRoomEvent(null, "", e);
			}
		}
		// The task result is always null; data reaches callers only through the events.
		return null;
	}

	/**
	 * True when getHdRooms or getStarHdRooms is non-empty; a null group gives false.
	 */
	static boolean hasAvailableRooms(RoomGroup remote) {
		return remote != null
				&& (CommonUtils.sizeOf(remote.getHdRooms()) > 0 || CommonUtils.sizeOf(remote.getStarHdRooms()) > 0);
	}

	/**
	 * Starts one silent HttpTask per grab action on TaskExecutor, each reporting to a
	 * GrabResultCallback that expects grabSize answers; cancellation stops submitting further
	 * grabs.
	 */
	private void grabRooms(ArrayList<ActionParam> grabs) {
		final int grabSize = CommonUtils.sizeOf(grabs);
		if (grabSize > 0) {
			// A fresh counter per batch, so the callbacks count against this batch's size.
			grabCounter = new AtomicInteger(0);

			for (ActionParam grabItem : grabs) {
				if (isCancelled()) {
					return;
				}

				HttpTask grabTask = HttpTask.createWithKey(InnmallApp.getInstance(), grabItem.getAction(),
						grabItem.getRule());
				grabTask.addParams(grabItem.getParamMap());
				grabTask.setSilent(true);
				grabTask.addCompleteListener(new GrabResultCallback(this, grabSize));
				TaskExecutor.getInstance().execute(grabTask);
			}
		}
	}

	/**
	 * Events are posted only while the task is not cancelled.
	 */
	private void postHotelEvent(HotelInfo hotelInfo, String msg, Exception e) {
		if (!isCancelled()) {
			HotelInfoEvent event = new HotelInfoEvent();
			event.hotelInfo = hotelInfo;
			event.hid = this.hid;
			event.exception = e;
			event.message = msg;
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * Also called from GrabResultCallback; a null group with null message and exception is posted
	 * when no rooms were found.
	 */
	void postRoomEvent(RoomGroup group, String msg, Exception e) {
		if (!isCancelled()) {
			RoomGroupEvent event = new RoomGroupEvent();
			event.roomGroup = group;
			event.hid = this.hid;
			event.checkIn = this.checkIn;
			event.checkOut = this.checkOut;
			event.exception = e;
			event.message = msg;
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * Posts an ErrorEvent with type 2 and this hotel's hid, unless cancelled.
	 */
	void postGrabEvent(int i) {
		if (!isCancelled()) {
			ErrorEvent event = new ErrorEvent();
			event.type = 2;
			event.hid = this.hid;
			EventBus.getDefault().post(event);
		}
	}
	
	/**
	 * Copies the detail fields onto hotel; does nothing if either argument is null.
	 */
	public static void fillHotel(Hotel hotel, HotelInfo defaultHotelInfo) {
		
		if (hotel != null && defaultHotelInfo != null && defaultHotelInfo != null) {
			hotel.setHid(defaultHotelInfo.getHid());
			hotel.setName(defaultHotelInfo.getFullName());
			hotel.setLat(defaultHotelInfo.getLat());
			hotel.setLnt(defaultHotelInfo.getLnt());
			hotel.setAddress(defaultHotelInfo.getAddress());
			hotel.setRegion(defaultHotelInfo.getRegion());
			hotel.setShortName(defaultHotelInfo.getShortName());
			hotel.setBrand(defaultHotelInfo.getGroup());
			hotel.setHotelShare(defaultHotelInfo.getShare());
			hotel.setHotelImg(defaultHotelInfo.getHotelImg());
			hotel.setPhone(defaultHotelInfo.getPhone());
			hotel.setSv(defaultHotelInfo.getService());
			hotel.setCommentDetail(defaultHotelInfo.getCommentDetail());
			hotel.setIsFavorite(defaultHotelInfo.getIsFavorite());
			hotel.setDetailChangeTime(defaultHotelInfo.getDetailChangeTime());
			hotel.setHotelGroupName(defaultHotelInfo.getHotelGroupName());
			hotel.setLogo(defaultHotelInfo.getLogo());
			hotel.setSheshiUrl(defaultHotelInfo.getSheshiUrl());
		}
		
	}
}
