/*
 * Room selection screen for one hotel. start() packs the hotel, the chosen room, the check-in and
 * check-out strings and the room count into extras and slides the screen up; closeActivity slides
 * it back down. refreshRoomList rebuilds the list from scratch with a new RoomListAdapter inside a
 * floating-group wrapper and expands every group. Reloads run through requestRooms, which starts a
 * HotelDetailLoadTask; the answer comes back as a RoomGroupEvent on the main thread and is applied
 * only when the hotel id and both dates match this screen.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.data2.EmptyHolderI;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.task.HotelDetailLoadTask;
import com.selvavik.hotel.task.RoomGroupEvent;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.WrapperExpandableListAdapter;

import de.greenrobot.event.EventBus;

public class HoteldetailRoomsActivity extends InnBaseActivity implements View.OnClickListener {

	@InjectView(value = R.id.listview)
	FloatingGroupExpandableListView roomList;// 房间列表
	RoomListAdapter roomAdapter;// 房间适配
	@InjectView(value = R.id.tel_btn)
	View telButton;//电话按钮

	Hotel hotel;// 酒店
	HotelDetailResult.Room room;// 已选房间
	String checkInDate;// 入住日期
	String checkOutDate;// 离店日期
	/**
	 * Defaults to 1 when the caller passes no "roomnum" extra.
	 */
	int roomNum;// 房间数量

	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		hotel = (Hotel) intent.getSerializableExtra("hotel");
		room = (HotelDetailResult.Room) intent.getSerializableExtra("room");
		checkInDate = intent.getStringExtra("in");
		checkOutDate = intent.getStringExtra("out");
		roomNum = intent.getIntExtra("roomnum", 1);

		setContentView(R.layout.hoteldetail_room_activity);
		setTitle("客房选择");
		setLeftClickListener((View.OnClickListener) null);
		titleBar.showRightTextView().setIconRes(R.drawable.titlebar_add_img)//
				.setClickListener(new RoomsHighStarClickListener(this));

		roomList.setFloatingGroupEnabled(true);
		roomList.setOnGroupClickListener(new RoomGroupClickListener(this));
		telButton.setOnClickListener(this);
		// The list appears at once from the current state; nothing is fetched until requestRooms
		// runs.
		refreshRoomList();

		// The onEventMainThread handlers run on the UI thread, so they may change views directly.
		EventBus.getDefault().register(this);
	}

	/**
	 * 刷新房间列表
	 */
	private void refreshRoomList() {
		showContent();
		roomAdapter = new RoomListAdapter(this);
		WrapperExpandableListAdapter wrapper = new WrapperExpandableListAdapter(roomAdapter);
		roomList.setAdapter(wrapper);
		for (int i = 0; i < roomAdapter.getGroupCount(); i++) {
			roomList.expandGroup(i);
		}
	}

	public void onEventMainThread(EmptyHolderI result) {
		if (null != hotel) {
			// The cached brand data for the hotel's group id is invalidated before the reload.
			BrandDataUtil.invalidate(hotel.getGroupId());
		}
		requestRooms();
	}

	/**
	 * 请求房间
	 */
	final void requestRooms() {
		// 异步加载房间
		showLoadedState();
		// No progress dialog is used here; showLoadedState just above gives the feedback. The
		// response event carries the hotel id and the dates back so they can be matched.
		HotelDetailLoadTask task = new HotelDetailLoadTask(this, "", hotel.getHid(), //
				checkInDate, checkOutDate, "2", "", false);
		task.setShowDialog(false);
		task.setCheckActivity(true);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * 房间拉取响应
	 */
	public void onEventMainThread(RoomGroupEvent result) {
		if (null == result) {
			return;
		}

		// 开始匹配酒店
		if (TextUtils.equals(hotel.getHid(), result.hid)) {
			// 匹配成功
			if (null != result.roomGroup) {
				// 日期相等
				if (TextUtils.equals(result.checkIn, checkInDate) && TextUtils.equals(result.checkOut, checkOutDate)) {
					if (hotel == null) {
						hotel = new Hotel();
					}
					hotel.setRoomGroup(result.roomGroup);
					refreshRoomList();
				}
			} else {
				// 请求失败，显示错误页面
				String err = result.message;
				// The server's message is preferred; otherwise ExceptionHandler turns the carried
				// exception into text.
				if (TextUtils.isEmpty(err)) {
					err = com.selvavik.hotel.http.exception.ExceptionHandler.handleException(this, result.exception, false);
				}
				// The error view's listener lets the user retry.
				showErrorView(err, new RoomsRefreshClickListener(this));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel_btn:
			// Dials the phone number stored on the hotel passed in at start.
			ViewUtility.dialPhone(HoteldetailRoomsActivity.this, hotel.getPhone());
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Any screen started from here with request code 1 that returns RESULT_OK triggers a
			// reload.
			case 1:
				requestRooms();
				break;
			}
		}
	}

	@Override
	protected final void closeActivity() {
		super.closeActivity();
		// Reverses start()'s transition: this screen slides down while the one below stays still.
		ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_top2bottom);
	}

	public static final void start(Context context, Hotel hotel, HotelDetailResult.Room room, //
			String checkInDate, String checkOutDate, int roomNum) {
		Intent intent = new Intent(context, HoteldetailRoomsActivity.class);
		intent.putExtra("hotel", hotel);
		intent.putExtra("room", room);
		intent.putExtra("in", checkInDate);
		intent.putExtra("out", checkOutDate);
		intent.putExtra("roomnum", roomNum);
		context.startActivity(intent);
		// Slides the new screen up from the bottom while the caller stays still.
		ActivityAnim.overrideTransition(context, R.anim.activity_bottom2top, R.anim.activity_nochange);
	}

}
