/*
 * Shows one hotel's detail screen as a fragment: a header with name, images and comment count, a
 * horizontally scrolling row of room types, and a bottom order bar that follows the chosen room,
 * room count and stay dates. onCreate reads the hotel and dates from the arguments, starts a
 * core-info load and a room-list load, then registers with EventBus. Results come back as
 * onEventMainThread callbacks: HotelInfoEvent fills the header, and RoomGroupEvent drives
 * showRooms, which picks a room and hands it to selectRoom to redraw the order bar. The hotel,
 * checkInDate/checkOutDate, roomCount and selectedRoom fields are shared by all of these steps,
 * and refreshDetail reloads the rooms whenever dates change or other screens post refresh events.
 * Tapping order turns the selection into an Order that is passed to HotelOrderFlow.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.SixForFive.ActivityTag;
import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.SixForFive.RedPacketHelper;
import com.selvavik.hotel.data2.EmptyHolderB;
import com.selvavik.hotel.data2.FlagHolder;
import com.selvavik.hotel.data2.HotelCropHolder;
import com.selvavik.hotel.data2.HotelHolder;
import com.selvavik.hotel.data2.TitleHolder;
import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.model.TagModel;
import com.selvavik.hotel.order.HotelBookingEvent;
import com.selvavik.hotel.order.HotelOrderFlow;
import com.selvavik.hotel.order.OrderConstants;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.protocol.model.HotelDetailResult.Room;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomBooking;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomPrice;
import com.selvavik.hotel.task.HotelDetailLoadTask;
import com.selvavik.hotel.task.HotelInfoEvent;
import com.selvavik.hotel.task.ErrorEvent;
import com.selvavik.hotel.task.RoomGroupEvent;
import com.selvavik.hotel.task.StarHotelCropLoadTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.view.adapters.HotelImageAdapter;
import com.selvavik.hotel.view.adapters.OnRoomOrderListener;
import com.selvavik.hotel.view.comment.CommentActivity;
import com.selvavik.hotel.data2.TextHolder;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.HoteldetailRoomHorizonview;
import com.selvavik.hotel.widget.InnTextItem;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.MoveableLinearLayout;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.RoomSelectListener;
import com.selvavik.hotel.widget.SelectedLineDrawable;
import com.selvavik.hotel.widget.TagMarkerB;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Besides drawing the screen, the instance is its own click handler for the views wired in
 * onCreate and selectRoom, an item-click handler whose adapter items are Room objects, the order
 * listener, and the selection listener for roomHorizonView, so most user actions arrive in
 * onClick, onOrderClick or onRoomSelected here.
 */
public class HotelDetailActivity extends InnFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnRoomOrderListener, RoomSelectListener, TagMarkerB {
    @Override
    protected final String getPageName() {
        return "";
    }
    /**
     * Hotel being shown. It comes from the "hotel" argument and is enriched in place by
     * HotelDetailLoadTask.fillHotel and setRoomGroup. Its hid filters the info, room, error and
     * booking events, so results for another hotel are ignored.
     */
    Hotel hotel;
    /**
     * Stay dates as yyyy-MM-dd strings; they are sent with each room load and compared against
     * each RoomGroupEvent, so a response for earlier dates is dropped.
     */
    String checkInDate;
    String       checkOutDate;
    /**
     * The room-list load started last; refreshDetail cancels the previous one before starting a
     * new one.
     */
    HotelDetailLoadTask roomListTask;
    @InjectView(R.id.roomcontentview) View     roomContentView;
    @InjectView(R.id.waitingTv) TextView waitingText;
    @InjectView(R.id.pic_navigate) TextView picNavigateText;
    @InjectView(R.id.starleftview) View     starLeftView;
    @InjectView(R.id.fastleftview) View     fastLeftView;
    @InjectView(R.id.roominfo_line) ViewGroup roomInfoLine;
    @InjectView(R.id.extra_line) ViewGroup extraLine;
    @InjectView(R.id.priceGrade_tv) TextView priceGradeText;
    @InjectView(R.id.right_price_view) View     rightPriceView;
    @InjectView(R.id.star_extra_line) ViewGroup starExtraLine;
    @InjectView(R.id.wxmoney_tip) TextView wxMoneyTip;
    @InjectView(R.id.wxmoney_icon) View     wxMoneyIcon;
    @InjectView(R.id.orderbtn_bg) View     orderBtnBg;
    int lastLoginState;
    @InjectView(R.id.headerCompanyview) InnTextItem starHotelItem;
/**
 * Read from the "from" argument, with 0 when absent, as happens for fragments built by
 * newInstance, which doesn't put that key.
 */
private int fromSource;
    @InjectView(R.id.hotelrooms_cb) InnTextView roomsTab;
    @InjectView(R.id.hotelinfo_cb) InnTextView infoTab;
    @InjectView(R.id.hotelheadimg) RemoteImageView headImage;
    @InjectView(R.id.order_view) View            orderView;
    @InjectView(R.id.info_view) View            infoView;
    @InjectView(R.id.hotelname_tv) TextView     hotelNameText;

    @InjectView(R.id.checkdate_view) View       checkDateView;
    @InjectView(R.id.inDate_tv) TextView     inDateText;
    @InjectView(R.id.days_tv) TextView     daysText;

    @InjectView(R.id.roonnum_view) View       roomNumView;
    @InjectView(R.id.roomnum_tv) TextView     roomNumText;

    @InjectView(R.id.price_tv) TextView priceText;
    @InjectView(R.id.fast_price_tv) TextView fastPriceText;
    @InjectView(R.id.backcash_tv) TextView backCashText;
    @InjectView(R.id.order_tv) TextView orderText;
    @InjectView(R.id.roomdetail_view) TextView roomDetailText;
    @InjectView(R.id.roomview) HoteldetailRoomHorizonview roomHorizonView;
    @InjectView(R.id.roomcontainer) LinearLayout        roomContainer;

    @InjectView(R.id.hotelimgview) ViewPager hotelImgPager;

    // 以下控制评论数的显示
    @InjectView(R.id.remark_tv) View remarkView;
    @InjectView(R.id.remark_num) TextView remarkNumText;

    @InjectView(R.id.service_tv) View    serviceView;
    @InjectView(R.id.address_tv) View       addressView;
    @InjectView(R.id.tel_tv) View       telView;

