/*
 * Shows a home-screen notice card about the user's orders and routes taps on it. setNotice
 * rebuilds the child views from notice.show.showContent. Value 1 shows the first of several orders
 * with a count badge, value 2 shows a single order, and values 0 and 3 clear the card. onClick
 * acts on the same value, opening order screens or a nearby hotel search. When the user is not
 * logged in, onClick stores pendingTarget and launches login, and the LoginEvent handler finishes
 * the navigation. LoginEvent and TokenHolder events arrive through EventBus only while the view is
 * attached to a window.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data2.TokenHolder;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.order.OrderListActivity;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.view.HotelSearchActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.LoginEvent;
import com.selvavik.hotel.view.PhoneLoginCommitActivity;
import com.selvavik.hotel.view.R;

import de.greenrobot.event.EventBus;

public class MainNoticeView extends RelativeLayout implements View.OnClickListener {
    /**
     * Holds "order" or "orders" while a login started from onClick is pending; it is cleared after
     * any LoginEvent.
     */
    String pendingTarget;

    /**
     * EventBus delivers this on the main thread. A failed login drops the pending navigation,
     * since pendingTarget is reset either way.
     */
    public void onEventMainThread(LoginEvent e) {
        if (e.success) {
            if (TextUtils.equals(pendingTarget, "order")) {
                openOrderDetail();
            } else if (TextUtils.equals(pendingTarget, "orders")) {
                OrderListActivity.start(getContext());
            }
        }
        pendingTarget = "";
    }

    public MainNoticeView(Context context) {
        super(context);
    }

    public MainNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    MainNotice notice;
    int contentType = 1;
    /**
     * setNotice cancels messages with what 1 on this handler whenever the notice changes.
     */
    Handler handler = new NoticeHandler(this);

    /**
     * Converts a date written as yyyy.MM.dd into the month-day display pattern. Empty input or any
     * parse failure gives an empty string, so the label still shows its prefix.
     */
    private static String formatCheckInDate(String checkInDesc) {
        try {
            if (!TextUtils.isEmpty(checkInDesc)) {
                return DateTimeUtil.formatDate(DateTimeUtil.parseDate(checkInDesc,
                        "yyyy.MM.dd"), "MM\u6708dd\u65e5");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * A 600 ms fade from transparent to opaque, applied to each newly added card.
     */
    private static Animation createFadeInAnimation() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(600);
        return animation;
    }

    public final void setNotice(MainNotice notice) {
        // Skipped only when the current notice is non-null and equal to the new one, so repeated
        // equal data does not rebuild or re-animate the card.
        if (this.notice == null || !this.notice.equals(notice)) {
            this.handler.removeMessages(1);
            this.notice = notice;
            // A null notice, or one without show, clears the card and stops here.
            if (this.notice == null || this.notice.show == null) {
                removeAllViews();
                return;
            }
            switch (this.notice.show.showContent) {
                case 0:
                    removeAllViews();
                    break;
                case 1:
                    removeAllViews();
                    if ((this.notice != null) && (this.notice.show != null)) {
                        // For several orders the card shows manyOrder.oneOrder, plus a round badge
                        // with the count when the count is over 1.
                        MainNotice.ManyOrder order = this.notice.show.manyOrder;
                        if (order != null) {
                            Order prevOrder = order.oneOrder;
                            // Inflated without a parent, then added with match-parent size so it
                            // fills this layout.
                            View layView = LayoutInflater.from(getContext()).inflate(R.layout.main_notice_order_view, null);
                            RemoteImageView logoImg = (RemoteImageView) layView.findViewById(R.id.hotel_head_img);
                            ImageView countImg = (ImageView) layView.findViewById(R.id.hotel_order_round_img);
                            layView.findViewById(R.id.hotel_order_check_in);
                            TextView nameTxt = (TextView) layView.findViewById(R.id.hotelname_tv);
                            TextView dateTxt = (TextView) layView.findViewById(R.id.date_tv);
                            logoImg.loadImage(this.notice.show.hotelLogoUrl);
                            nameTxt.setText(prevOrder.getHotelName());
                            dateTxt.setText("入住日期: " + formatCheckInDate(prevOrder.getCheckInDesc()));
                            if (order.count > 1) {
                                countImg.setVisibility(View.VISIBLE);
                                // The badge text is white (-1 is 0xFFFFFFFF), drawn on a round
                                // shape in inn_round_background_color.
                                countImg.setImageDrawable(TextDrawable.builder().withBorder().typeface(Typeface.DEFAULT)
                                        .fontSize(getResources().getDimensionPixelSize(R.dimen.inn_funnel_num_size))
                                        .textColor(-1).bold().shape()
                                        .buildRound(String.valueOf(order.count),
                                                getResources().getColor(R.color.inn_round_background_color)));
                            } else {
                                countImg.setVisibility(View.GONE);
                            }
                            addView(layView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layView.startAnimation(createFadeInAnimation());
                        }
                    }

                    // The listener is set even when no order card was added, so a tap still
                    // reaches onClick.
                    setOnClickListener(this);
                    break;
                case 2:
                    removeAllViews();
                    if ((this.notice != null) && (this.notice.show != null)) {
                        Order prevOrder = this.notice.show.oneOrder;
                        if (prevOrder != null) {
                            View layView = LayoutInflater.from(getContext()).inflate(R.layout.main_notice_order_view, null);
                            RemoteImageView logoImg = (RemoteImageView) layView.findViewById(R.id.hotel_head_img);
                            ImageView countImg = (ImageView) layView.findViewById(R.id.hotel_order_round_img);
                            layView.findViewById(R.id.hotel_order_check_in);
                            TextView nameTxt = (TextView) layView.findViewById(R.id.hotelname_tv);
                            TextView dateTxt = (TextView) layView.findViewById(R.id.date_tv);
                            logoImg.loadImage(this.notice.show.hotelLogoUrl);
                            nameTxt.setText(prevOrder.getHotelName());
                            dateTxt.setText("入住日期: " + formatCheckInDate(prevOrder.getCheckInDesc()));
                            countImg.setVisibility(View.GONE);
                            addView(layView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layView.startAnimation(createFadeInAnimation());
                        }
                    }
                    setOnClickListener(this);
                    break;
                case 3:
                    removeAllViews();
                    break;
            }
        }
    }

    /**
     * When the event token equals the id of the single displayed order, that order's status
     * description is set to cancelled and the card is removed. Other content types are left as
     * they are.
     */
    public void onEventMainThread(TokenHolder evt) {
        String id = evt.token;
        if ((this.notice != null) && (this.notice.show != null) && (this.notice.show.showContent == 2) && (this.notice.show.oneOrder != null)) {
            if (TextUtils.equals(this.notice.show.oneOrder.getOrderId(), id)) {
                this.notice.show.oneOrder.setStatusDesc("已取消");
                removeAllViews();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if ((this.notice != null) && (this.notice.show != null)) {
            switch (this.notice.show.showContent) {
                case 1:
                    // Logged-in users go straight to the order list. Otherwise the target is
                    // remembered and completed by onEventMainThread(LoginEvent) after login.
                    if (AppConstants.isLoggedIn()) {
                        OrderListActivity.start(getContext());
                    } else {
                        this.pendingTarget = "orders";
                        PhoneLoginCommitActivity.launch(getContext());
                    }
                    return;
                case 2:
                    if (AppConstants.isLoggedIn()) {
                        openOrderDetail();
                    } else {
                        this.pendingTarget = "order";
                        PhoneLoginCommitActivity.launch(getContext());
                    }
                    return;
                case 3:
                    // Searches from the business date for one night near the last known location,
                    // tags the search with scene and source values, and logs a selectnearby event.
                    String date = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
                    String outDate = DateTimeUtil.getNextDay(date);
                    HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
                    option.in = date;
                    option.out = outDate;
                    option.loc = InnmallApp.getInstance().locationClient.getLastLocation();
                    option.scene = "appointment";
                    option.from = "1";
                    HotelSearchActivity.start(getContext(), option);
                    EventLogger.onEvent("selectnearby");
                    return;
            }
        }
    }

    /**
     * Reads notice.show directly, so it needs a notice with show set; it does nothing when no
     * single order is present.
     */
    private void openOrderDetail() {
        if (this.notice.show.oneOrder != null) {
            OrderDetailActivity.startByOidOnly(getContext(), this.notice.show.oneOrder.getOrderId());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach pairs with the registration in onAttachedToWindow, so a detached
        // view receives no events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }
}
