/*
 * Full-screen dialog that shows an order summary card and shares it as an image through
 * WeChatShare. onCreate fills the card, selects the first share option and posts a
 * ShowAnimationRunner 100 ms later to animate the panel in. The back area and the cancel and
 * confirm views all route through onClick. Confirm captures the order view into shareBitmap once
 * and reuses it. Back and cancel run animateDismiss, whose DismissAnimationListener recycles that
 * bitmap and dismisses the dialog.
 */
package com.selvavik.hotel.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.WeChatShare;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class OrderShareDialog
        extends Dialog
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @InjectView(id = R.id.backpg)
    View backView;

    @InjectView(id = R.id.cancel_tv)
    View cancelView;

    @InjectView(id = R.id.confirm_tv)
    View confirmView;

    @InjectView(id = R.id.content_view)
    View contentView;

    @InjectView(id = R.id.hotelname_tv)
    TextView hotelNameView;

    @InjectView(id = R.id.orderinfo_tv)
    TextView orderInfoView;

    @InjectView(id = R.id.order_view)
    View orderView;

    /**
     * Source of every text on the card; it is read only in onCreate.
     */
    Order order;

    @InjectView(id = R.id.share_group)
    RadioGroup shareGroup;

    /**
     * Captured lazily on the first confirm and reused by later confirms. DismissAnimationListener
     * recycles it when the dialog closes.
     */
    Bitmap shareBitmap;

    /**
     * 0 for the first radio option and 1 for the second. It is passed unchanged to
     * WeChatShare.shareImage.
     */
    int shareTarget;

    @InjectView(id = R.id.title_tv)
    TextView titleView;

    public OrderShareDialog(Context context, Order order) {
        super(context, R.style.fullscreenDialog);
        this.order = order;
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.order_share_dialog);
        // Binds the @InjectView fields with group 0. It must come after setContentView and before
        // any field use below.
        ViewInjector.inject(this, this, 0);
        hotelNameView.setText(order.getHotelName());
        StringBuffer orderInfo = new StringBuffer();
        // Parses "yyyy-MM-dd" and reprints each date using Date's 1900-based year and 0-based
        // month, so "2015-03-07" prints as "2015-3-7". Any exception, such as a null or malformed
        // date, drops the whole date line including its newline, and the card then starts at the
        // room line.
        try {
            String checkInStr = order.getCheckIn();
            String checkOutStr = order.getCheckOut();
            SimpleDateFormat  formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date checkInDate = formatter.parse(checkInStr);
            Date checkOutDate = formatter.parse(checkOutStr);
            orderInfo.append(1900 + checkInDate.getYear()).append("-")
                    .append(checkInDate.getMonth() + 1).append("-")
                    .append(checkInDate.getDate());
            orderInfo.append(" 至 ").append(1900 + checkOutDate.getYear())
                    .append("-").append(checkOutDate.getMonth() + 1)
                    .append("-").append(checkOutDate.getDate());
            orderInfo.append("\n");
        } catch( Exception e ) {
        }

        // Prints the room type name and the room count followed by a fixed unit character, then
        // the guest name and phone on lines of their own.
        orderInfo.append(order.getRoomTypeName())
                .append(" ").append(order.getRoomNum()).append("间");
        orderInfo.append("\n").append(CommonUtils.nullToEmpty(order.getRealCheckName()))
                .append("\n").append(CommonUtils.nullToEmpty(order.getRealCheckPhone()));
        orderInfoView.setText(orderInfo);
        shareGroup.setOnCheckedChangeListener(this);
        // Checking the option after the listener is attached means that, when this changes the
        // selection, onCheckedChanged sets shareTarget and the title before any tap.
        shareGroup.check(R.id.sharewx_rb);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // On Android, setting even a null click listener marks the panel clickable, so taps on it
        // are consumed and trigger no action.
        contentView.setOnClickListener(null);
        // The show animation starts 100 ms later through the app instance's postDelayed rather
        // than immediately.
        InnmallApp.getInstance().postDelayed(new ShowAnimationRunner(OrderShareDialog.this), 100L);
    }

    /**
     * Plays the bottom-dismiss animation on the content panel. The dialog is dismissed only when
     * the animation ends, through DismissAnimationListener.
     */
    private void animateDismiss() {
        Animation bottomDismissAnim = AnimationUtils.loadAnimation(OrderShareDialog.this.getContext(), R.anim.
                popup_bottomdismiss);
        Animation.AnimationListener animationListener = new DismissAnimationListener(OrderShareDialog.this);
        bottomDismissAnim.setAnimationListener(animationListener);
        contentView.startAnimation(bottomDismissAnim);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkId) {
        // Any other id leaves shareTarget and the title unchanged.
        switch(checkId) {
            default:
                break;

            case R.id.sharewx_rb:
                shareTarget = 0;
                titleView.setText("\u5206\u4EAB\u5230\u5FAE\u4FE1");
                break;

            case R.id.sharepyq_rb:
                shareTarget = 1;
                titleView.setText("\u5206\u4EAB\u5230\u670B\u53CB\u5708");
                break;
        }

    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.backpg:
                animateDismiss();
                break;

            case R.id.cancel_tv:
                animateDismiss();
                break;

            case R.id.confirm_tv:
                // Capturing only once means repeated confirms share the same image. Confirm does
                // not close the dialog.
                if (shareBitmap == null)
                    shareBitmap = ViewUtility.captureViewBitmap(orderView);
                WeChatShare.shareImage(getContext(), shareBitmap, shareTarget);
                break;
        }
    }

}