    /**
     * Benefit list load started from the header item; it is kept so a second tap while it is still
     * running attaches to it instead of starting another.
     */
    StarHotelCropLoadTask starCropTask;
    /**
     * Room view whose data drives the order bar; it is null until a room is selected and is
     * compared by reference in selectRoom to skip redundant redraws.
     */
    HotelRoomItemView selectedRoom;
    @InjectView(R.id.moveableFrame) MoveableLinearLayout moveableFrame;
    @InjectView(R.id.fode_icon) View             fodeIcon;

    /**
     * Receives the what-codes 1 and 2 sent from the ErrorEvent handler.
     */
    Handler handler = new HotelDetailHandler(this);
    /**
     * One listener instance shared by every room item view built in showRooms.
     */
    View.OnClickListener roomClickListener = new RoomItemClickListener(this);
    /**
     * Number of rooms to book, starting at 1. selectRoom treats onlyOneRoom tags and the activity
     * tag differently above 1, and onOrderClick copies it into the Order.
     */
    int roomCount = 1;
    /**
     * When true and showRooms finds the previously selected room in a fresh list, that room stays
     * selected instead of the default pick.
     */
    boolean preferSelected = false;
    public void onEventMainThread(OrderConstants orderConstants) {
    }

    /**
     * Reloads rooms quietly, without the loading state, and only when the posted text equals this
     * hotel's prefix from HotelUtils, so texts meant for other hotels are ignored.
     */
    public void onEventMainThread(TextHolder holder) {
        if (holder == null || holder.text == null) {
            return;
        }
        if (!TextUtils.equals(holder.text, HotelUtils.getHotelPrefix(hotel))) {
            return;
        }
        refreshDetail(false, false);
    }

    /**
     * fragment onCreate方法中调用
     */
    private void updateDateText() {
        // Renders the two date labels from checkInDate and checkOutDate, and leaves them untouched
        // when either is empty.
        if (TextUtils.isEmpty(checkInDate) || TextUtils.isEmpty(checkOutDate)) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        Date checkInD = DateTimeUtil.parseDate(checkInDate, "yyyy-MM-dd");
        cal.setTime(checkInD);
        String dateStr = null;
        // A check-in before dawn of that date shows "今夜 " (tonight) instead of a month-day label;
        // otherwise one is added because Calendar.MONTH counts from zero.
        if (DateTimeUtil.isBeforeDawnOf(checkInDate, "yyyy-MM-dd")) {
            dateStr = "今夜 ";
        } else {
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            dateStr = month + "月" + day + "日";
        }

        SpannableString inDateSpanned = new SpannableString(dateStr + "入住");
        // Only the date part, from 0 to dateStr.length(), is coloured white, while the trailing 入住
        // keeps the default colour.
        inDateSpanned.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        inDateText.setText(inDateSpanned);

        Date checkOutD = DateTimeUtil.parseDate(checkOutDate, "yyyy-MM-dd");
        cal.setTime(checkOutD);
        int days = DateTimeUtil.daysBetween(checkInD, checkOutD);
        String daysStr = CommonUtils.concatToString("住 ", days, " 天");
        SpannableString daysSpanned = new SpannableString(daysStr);
        // The span starts at 2 because the prefix "住 " is two characters, and it ends after the
        // digits: 2 days colours index 2 to 3, 12 days colours index 2 to 4.
        daysSpanned.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 2, String.valueOf(days).length() + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        daysText.setText(daysSpanned);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must have been set, as newInstance does; "hotel", "in" and "out" are read
        // here.
        Bundle args = getArguments();
        hotel = (Hotel) args.getSerializable("hotel");
        checkInDate = args.getString("in");
        checkOutDate = args.getString("out");
        // Without a check-in date, both dates fall back to today and tomorrow, a one-night stay,
        // even if "out" was supplied.
        if (TextUtils.isEmpty(checkInDate)) {
            checkInDate = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
            checkOutDate = DateTimeUtil.getTomorrowFormatted("yyyy-MM-dd");
        }
        fromSource = args.getInt("from", 0);

        // The layout is set before any injected view is touched below.
        setContentLayout(R.layout.hoteldetail_activity);
        // Dragging is vertical and goes through SwipeCloseListener. Touch follows frameExpanded,
        // which setFrameExpanded may have changed before this point.
        moveableFrame.enableDrag(MoveableLinearLayout.Direction.VERTICAL, new SwipeCloseListener(this));
        moveableFrame.setTouchEnabled(frameExpanded);
        fodeIcon.setOnClickListener(this);
        roomHorizonView.setSelectListener(this);
        roomHorizonView.setScrollListener(this);
        roomHorizonView.setOnTouchListener(new UserTouchListener(this));
        checkDateView.setOnClickListener(this);

        roomsTab.setOnClickListener(this);
        // Each tab gets its own SelectedLineDrawable; the rooms tab starts checked, matching
        // orderView as the visible page.
        roomsTab.setBackgroundDrawable(new SelectedLineDrawable());
        infoTab.setOnClickListener(this);
        infoTab.setBackgroundDrawable(new SelectedLineDrawable());
        roomsTab.setChecked(true);
        roomNumView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        starHotelItem.setOnClickListener(this);

        // Fills the date labels before any data arrives.
        updateDateText();
        if (hotel != null) {
            hotelNameText.setText(hotel.getName());
        }

        //查询酒店核心信息
        HotelDetailLoadTask infoTask = new HotelDetailLoadTask(getActivity(), "", hotel.getHid(), checkInDate, checkOutDate, "1", "", false);
        infoTask.setShowDialog(false);
        infoTask.setCheckActivity(true);
        TaskExecutor.getInstance().execute(infoTask);

        // Starts the room-list load with the loading state shown.
        refreshDetail(true, false);

        SixForFiveManager.getInstance().fetchInfo(getActivity(), new RedpackInfoCallback(this));
        // Registering comes last, after the fields and views that the callbacks use have been set
        // up.
        EventBus.getDefault().register(this);
    }

    /**
     * Changes the number of rooms and relabels the room-count view. The current room's bar is
     * redrawn first: clearing selectedRoom makes selectRoom's identity check pass even though the
     * same view is passed back.
     */
    public final void setRoomCount(int count) {
        if (selectedRoom != null) {
            HotelRoomItemView holder = selectedRoom;
            selectedRoom = null;
            selectRoom(holder, false);
        }

        roomCount = count;
        SpannableString str = new SpannableString(roomCount + "间房");
        // Only the first character is coloured white; for "2间房" that is the 2.
        str.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        roomNumText.setText(str);
    }

    /**
     * 0 when the room list came from hdRooms, 1 when it came from starHdRooms; the RoomGroupEvent
     * handler sets it before calling showRooms.
     */
    private int roomMode = 0;

    /**
     * 根据房型数据展示房型，并展示房型价格
     *
     * @param theRooms
     */
    private void showRooms(ArrayList<Room> theRooms) {
        // Rebuilds the room row from scratch on each call. In mode 1 the room-detail line is
        // visible; otherwise it keeps its space but is hidden, with 5 dp bottom padding.
        roomContainer.removeAllViews();
        if (roomMode == 1) {
            roomDetailText.setVisibility(View.VISIBLE);
        } else {
            roomDetailText.setVisibility(View.INVISIBLE);
            roomDetailText.setPadding(0, 0, 0, ViewUtility.dpToPx(getActivity(), 5f));
        }

        if (CommonUtils.sizeOf(theRooms) > 0) {
            ViewUtility.dpToPx(getActivity(), 6f);
            boolean moreThanOneRoom = false;
            // Up to two rooms sit side by side without snapping; three or more scroll with
            // snapping.
            if (theRooms.size() <= 2) {
                roomHorizonView.setSnapEnabled(false);
            } else {
                roomHorizonView.setSnapEnabled(true);
                moreThanOneRoom = true;
            }

            if (moreThanOneRoom) {
                // With three or more rooms, an empty FrameLayout one room-item wide goes before
                // the rooms and another after them. Child 0 and the last child are therefore
                // spacers, and the first room is child 1.
                roomContainer.addView(new FrameLayout(getActivity()),
                    new ViewGroup.LayoutParams((int) InnmallApp.getInstance().getResources().
                            getDimension(R.dimen.hoteldetail_roomitem_width), ViewGroup.LayoutParams.WRAP_CONTENT));
            }


            HotelRoomItemView theCouldSelectedRoom = null;
            HotelRoomItemView theFirstSelectedRoom = null;

            for (Room room : theRooms) {
                HotelRoomItemView roomView = new HotelRoomItemView(getActivity(), room);
                roomView.setOnClickListener(roomClickListener);

                if (moreThanOneRoom) {
                    roomView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                ViewGroup.LayoutParams.WRAP_CONTENT));

                    roomContainer.addView(roomView);
                } else {
                    // For one or two rooms, each item is centred in its own wrapper with zero
                    // width and weight 0.5, so two rooms split the row evenly.
                    LinearLayout wrapper = new LinearLayout(getActivity());
                    wrapper.setGravity(Gravity.CENTER);
                    wrapper.addView(roomView);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0,
                                                                                   ViewGroup.LayoutParams.WRAP_CONTENT);
                    p.weight = 0.5f;
                    roomContainer.addView(wrapper, p);
                }


                // The previous selection is matched first by room name. theFirstSelectedRoom
                // records a fallback match on the booking's room id, which is used only when no
                // name matches.
                if (theCouldSelectedRoom == null && selectedRoom != null && selectedRoom.room != null) {
                    if (TextUtils.equals(selectedRoom.room.getRoomName(), room.getRoomName())) {
                        theCouldSelectedRoom = roomView;
                    }
                }
                if (theFirstSelectedRoom == null && selectedRoom != null && selectedRoom.room != null) {
                    if (selectedRoom.room.getBooking() != null && room.getBooking() != null) {
                        if (TextUtils.equals(selectedRoom.room.getBooking().getRoomId(), room.getBooking().getRoomId())) {
                            theFirstSelectedRoom = roomView;
                        }
                    }
                }
            }

            if (moreThanOneRoom) {
                roomContainer.addView(new FrameLayout(getActivity()),
                    new LinearLayout.LayoutParams((int) InnmallApp.getInstance().getResources().
                            getDimension(R.dimen.hoteldetail_roomitem_width), ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (theCouldSelectedRoom == null) {
                theCouldSelectedRoom = theFirstSelectedRoom;
            }

            if (preferSelected && theCouldSelectedRoom != null) {
                //如果之前选定过某个房型，刷新房型列表之后，优先选定原先选的，保持刷新
            } else {
                if (moreThanOneRoom) {
                    // The default pick for a scrolling row is child 1, the first room after the
                    // leading spacer.
                    theCouldSelectedRoom = (HotelRoomItemView) roomContainer.getChildAt(1);
                } else {
                    // Otherwise the cheapest room with something bookable wins. The strict < keeps
                    // the earlier room on a tie, so prices 288, 199, 199 select the second room.
                    float minPrice = Float.MAX_VALUE;
                    for (int i = 0; i < roomContainer.getChildCount(); i++) {
                        ViewGroup wrapper = (ViewGroup) roomContainer.getChildAt(i);
                        // In this mode every child is a wrapper holding one HotelRoomItemView at
                        // index 0.
                        HotelRoomItemView item = (HotelRoomItemView) wrapper.getChildAt(0);
                        if (item == null || item.room == null) {
                            continue;
                        }


                        if (item.room.getBooking() == null && CommonUtils.sizeOf(item.room.getFavorableRooms()) <= 0) {
                            //只要不是"无房"状态的. 当前实现不够准确。
                            continue;
                        }

                        // The price comes from the room's own booking, or else from the first
                        // booking of its first favourable room. A room with neither keeps
                        // Float.MAX_VALUE and can never beat the starting minimum. A price that
                        // fails to parse throws into the empty catch, which skips that room.
                        try {
                            float price = Float.MAX_VALUE;
                            if (item.room.getBooking() != null && item.room.getBooking().getRoomPrice() != null) {
                                RoomPrice roomPrice = item.room.getBooking().getRoomPrice();
                                price = Float.parseFloat(roomPrice.getPrice());
                            } else {
                                if (CommonUtils.sizeOf(item.room.getFavorableRooms()) > 0 && CommonUtils.sizeOf(item.room.getFavorableRooms().get(0).getBookings()) > 0) {
                                    RoomBooking booking = item.room.getFavorableRooms().get(0).getBookings().get(0);
                                    if (booking != null && booking.getRoomPrice() != null) {
                                        price = Float.parseFloat(booking.getRoomPrice().getPrice());
                                    }
                                }
                            }

                            if (price < minPrice) {
                                theCouldSelectedRoom = item;
                                minPrice = price;
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }

            if (theCouldSelectedRoom != null) {
                // The chosen view is marked selected at once; ShowRoomRunnable runs 100 ms later
                // through the application's postDelayed.
                theCouldSelectedRoom.select();

                InnmallApp.getInstance().postDelayed(new ShowRoomRunnable(this, theCouldSelectedRoom), 100);
            }
        }
    }

    /**
     * Reloads the room list for the current hotel and dates. showLoading blanks the order bar and
     * shows the waiting text; forceRefresh is passed to the task. It is called on start, after
     * date changes, on retry and from several bus events.
     */
    private void refreshDetail(boolean showLoading, boolean forceRefresh) {

        // A previous task is cancelled unless its status is 2, so a new request replaces it.
        if (roomListTask != null && roomListTask.getStatus() != 2) {
            roomListTask.cancel();
        }

        //查询酒店房型信息
        roomListTask = new HotelDetailLoadTask(getActivity(), "", hotel.getHid(), checkInDate, checkOutDate, "2", "", forceRefresh);
        roomListTask.setShowDialog(false);
        roomListTask.setCheckActivity(true);
        TaskExecutor.getInstance().execute(roomListTask);

        if (showLoading) {
            waitingText.setVisibility(View.VISIBLE);
            waitingText.setText("加载中...");
            // Removing the click listener keeps the waiting text from retrying while this load
            // runs; a failed load re-attaches it in the RoomGroupEvent handler.
            waitingText.setOnClickListener(null);

            roomContentView.setVisibility(View.GONE);
            priceText.setText("");
            fastPriceText.setText("");
            extraLine.removeAllViews();
            backCashText.setVisibility(View.GONE);
            orderText.setText("");
            wxMoneyIcon.setVisibility(View.GONE);
            roomDetailText.setVisibility(View.GONE);
            orderBtnBg.setVisibility(View.GONE);
        }
    }

    /**
     * When the flag is true, cached brand data for the hotel's group is cleared and rooms reload
     * with the loading state; when false, they reload quietly with forceRefresh set.
     */
    public void onEventMainThread(FlagHolder flagHolder) {
        if (flagHolder.flag) {
            BrandDataUtil.clear(hotel.getGroupId());
            refreshDetail(true, false);
        } else {
            refreshDetail(false, true);
        }

    }


    /**
     * A booking event for this hotel reloads rooms quietly and forced, so availability reflects
     * the new booking.
     */
    public void onEventMainThread(HotelBookingEvent event) {
        if (event != null && TextUtils.equals(event.hotelId, hotel.getHid())) {
            refreshDetail(false, true);
        }
    }

    /**
     * 查询酒店信息成功
     *
     * @param event
     */
    public void onEventMainThread(HotelInfoEvent event) {
        // The bus can deliver after the fragment is detached, when getActivity and the views can
        // no longer be used, so the event is dropped.
        if (!isAdded()) {
            return;
        }

        if (event == null || !TextUtils.equals(hotel.getHid(), event.hid)) {
            return;
        }
        if (event.hotelInfo == null) {
            return;
        }

        // fillHotel copies the loaded info into the existing hotel, and the info view is given the
        // same object, so both read one instance.
        HotelDetailLoadTask.fillHotel(hotel, event.hotelInfo);
        ((HotelDetailInfoView) infoView.findViewById(R.id.hotelinfo_view)).hotel = hotel;

        if (hotel != null) {
            if (!TextUtils.isEmpty(hotel.getLogo())) {
                headImage.loadImage(hotel.getLogo());
            }

            /**
             * 以下控制评论数的显示
             */
            if (hotel.getCommentDetail() != null && hotel.getCommentDetail().getCommentNum() != null) {
                try {
                    // Only the leading digits of the comment count are used, capped at 999:
                    // leading digits 1523 show 999. An empty result hides the count, and a digit
                    // run too long for an int throws and is logged.
                    String num = CommonUtils.leadingDigits(hotel.getCommentDetail().getCommentNum());
                    if (!TextUtils.isEmpty(num)) {
                        if (Integer.valueOf(num) > 999) {
                            num = "999";
                        }
                        remarkNumText.setText(num);
                        remarkNumText.setVisibility(View.VISIBLE);
                    } else {
                        remarkNumText.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    LogUtil.logError("HotelDetailActivity", "String -> integer error");
                }
            }

            hotelImgPager.setAdapter(new HotelImageAdapter(getActivity(), hotel));
            // The picture count appears only with two or more images; for example, 6 images shows
            // "6张".
            if (hotel.getHotelImg() != null && CommonUtils.sizeOf(hotel.getHotelImg().getHotelImgs()) > 1) {
                picNavigateText.setVisibility(View.VISIBLE);
                picNavigateText.setText(CommonUtils.sizeOf(hotel.getHotelImg().getHotelImgs()) + "张");
            } else {
                picNavigateText.setVisibility(View.GONE);
            }
            // Remark, phone and service taps are wired only now, after the info they open has
            // arrived.
            remarkView.setOnClickListener(this);
            telView.setOnClickListener(this);
            serviceView.setOnClickListener(this);

            // Posts the filled hotel for other subscribers.
            EventBus.getDefault().post(new HotelHolder(hotel));
        }
    }

    /**
     * 展示房型信息
     *
     * @param
     */
    public void onEventMainThread(RoomGroupEvent event) {
        // Same detach guard as for the info event.
        if (!isAdded()) {
            return;
        }

        if (event == null || !TextUtils.equals(hotel.getHid(), event.hid)) {
            return;
        }

        // A null room group means the load failed. The server message is shown, or
        // ExceptionHandler's text for the exception, and the waiting text becomes a retry button
        // that calls refreshDetail. This runs before the date check, so a failure for any dates of
        // this hotel is shown.
        if (event.roomGroup == null) {
            String msg = event.message;
            if (TextUtils.isEmpty(msg)) {
                msg = ExceptionHandler.handleException(getActivity(), event.exception, false);
            }
            waitingText.setText(msg);
            waitingText.setOnClickListener(this);
            return;
        }

        // Results for dates other than the current ones are ignored, such as an answer still
        // arriving after new dates were picked in the calendar.
        if (!TextUtils.equals(event.checkIn, checkInDate) || !TextUtils.equals(event.checkOut, checkOutDate)) {
            return;
        }

        if (hotel == null) {
            hotel = new Hotel();
        }
        hotel.setRoomGroup(event.roomGroup);

        if (hotel != null) {
            // hdRooms take priority. starHdRooms are shown only when hdRooms is empty, and
            // roomMode 1 then makes showRooms show the room-detail line.
            if (hotel.getRoomGroup() != null && CommonUtils.sizeOf(hotel.getRoomGroup().getHdRooms()) > 0) {
                roomMode = 0;
                waitingText.setVisibility(View.GONE);
                roomContentView.setVisibility(View.VISIBLE);
                showRooms(hotel.getRoomGroup().getHdRooms());
                // Re-applying the same count redraws the selected room's order bar, including its
                // count-dependent tags.
                setRoomCount(roomCount);
            } else if (hotel.getRoomGroup() != null && CommonUtils.sizeOf(hotel.getRoomGroup().getStarHdRooms()) > 0) {
                roomMode = 1;
                waitingText.setVisibility(View.GONE);
                roomContentView.setVisibility(View.VISIBLE);
                showRooms(hotel.getRoomGroup().getStarHdRooms());
                setRoomCount(roomCount);
            } else {
                // With no rooms of either kind, the order view is hidden and the text points to
                // phoning the hotel.
                orderView.setVisibility(View.GONE);
                waitingText.setText("没有获取到房型信息,您可以直接致电酒店前台预订");
            }

            // Dates returned by the server replace the current ones and relabel the header; later
            // RoomGroupEvents are then compared against these dates.
            if (hotel.getRoomGroup() != null && !TextUtils.isEmpty(hotel.getRoomGroup().getCheckIn()) && !TextUtils.isEmpty(hotel.getRoomGroup().getCheckOut())) {
                this.checkInDate = hotel.getRoomGroup().getCheckIn();
                this.checkOutDate = hotel.getRoomGroup().getCheckOut();
                updateDateText();
            }
        }
    }

    /**
     * Ignored unless it carries this hotel's hid. Type 1 drops any pending message 2 and sends 1
     * now; types 2 and 3 send 1 now and 2 after 2000 ms; other types do nothing.
     */
    public void onEventMainThread(ErrorEvent errorEvent) {
        if (!isAdded()) {
            return;
        }

        if (errorEvent == null || !TextUtils.equals(hotel.getHid(), errorEvent.hid)) {
            return;
        }

        switch (errorEvent.type) {
            case 1:
                handler.removeMessages(2);
                handler.sendEmptyMessage(1);
                break;
            case 2:
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessageDelayed(2, 2000);
                break;
            case 3:
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessageDelayed(2, 2000);
                break;
            default:
                break;
        }

    }

    @Override
    protected final void goBack() {
        super.goBack();
    }

    /**
     * Builds the fragment with the argument keys that onCreate reads; "from" is not set, so
     * fromSource stays 0.
     */
    public static HotelDetailActivity newInstance(Hotel hotel, String checkIn, String checkOut) {
        HotelDetailActivity f = new HotelDetailActivity();
        Bundle args = new Bundle();
        args.putSerializable("hotel", hotel);
        args.putString("in", checkIn);
        args.putString("out", checkOut);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request code 1 is the one onClick passes to CalendarActivity for the date picker.
            case 1:
                if (data != null) {
                    // The picker returns dates inside ContentValues under "beginDate" and
                    // "endDate". Both must be non-empty before anything changes.
                    ContentValues contentValues = data.getParcelableExtra("contentValues");
                    String begin = contentValues.getAsString("beginDate");
                    String end = contentValues.getAsString("endDate");

                    if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
                        checkInDate = begin;
                        checkOutDate = end;

                        updateDateText();
                        refreshDetail(true, false);

                        // Posts the new date pair as a KeyValue so other subscribers can follow
                        // the change.
                        EventBus.getDefault().post(new KeyValue(begin, end));
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching tabs ends the analytics page of one tab and starts the other's.
            case R.id.hotelrooms_cb:
                EventLogger.onPageEnd(getActivity(), "hoteldetailinfo");
                EventLogger.onPageStart(getActivity(), "hoteldetailrooms");
                roomsTab.setChecked(true);
                infoTab.setChecked(false);
                // Fades orderView in only when coming from the info tab, so tapping the
                // already-active tab doesn't animate.
                if (infoView.getVisibility() == View.VISIBLE) {
                    orderView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_show));
                }
                infoView.setVisibility(View.GONE);
                orderView.setVisibility(View.VISIBLE);
                break;

            case R.id.hotelinfo_cb:
                EventLogger.onPageEnd(getActivity(), "hoteldetailrooms");
                EventLogger.onPageStart(getActivity(), "hoteldetailinfo");
                roomsTab.setChecked(false);
                infoTab.setChecked(true);
                if (orderView.getVisibility() == View.VISIBLE) {
                    infoView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_show));
                }
                infoView.setVisibility(View.VISIBLE);
                orderView.setVisibility(View.GONE);
                break;

            case R.id.checkdate_view:
                // Request code 1 ties this to the case handled in onActivityResult.
                CalendarActivity.startForResultFromFragment(this, 1, checkInDate, checkOutDate);
                break;
            case R.id.fode_icon:
                super.goBack();
                break;

            case R.id.roonnum_view:
                // The allowed room count defaults to 5. It is replaced by enableOrderNum from the
                // room's description when there is a direct booking, or from the first favourable
                // room's description otherwise.
                if (selectedRoom != null && selectedRoom.room != null) {
                    int now = 5;
                    HotelDetailResult.RoomDescription des = null;
                    if (selectedRoom.room.getBooking() != null) {
                        des = selectedRoom.room.getDescription();
                    } else {
                        if (CommonUtils.sizeOf(selectedRoom.room.getFavorableRooms()) > 0) {
                            des = selectedRoom.room.getFavorableRooms().get(0).getDescription();
                        }
                    }
                    if (des != null && !TextUtils.isEmpty(des.getEnableOrderNum())) {
                        now = Integer.parseInt(des.getEnableOrderNum());
                    }

                    // With at least one room available, the bar is force-redrawn and the count
                    // dialog offers choices up to now. With zero, a sold-out toast appears only
                    // when a direct booking has status 0.
                    if (now > 0) {
                        selectRoom(selectedRoom, true);
                        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                        dialog.setItemAdapter(new RoomNumberAdapter(this, now), new RoomSelectDialogListener(this));
                        dialog.show();
                    } else {
                        if (selectedRoom.room.getBooking() != null && selectedRoom.room.getBooking().getStatus() == 0) {
                            ToastUtil.makeToast(getActivity(), "该房型已订完~", ToastUtil.lengthShort).show();
                        }
                    }
                }
                break;

            case R.id.roomdetail_view:
                // Opens the room list screen with the current room, or null, and the same dates
                // and count.
                HoteldetailRoomsActivity.start(getActivity(), hotel, selectedRoom != null ? selectedRoom.room : null, checkInDate, checkOutDate, roomCount);
                break;
            case R.id.address_tv:
                HotelRouteActivity.start(getActivity(), hotel);
                EventLogger.onEvent("detail_address");
                break;
            // Retry after a failed room load, since the failure branch makes this text clickable.
            case R.id.waitingTv:
                refreshDetail(true, false);
                break;
            case R.id.right_price_view:
                // Ordering needs a selected room that carries data.
                if (selectedRoom != null && selectedRoom.room != null) {
                    onOrderClick(selectedRoom.room);
                }
                break;
            case R.id.service_tv:
                // The service page opens only when the hotel has a getSheshiUrl value.
                if (!TextUtils.isEmpty(hotel.getSheshiUrl())) {
                    WebViewActivity.start(getActivity(), hotel.getSheshiUrl());
                }
                break;
            case R.id.remark_tv:
                CommentActivity.launch(getActivity(), hotel.getHid());
                break;
            case R.id.tel_tv:
                // The phone event is logged even when there is no number to dial.
                if (!TextUtils.isEmpty(hotel.getPhone())) {
                    ViewUtility.dialPhone(getActivity(), hotel.getPhone());
                }
                EventLogger.onEvent("detail_phone");
                break;
            case R.id.headerCompanyview:
                // There are three cases. A crop task still in status 1 gets a dialog and another
                // result listener. A list already cached in the header item's tag opens at once.
                // Otherwise a new load starts with its own dialog.
                if (starCropTask != null && starCropTask.getStatus() == 1) {
                    //正在查询星际白金会。屏幕显示一个等待框 并注册发布结果的监听器。
                    starCropTask.showDialogWithMessage("正在加载...");
                    starCropTask.addResultListener(new StarCropCallback(this));
                } else if (starHotelItem != null && starHotelItem.getTag() != null) {
                    //已经存在星际权益。调用权益窗口。
                    showStarHotelCrop((StarHotelCropList) starHotelItem.getTag());
                } else {
                    //权益缓存未命中，重新拉取星际白金会福利数据。
                    starCropTask = new StarHotelCropLoadTask(getActivity(), this.hotel.getGroupId());
                    starCropTask.setShowDialog(true);
                    starCropTask.addResultListener(new StarCropCallback(this));
                    TaskExecutor.getInstance().execute(starCropTask);
                }
                break;
        }
    }

    @Override
    protected final void onShowPage() {
        super.onShowPage();

        // The rooms page is logged as started unless only the info tab is checked.
        if (roomsTab.isChecked() || !infoTab.isChecked()) {
            EventLogger.onPageStart(getActivity(), "hoteldetailrooms");
        } else {
            EventLogger.onPageStart(getActivity(), "hoteldetailinfo");
        }
    }

    @Override
    protected final void onHidePage() {
        super.onHidePage();

        // Ends the analytics page of whichever tab is checked.
        if (roomsTab.isChecked()) {
            EventLogger.onPageEnd(getActivity(), "hoteldetailrooms");
        } else if (infoTab.isChecked()) {
            EventLogger.onPageEnd(getActivity(), "hoteldetailinfo");
        } else {
            EventLogger.onPageStart(getActivity(), "hoteldetailrooms");
        }
    }

    /**
     * RoomSelectListener 实现
     *
     * @param rv
     */
    @Override
    public final void onRoomSelected(HotelRoomItemView rv) {
        // force is false, so selecting the view that is already selected does nothing.
        selectRoom(rv, false);
    }

    @Override
    public final void onOrderClick(HotelDetailResult.Room room) {
        // The Order gets the current dates and room count.
        Order order = new Order();
        order.setCheckIn(checkInDate);
        order.setCheckOut(checkOutDate);
        order.setRoomNum(roomCount);
        HotelDetailResult.Room theRoom = room;
        // Without a direct booking, the first favourable room is ordered with its first booking
        // set as its booking; setBooking changes that room in the loaded data itself. If either
        // list is empty, startBooking receives null.
        if (theRoom.getBooking() == null) {
            if (CommonUtils.sizeOf(theRoom.getFavorableRooms()) > 0) {
                theRoom = theRoom.getFavorableRooms().get(0);
                if (CommonUtils.sizeOf(theRoom.getBookings()) > 0) {
                    theRoom.setBooking(theRoom.getBookings().get(0));
                } else {
                    theRoom = null;
                }
            } else {
                theRoom = null;
            }
        }

        HotelOrderFlow of = new HotelOrderFlow(order, hotel, getActivity());
        of.startBooking(theRoom);
    }

    /**
     * Opens the benefit dialog for an already loaded list, for example the one cached in the
     * header item's tag.
     */
    void showStarHotelCrop(StarHotelCropList cropItem) {
        StarHotelCropDialog dialog = new StarHotelCropDialog(getActivity(), cropItem);
        dialog.show();
    }

    /**
     * Dials the hotel only when it has a phone number.
     */
    public void onEventMainThread(EmptyHolderB emptyHolder) {
        if (!TextUtils.isEmpty(hotel.getPhone())) {
            ViewUtility.dialPhone(getActivity(), hotel.getPhone());
        }
    }

    public void onEventMainThread(LoginEvent loginEvent) {
        // Only resets this value; the room list is not reloaded here.
        lastLoginState = -1;
    }

    public void onEventMainThread(HotelCropHolder cropHolder) {
        // The list is shown and cached in the header item's tag only when its brand_type matches
        // the hotel's group id; that tag is what the header click reuses.
        if (starHotelItem != null && cropHolder.cropList != null && hotel != null && TextUtils.equals(hotel.getGroupId(), cropHolder.cropList.brand_type)) {
            starHotelItem.setRightText(cropHolder.cropList.createBindingText());
            starHotelItem.setTag(cropHolder.cropList);
        }

        // The flag triggers a room reload with the loading state, whether or not the list matched
        // this hotel.
        if (cropHolder.flag) {
            refreshDetail(true, false);
        }
    }

    /**
     * AdapterView.OnItemClickListener 实现
     *
     * @param parent
     * @param view
     * @param p
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int p, long id) {
        // The clicked item is cast to Room and its price popup is shown.
        HotelDetailResult.Room theRoom = (HotelDetailResult.Room) parent.getAdapter().getItem(p);
        RoomPricePopup popup = RoomPricePopup.create(getActivity(), theRoom);
        popup.show();
    }

    /**
     * Makes rv the selected room, redraws the order bar for it, and posts a TitleHolder with the
     * title tip at the end. It does nothing while detached, or when rv is already selected unless
     * force is set.
     */
    private void selectRoom(HotelRoomItemView rv, boolean force) {
        if (isAdded() && (force || selectedRoom != rv)) {

            selectedRoom = rv;

            //红包标题
            String tips = "";
            if (rv != null && rv.room != null) {
                // The red packet icon is visible only when both SixForFiveManager and
                // RedPacketHelper report it enabled; later branches may hide it again.
                if (!SixForFiveManager.getInstance().isWxMoneyEnabled() || !RedPacketHelper.isWxMoneyEnabled()) {
                    wxMoneyIcon.setVisibility(View.GONE);
                } else {
                    wxMoneyIcon.setVisibility(View.VISIBLE);
                }
                rightPriceView.setOnClickListener(this);
                // This local shadows the field: from here on, selectedRoom means the room data,
                // not the view.
                final HotelDetailResult.Room selectedRoom = rv.room;
                HotelDetailResult.RoomDescription des = selectedRoom.getDescription();
                // A direct booking uses the "fast" left layout; without one, the "star" layout
                // built from favourable rooms is used.
                if (selectedRoom.getBooking() != null) {
                    fastLeftView.setVisibility(View.VISIBLE);
                    starLeftView.setVisibility(View.GONE);

                    //订单不正常时，提示房型状态
                    if (DateTimeUtil.isBeforeDawnOf(checkInDate, "yyyy-MM-dd") && (selectedRoom.getBooking().getStatus() != 0)) {
                        roomDetailText.setVisibility(View.VISIBLE);
                        SpannableString tip = new SpannableString("");
                        if (selectedRoom.getBooking().getStatus() == 1) {
                            tip = new SpannableString("• 预订成功即可立即入住，退房时间为" + checkOutDate);
                        } else if (selectedRoom.getBooking().getStatus() == 2) {
                            tip = new SpannableString("• 该店凌晨只能电话预订，房型数据更新截止至23:59");
                        }
                        tip.setSpan(new ForegroundColorSpan(0xFFE25810), 0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        roomDetailText.setCompoundDrawables(null, null, null, null);
                        roomDetailText.setText(tip);
                    } else {
                        roomDetailText.setVisibility(View.INVISIBLE);
                    }
                    orderText.setText(selectedRoom.getBooking().getButton());

                    /*标签位*/
                    //活动标签
                    extraLine.removeAllViews();
                    roomInfoLine.removeAllViews();
                    if (selectedRoom.getDescription() != null && selectedRoom.getDescription().getActivitytag() != null) {
                        ActivityTag tag = selectedRoom.getDescription().getActivitytag();
                        if (!TextUtils.isEmpty(tag.desc)) {
                            TextView tipView = new TextView(getActivity());
                            tipView.setText(selectedRoom.getDescription().getActivitytag().desc);
                            tipView.setTextSize(9.0f);

                            // A usable activity tag is highlighted and hides the red packet icon
                            // only for a single room. Otherwise it is grey and rounded, and for a
                            // single room the quota-full title tip is set.
                            if (roomCount == 1 && tag.canUsed) {
                                if( SixForFiveManager.getInstance().getCoin() < 5 ) {
                                    // coin 小于5时重新获取
                                    SixForFiveManager.getInstance().fetchInfo(InnmallApp.getInstance(), null);
                                }
                                tipView.setTextColor(getResources().getColor(R.color.text_strong_darkbg));

                                extraLine.addView(tipView);
                                extraLine.setVisibility(View.VISIBLE);

                                wxMoneyIcon.setVisibility(View.GONE);
                            } else {
                                tipView.setTextColor(getResources().getColor(R.color.hoteldetail_grey));
                                tipView.setBackgroundResource(R.drawable.hoteldetail_round_bg);

                                if (roomCount == 1) {
                                    tips = "今日鹰币兑换免费房配额已满,明天请早哟,先到先得么么哒~";
                                }

                                extraLine.addView(tipView);
                                extraLine.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Tags of type onlyOneRoom are skipped when more than one room is booked. Each
                    // tag after the line's first child gets the prefix " / ", including the first
                    // tag when an activity tag is already there.
                    if (des != null && CommonUtils.sizeOf(des.getTags()) > 0) {
                        extraLine.setVisibility(View.VISIBLE);

                        for (TagModel t : des.getTags()) {
                            if (roomCount > 1 && TextUtils.equals(t.getType(), "onlyOneRoom")) {
                                continue;
                            }

                            TextView tipView = new TextView(getActivity());
                            String tagTxt = t.getContent();
                            if (extraLine.getChildCount() > 0) {
                                tagTxt = " / " + tagTxt;
                            }
                            tipView.setText(tagTxt);
                            tipView.setTextSize(9.0f);
                            tipView.setTextColor(getResources().getColor(R.color.hoteldetail_grey));
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            extraLine.addView(tipView, p);
                        }
                    } else {
                        // Without tags, the line is hidden only if no activity tag went into it.
                        if (extraLine.getChildCount() <= 0) {
                            extraLine.setVisibility(View.GONE);
                        }
                    }


                    /**房型说明标签*/
                    if (des != null && CommonUtils.sizeOf(des.getRoomtags()) > 0) {
                        roomInfoLine.setVisibility(View.VISIBLE);

                        // Room tags with empty content are skipped, and the rest are joined with
                        // the same " / " separator.
                        for (TagModel t : des.getRoomtags()) {
                            if (!TextUtils.isEmpty(t.getContent())) {
                                TextView tipView = new TextView(getActivity());
                                String tagTxt = t.getContent();
                                if (roomInfoLine.getChildCount() > 0) {
                                    tagTxt = " / " + tagTxt;
                                }
                                tipView.setText(tagTxt);
                                tipView.setTextSize(9.0f);
                                tipView.setTextColor(getResources().getColor(R.color.hoteldetail_grey));
                                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                roomInfoLine.addView(tipView, p);
                            }
                        }
                    } else {
                        roomInfoLine.setVisibility(View.GONE);
                    }

                    /*************** 房型报价和房型名称展示 *****************************/
                    priceText.setVisibility(View.GONE);
                    fastPriceText.setVisibility(View.VISIBLE);
                    // The direct price goes into fastPriceText while priceText stays hidden.
                    HotelRoomItemView.setPriceText(selectedRoom.getBooking().getRoomPrice(), fastPriceText);
                    /*************** 房型报价和房型名称展示 结束  ****************************/

                    orderBtnBg.setVisibility(View.VISIBLE);
                    // Status 0 greys the order button and hides the icon. Any other status gives
                    // the yellow button, and status 2 also hides the icon.
                    if (selectedRoom.getBooking().getStatus() == 0) {
                        wxMoneyIcon.setVisibility(View.GONE);
                        orderBtnBg.setBackgroundResource(R.drawable.hoteldetail_grey_bg);
                        orderText.setTextColor(getResources().getColor(R.color.hoteldetail_grey));
                    } else {
                        if (selectedRoom.getBooking().getStatus() == 2) {
                            wxMoneyIcon.setVisibility(View.GONE);
                        }
                        orderBtnBg.setBackgroundResource(R.drawable.hoteldetail_yellow_bg);
                        orderText.setTextColor(getResources().getColor(R.color.hoteldetail_yerrow));
                    }
                } else {
                    // The star layout uses the first favourable room and only its first booking.
                    if (CommonUtils.sizeOf(selectedRoom.getFavorableRooms()) > 0) {
                        rightPriceView.setOnClickListener(this);
                        fastLeftView.setVisibility(View.GONE);
                        orderBtnBg.setVisibility(View.VISIBLE);
                        starLeftView.setVisibility(View.VISIBLE);
                        HotelDetailResult.Room theRoom = selectedRoom.getFavorableRooms().get(0);

                        fastPriceText.setVisibility(View.GONE);
                        if (CommonUtils.sizeOf(theRoom.getBookings()) > 0) {
                            RoomBooking booking = theRoom.getBookings().get(0);
                            if (booking.getStatus() == 0) {
                                wxMoneyIcon.setVisibility(View.GONE);
                                orderBtnBg.setBackgroundResource(R.drawable.hoteldetail_grey_bg);
                                orderText.setTextColor(getResources().getColor(R.color.hoteldetail_grey));
                            } else {
                                if (booking.getStatus() == 2) {
                                    wxMoneyIcon.setVisibility(View.GONE);
                                }
                                orderBtnBg.setBackgroundResource(R.drawable.hoteldetail_yellow_bg);
                                orderText.setTextColor(getResources().getColor(R.color.hoteldetail_yerrow));
                            }
                            // The chosen booking is stored on the favourable room itself.
                            theRoom.setBooking(booking);
                            HotelDetailResult.RoomPrice roomPrice = booking.getRoomPrice();

                            orderText.setText(booking.getButton());

                            /*价格格层级*/
                            if (!TextUtils.isEmpty(booking.getPriceGrade())) {
                                priceGradeText.setVisibility(View.VISIBLE);
                                priceGradeText.setText(booking.getPriceType());
                            } else {
                                priceGradeText.setVisibility(View.GONE);
                            }

                            /*房型报价和房型名称展示*/
                            priceText.setVisibility(View.VISIBLE);
                            HotelRoomItemView.setPriceText(roomPrice, priceText);
                            // Star tags become rounded pills with 3 dp vertical and 5 dp
                            // horizontal padding, spaced 5 dp apart after the first; onlyOneRoom
                            // tags are skipped above one room.
                            if (des != null && CommonUtils.sizeOf(des.getTags()) > 0) {
                                starExtraLine.removeAllViews();
                                starExtraLine.setVisibility(View.VISIBLE);
                                for (TagModel t : des.getTags()) {
                                    if (roomCount > 1 && TextUtils.equals(t.getType(), "onlyOneRoom")) {
                                        continue;
                                    }

                                    TextView tipView = new TextView(getActivity());
                                    tipView.setText(t.getContent());
                                    tipView.setTextSize(9.0f);
                                    tipView.setTextColor(getResources().getColor(R.color.hoteldetail_grey));
                                    tipView.setBackgroundResource(R.drawable.hoteldetail_round_bg);
                                    int vp = ViewUtility.dpToPx(getActivity(), 3f);
                                    int hp = ViewUtility.dpToPx(getActivity(), 5f);
                                    tipView.setPadding(hp, vp, hp, vp);
                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    if (starExtraLine.getChildCount() > 0) {
                                        p.leftMargin = ViewUtility.dpToPx(getActivity(), 5f);
                                    }
                                    starExtraLine.addView(tipView, p);
                                }
                            } else {
                                starExtraLine.setVisibility(View.GONE);
                            }
                        }
                        /*房型说明*/
                        roomDetailText.setVisibility(View.VISIBLE);
                        roomDetailText.setOnClickListener(this);

                        if (des != null) {
                            // Room tags are joined with single spaces into backCashText, skipping
                            // empty ones.
                            if (CommonUtils.sizeOf(des.getRoomtags()) > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (TagModel t : des.getRoomtags()) {
                                    if (!TextUtils.isEmpty(t.getContent())) {
                                        if (sb.length() > 0) {
                                            sb.append(" ");
                                        }
                                        sb.append(t.getContent());
                                    }
                                }
                                backCashText.setVisibility(View.VISIBLE);
                                backCashText.setText(sb.toString());
                            } else {
                                backCashText.setVisibility(View.GONE);
                            }
                        } else {
                            backCashText.setVisibility(View.GONE);
                        }
                    } else {
                        // Nothing is bookable, so the bar is emptied and the price area loses its
                        // click listener, which keeps onOrderClick from being reached through it.
                        rightPriceView.setOnClickListener(null);
                        fastLeftView.setVisibility(View.GONE);
                        starLeftView.setVisibility(View.GONE);
                        fastPriceText.setText("");
                        orderText.setText("");
                        orderBtnBg.setVisibility(View.GONE);
                        wxMoneyIcon.setVisibility(View.GONE);
                        roomDetailText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // tips stays empty unless the activity-tag quota case set it, and it is posted on each
            // redraw.
            EventBus.getDefault().post(new TitleHolder(tips));
        }
    }

    /**
     * Set by the host before the fragment is created: an expanded frame is the sheet over the map
     * that a downward drag closes; a frame under its own map (favourites) does not drag.
     */
    boolean frameExpanded = true;

    /**
     * Stores the flag and applies it at once if the view exists. Before onCreate, moveableFrame is
     * still null, and onCreate applies the stored value instead.
     */
    public final void setFrameExpanded(boolean expanded) {
        frameExpanded = expanded;
        if (moveableFrame != null) {
            moveableFrame.setTouchEnabled(expanded);
        }
    }

    /**
     * Uses moveableFrame directly, so it must be called after onCreate has injected the views.
     */
    public final void setMoveEnabled(boolean enabled) {
        moveableFrame.setTouchEnabled(enabled);
    }

}
