/*
 * Shows the payment screen for an order that carries web order info and submits the chosen payment
 * request. onCreate checks the order from the intent, registers with EventBus and runs
 * OrderStatusTask, whose result goes to PayOptionsCallback. showPayOptions then uses the
 * payOptions field to build the pay-type rows, the tips, the cancel notice and the amount line.
 * The fields paySelectFirst and selectedPayType hold the user's choices: updatePayAmount reads
 * them for display, and the pay button's request reads them when it is sent. The from flag, set
 * only by start, decides whether the screen queries the order again and whether closing opens the
 * order detail screen.
 */
package com.selvavik.hotel.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.selvavik.hotel.data2.NamedText;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.Order.PayInfo;
import com.selvavik.hotel.model.PayOption.PayType;
import com.selvavik.hotel.model.PayOptions;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.task.OrderStatusTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.InnTextAppearanceSpan;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Screen that lists the pay types from payOptions and reacts to clicks on the pay button, the
 * amount switcher and the cancel-notice toggle.
 */
public class OrderPayActivity extends InnBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Puts "from" = 1 in the intent. That value makes queryOrderStatus eligible for the server
     * query and makes closeActivity open OrderDetailActivity.
     */
    public static void start(final Context context, final Order order) {
        final Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("from", 1);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    /**
     * Opens the screen with request code 1 and no "from" extra, so from reads as 0. The "payParam"
     * extra is present but holds null.
     */
    public static final void startForResult(final Activity activity, final Order order) {
        final Intent intent = new Intent(activity, OrderPayActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("payParam", (Serializable) null);
        activity.startActivityForResult(intent, 1);
        ActivityAnim.enterFromLeft(activity);
    }

    /**
     * Holds "0" for the full-amount option and any other value for the first-night option.
     * updatePayAmount reads it, and the pay request sends it as pay_select_first.
     */
    String paySelectFirst = "0";

    @Override
    protected final String getPageName() {
        return null;
    }

    /**
     * Holds 1 only when the screen was opened through start; otherwise getIntExtra returns the
     * default 0.
     */
    private int from;

    Order order;

    HashMap<String, Object> payParam;

    @InjectView(id = R.id.pay_view)
    View payView;

    @InjectView(id = R.id.nonePaySupport)
    View nonePaySupportView;

    @InjectView(id = R.id.pay_hotelweb_view)
    ViewGroup hotelWebView;

    @InjectView(id = R.id.pay_btn)
    TextView payButton;

    @InjectView(id = R.id.orderStatus_tv)
    TextView orderStatusTv;

    @InjectView(id = R.id.confirmTipTV)
    ViewGroup confirmTipContainer;

    @InjectView(id = R.id.order_price_tv)
    TextView orderPriceTv;

    @InjectView(id = R.id.payamount_view)
    View payAmountView;

    @InjectView(id = R.id.cur_payamount_tv)
    TextView curPayAmountTv;

    @InjectView(id = R.id.sel_payamount_tv)
    TextView selPayAmountTv;

    @InjectView(id = R.id.btmprice_tv)
    TextView btmPriceTv;

    @InjectView(id = R.id.cancel_tip_click_tv)
    TextView cancelTipClickTv;

    @InjectView(id = R.id.cancel_tip_view)
    View cancelTipView;

    @InjectView(id = R.id.cancelTipTV)
    ViewGroup cancelTipContainer;
    /**
     * When true, onResume shows the "did you pay" dialog once and resets the flag. onClick also
     * resets it before it sends a pay request.
     */
    boolean awaitingPayReturn;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_activity);
        setTitle("支付订单");
        setLeftClickListener(null);
        // Reads "from" before the order because queryOrderStatus and closeActivity both depend on
        // it.
        from = getIntent().getIntExtra("from", 0);
        order = (Order) getIntent().getSerializableExtra("order");
        payParam = (HashMap) getIntent().getSerializableExtra("payParam");
        // Every later step reads getWebOrderInfo(), so a missing order or missing web info ends
        // the screen with a toast. In that case EventBus registration and the status query are
        // skipped.
        if (order != null && order.getWebOrderInfo() != null) {
            EventBus.getDefault().register(this);
            startQueryTask();
        } else {
            ToastUtil.makeToast(this, "程序出错，请稍候重试~", ToastUtil.lengthShort).show();
            finish();
        }
    }

    /**
     * Builds the amount line and the bottom price from the web order info, using pay_total_price
     * when paySelectFirst is "0" and pay_first_price otherwise. For example, with paySelectFirst
     * "0" and a total of "300", the bottom text is "￥300": span 0..1 styles the sign and 1..4
     * styles the digits.
     */
    final void updatePayAmount() {
        String payFirst = CommonUtils.getMapString(order.getWebOrderInfo(), "pay_first");
        String totalPrice = CommonUtils.getMapString(order.getWebOrderInfo(), "pay_total_price");
        String firstPrice = CommonUtils.getMapString(order.getWebOrderInfo(), "pay_first_price");
        if (TextUtils.equals(paySelectFirst, "0")) {
            SpannableString amountText = new SpannableString("支付全额房费：￥" + totalPrice);
            // "支付全额房费：￥" puts the ￥ sign at index 7, so span 7..8 styles the sign and 8..end
            // colours the amount.
            amountText.setSpan(new TextAppearanceSpan(this, R.style.rmb_small_yellow), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_strong_darkbg)), 8,
                    amountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            curPayAmountTv.setText(amountText);
            SpannableString priceText = new SpannableString("￥" + totalPrice);
            // Gives the ￥ sign at index 0 and the digits after it separate text appearances.
            priceText.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hoteldetail_rmb_text), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hoteldetail_rmb_num_text), 1,
                    priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btmPriceTv.setText(priceText);
            // The amount can only be switched when pay_first is "2". The label then names the
            // other option, and a click on the row opens the chooser dialog in onClick. For any
            // other value the label is hidden and the click listener is removed.
            if (TextUtils.equals("2", payFirst)) {
                selPayAmountTv.setText("支付首晚房费");
                payAmountView.setOnClickListener(this);
            } else {
                selPayAmountTv.setVisibility(View.GONE);
                payAmountView.setOnClickListener(null);
            }
        } else {
            // Same layout as the full-amount branch, but built from the first-night price. The ￥
            // sign again sits at index 7.
            SpannableString amountText = new SpannableString("支付首晚房费：￥" + firstPrice);
            amountText.setSpan(new TextAppearanceSpan(this, R.style.rmb_small_yellow), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_strong_darkbg)), 8,
                    amountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            curPayAmountTv.setText(amountText);
            SpannableString priceText = new SpannableString("￥" + firstPrice);
            priceText.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hoteldetail_rmb_text), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hoteldetail_rmb_num_text), 1,
                    priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btmPriceTv.setText(priceText);
            if (TextUtils.equals("2", payFirst)) {
                selPayAmountTv.setText("支付全额房费");
                payAmountView.setOnClickListener(this);
            } else {
                selPayAmountTv.setVisibility(View.GONE);
                payAmountView.setOnClickListener(null);
            }
        }
    }

    public void onEventMainThread(NamedText namedText) {
        TextUtils.isEmpty(namedText.text);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {

    }

    /**
     * Shows the status line only when tips exist. It then rebuilds the tip container from empty,
     * so repeated calls do not stack duplicate rows.
     */
    private void showOrderTips(final String orderTips) {
        Drawable icon;
        if (TextUtils.isEmpty(orderTips)) {
            orderStatusTv.setVisibility(View.GONE);
        } else {
            orderStatusTv.setVisibility(View.VISIBLE);
            icon = getResources().getDrawable(R.drawable.order_status_paytime_icon);
            ViewUtility.setFullBounds(icon);
            orderStatusTv.setCompoundDrawables(null, icon, null, null);
        }
        // Clearing the container first also removes any earlier ${time} tip view.
        confirmTipContainer.removeAllViews();
        if (!TextUtils.isEmpty(orderTips)) {
            confirmTipContainer.setVisibility(View.VISIBLE);
            // Tips are separated by "###" and may carry <a href> links or <c color> highlights.
            String[] tipItems = orderTips.split("###");
            PayInfo payInfo = order.getPayInfo();
            for (int i = 0; i < tipItems.length; i++) {
                String s = tipItems[i];
                if (!TextUtils.isEmpty(s)) {
                    // Strips one leading "·" bullet and trims the rest, so "· foo" becomes "foo".
                    if (s.startsWith("·")) {
                        s = s.substring(1).trim();
                    }
                    int start;
                    TextView linkTv;
                    String url;
                    String linkText;
                    String tipText;
                    String tmp;
                    int end = -1;
                    int tipMaxSize = -1;
                    // A ${time} tip is added only when all of these hold: order status is 0 or 5,
                    // needPay is 2, payStatus is 0, and a pay-before time is present. Otherwise
                    // the tip is dropped. The raw text is kept in payBeforeTipText rather than
                    // substituted here.
                    if (s.contains("${time}")) {
                        TextView tipTv = createTipTextView();
                        tipTv.setTextColor(getResources().getColor(R.color.text_strong_darkbg));
                        tipTv.setText(s);
                        tipTv.setTextSize(14);
                        if ((order.getStatus() == 0 || order.getStatus() == 5) && payInfo != null
                                && payInfo.getNeedPay() == 2 && payInfo.getPayStatus() == 0
                                && !TextUtils.isEmpty(payInfo.getPayBeforeTime())) {
                            String beforeTime = payInfo.getPayBeforeTime();
                            // The deadline string must match the pattern "yyyy-MM-dd HH:mm:ss". If
                            // parsing fails, payBeforeDate keeps its earlier value.
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            try {
                                this.payBeforeDate = sdf.parse(beforeTime);
                            } catch (ParseException e) {
                            }
                            // Measures from now to the deadline. When the result is empty, the tip
                            // is not added and the handler is not started.
                            String hintText = DateTimeUtil.formatDuration(
                                    new Date(), this.payBeforeDate);
                            if (!TextUtils.isEmpty(hintText)) {
                                confirmTipContainer.addView(tipTv,
                                        new LayoutParams(
                                                LayoutParams.WRAP_CONTENT,
                                                LayoutParams.WRAP_CONTENT));
                                payBeforeTipView = tipTv;
                                payBeforeTipText = s;
                                // Removing pending message 1 before sending it leaves exactly one
                                // such message queued, even when this method runs again.
                                handler.removeMessages(1);
                                handler.sendEmptyMessage(1);
                            }
                        }
                    } else if (s.contains("<a")) {
                        linkTv = createTipTextView();
                        // Expects `<a href="URL">text</a>`. For s = `Call <a href="x">us</a> now`:
                        // start is 5, url is "x", linkText is "us" and the shown text is "Call us
                        // now". The span then covers 5..7, because the text before the tag keeps
                        // its positions.
                        start = s.indexOf("<a href=\"");
                        // mid is the first `">` anywhere in s, so the URL ends at the first such
                        // pair.
                        int mid = s.indexOf("\">");
                        end = s.indexOf("</a>");
                        // tipMaxSize is -1, the value indexOf returns when nothing is found. If
                        // any of the three markers is missing, the tip is not shown at all.
                        if (start != tipMaxSize && mid != tipMaxSize && end != tipMaxSize) {
                            url = s.substring(start + "<a href=\"".length(), mid);
                            linkText = s.substring(mid + "\">".length(), end);
                            tipText = s.substring(0, start);
                            tipText = tipText + linkText;
                            // When the closing tag ends the string, the tail is empty; otherwise
                            // the text after the tag is appended.
                            tmp = end + "</a>".length() >= s.length() ? "" : s.substring(end + "</a>".length(), s.length());
                            tipText = tipText + tmp;
                            SpannableString linkSpan = new SpannableString(tipText);
                            linkSpan.setSpan(new InnTextAppearanceSpan(this, (byte) 0), start,
                                    linkText.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            linkTv.setText(linkSpan);
                            linkTv.setOnClickListener(new ContactLinkClickListener(this, url));
                            confirmTipContainer.addView(linkTv,
                                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        }
                    } else if (s.contains("<c")) {
                        linkTv = createTipTextView();
                        // Same parsing as the link case, but for `<c color="...">text</c>`. The
                        // captured value goes to Color.parseColor, so forms such as "#ff0000" are
                        // accepted.
                        start = s.indexOf("<c color=\"");
                        int mid = s.indexOf("\">");
                        end = s.indexOf("</c>");
                        if (start != tipMaxSize && mid != tipMaxSize && end != tipMaxSize) {
                            String color = s.substring(start + "<c color=\"".length(), mid);
                            linkText = s.substring(mid + "\">".length(), end);
                            tipText = s.substring(0, start);
                            tipText = tipText + linkText;
                            tmp = end + "</c>".length() >= s.length() ? "" : s.substring(end + "</c>".length(), s.length());
                            tipText = tipText + tmp;
                            SpannableString colorSpan = new SpannableString(tipText);
                            try {
                                colorSpan.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start,
                                        linkText.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                // An unparsable color leaves the text unstyled.
                            }
                            linkTv.setText(colorSpan);
                            confirmTipContainer.addView(linkTv,
                                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        }
                    } else {
                        // Tips with no marker are shown as plain text in the shared tip style.
                        linkTv = createTipTextView();
                        linkTv.setText(s);
                        confirmTipContainer.addView(linkTv,
                                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        } else {
            confirmTipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each "###" piece becomes an 11sp line. Unlike order tips, no bullet is stripped and no piece
     * is skipped. An empty notice hides the toggle that expands cancelTipView.
     */
    private void showCancelNotice(String orderTips) {
        // Cleared first so that calling the method again replaces the lines instead of adding to
        // them.
        cancelTipContainer.removeAllViews();
        if (!TextUtils.isEmpty(orderTips)) {
            cancelTipClickTv.setVisibility(View.VISIBLE);
            cancelTipClickTv.setOnClickListener(this);
            String[] tipItems = orderTips.split("###");
            int i = 0;
            while (true) {
                if (i >= tipItems.length) {
                    break;
                }
                String s = tipItems[i];
                TextView tipTv = new TextView(this);
                tipTv.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.confirm_tip_itemmargin));
                tipTv.setTextSize(11);
                tipTv.setTextColor(getResources().getColor(R.color.text_normal));
                tipTv.setText(s);
                cancelTipContainer.addView(tipTv,
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                i++;
            }
        } else {
            cancelTipClickTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shared style for order-tip rows: 13sp, centred, with bottom padding from
     * confirm_tip_itemmargin. 0xc7ffffff is white with alpha 0xc7.
     */
    private TextView createTipTextView() {
        TextView linkTv = new TextView(this);
        linkTv.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.confirm_tip_itemmargin));
        linkTv.setTextSize(13);
        linkTv.setTextColor(0xc7ffffff);
        linkTv.setGravity(Gravity.CENTER);
        return linkTv;
    }

    /**
     * Adds one row per pay type that is supported and has a name, each followed by a separator
     * line. The row's tag is its PayType, which is how selectPayType finds it. i counts only the
     * rows actually added, so the first added row becomes selectedPayType and is checked. If no
     * row is added, selectedPayType keeps its previous value.
     */
    final void addPayTypeViews(ViewGroup parent, View.OnClickListener listener, ArrayList<PayType> payTypes) {
        parent.removeAllViews();
        if (CommonUtils.sizeOf(payTypes) > 0) {
            int i = 0;
            int hPad = (int) getResources().getDimension(R.dimen.form_padding_left);
            int vPad = ViewUtility.dpToPx(this, 15);
            for (PayType payType : payTypes) {
                // Types that are unsupported or unnamed produce neither a row nor a separator.
                if (payType.isPayTypeSupport() && !TextUtils.isEmpty(payType.name)) {
                    InnTextView tv = new InnTextView(this);
                    Drawable checkStateDrawable = getResources().getDrawable(R.drawable.orderpay_check_bg);
                    ViewUtility.setFullBounds(checkStateDrawable);
                    SpannableString text;
                    // Only the three alipay type strings get the icon, the check drawable and a
                    // second line showing payType.tip. Other types show just the name.
                    if (!(TextUtils.equals(payType.type,
                            "alipay") || TextUtils.equals(payType.type, "alipay_www")
                            || TextUtils.equals(payType.type, "alipay_wap"))) {
                        text = new SpannableString(payType.name);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.orderpay_ali);
                        ViewUtility.setFullBounds(drawable);
                        tv.setCompoundDrawables(drawable, null, checkStateDrawable, null);
                        text = new SpannableString(payType.name + "\n" + payType.tip);
                        // The tip style starts at name.length(), so it covers the line break and
                        // the whole tip.
                        text.setSpan(new TextAppearanceSpan(this, R.style.orderpay_paytype_tip), payType.name.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv.setLineSpacing((float) ViewUtility.dpToPx(this, 5), 1.0f);
                    tv.setPadding(hPad, vPad, hPad, vPad);
                    tv.setCompoundDrawablePadding(ViewUtility.dpToPx(this, 10));
                    tv.setTextSize(14.0f);
                    tv.setTextColor(Color.WHITE);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setText(text);
                    tv.setTag(payType);
                    tv.setOnClickListener(listener);
                    parent.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout line = new LinearLayout(this);
                    line.setBackgroundResource(R.drawable.sepline_horizon_darkgrey);
                    line.setLayoutParams(ViewUtility.createFullWidthParams());
                    // The separator is indented 12dp from the left and spans the rest of the
                    // width.
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lineParams.leftMargin = ViewUtility.dpToPx(this, 12);
                    parent.addView(line, lineParams);
                    if (i == 0) {
                        selectedPayType = payType;
                        tv.setChecked(true);
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Checks the row whose PayType has the same type string and unchecks every other row found by
     * tag. Only check states change here; selectedPayType is not assigned in this method.
     */
    void selectPayType(PayType type) {
        if (type != null && payOptions != null && payOptions.hotelwebpay != null
                && CommonUtils.sizeOf(payOptions.hotelwebpay.payTypes) > 0) {
            for (PayType payType : payOptions.hotelwebpay.payTypes) {
                InnTextView tv = (InnTextView) hotelWebView.findViewWithTag(payType);
                if (tv != null) {
                    if (TextUtils.equals(type.type, payType.type)) {
                        tv.setChecked(true);
                        continue;
                    }
                    tv.setChecked(false);
                }
            }
        }
    }

    /**
     * hasPayTypes decides the final visibility. It overrides the earlier VISIBLE setting, so
     * payView is shown only when hotelwebpay has at least one pay type; otherwise the "no payment
     * supported" view is shown.
     */
    void showPayOptions() {
        orderPriceTv.setText("订单总价：" + order.getTotalPrice());
        boolean hasPayTypes;
        if (payOptions != null) {
            payView.setVisibility(View.VISIBLE);
            if (payOptions.hotelwebpay != null
                    && CommonUtils.sizeOf(payOptions.hotelwebpay.payTypes) > 0) {
                hasPayTypes = true;
                // Hidden tips and notice views are left unchanged when hotelwebpay has no pay
                // types, because showOrderTips and showCancelNotice run only in this branch.
                TextUtils.isEmpty(payOptions.hotelwebpay.title);
                hotelWebView.setVisibility(View.VISIBLE);
                PayTypeClickListener payTypeClickListener = new PayTypeClickListener(this);
                addPayTypeViews(hotelWebView, payTypeClickListener, payOptions.hotelwebpay.payTypes);
                showOrderTips(payOptions.hotelwebpay.tips);
                showCancelNotice(payOptions.hotelwebpay.cancel_notice);
            } else {
                hotelWebView.setVisibility(View.GONE);
                hasPayTypes = false;
            }
            String payFirst = CommonUtils.getMapString(order.getWebOrderInfo(), "pay_first");
            // Maps pay_first to the initial choice: "0" gives full amount, while "1" and "2" both
            // start on first night. Any other value leaves paySelectFirst unchanged and skips
            // updatePayAmount.
            if (TextUtils.equals(payFirst, "0")) {
                paySelectFirst = "0";
                updatePayAmount();
            } else if (TextUtils.equals(payFirst, "1")) {
                paySelectFirst = "1";
                updatePayAmount();
            } else if (TextUtils.equals(payFirst, "2")) {
                paySelectFirst = "1";
                updatePayAmount();
            }
            // The pay button gets its listener only when payOptions is present.
            payButton.setOnClickListener(this);
        } else {
            payView.setVisibility(View.GONE);
            hasPayTypes = false;
        }
        if (hasPayTypes) {
            payView.setVisibility(View.VISIBLE);
            nonePaySupportView.setVisibility(View.GONE);
        } else {
            payView.setVisibility(View.GONE);
            nonePaySupportView.setVisibility(View.VISIBLE);
        }
    }

    PayOptions payOptions;
    PayType selectedPayType;

    @Override
    public void onClick(View view) {
        CustomAlertDialog dialog;
        switch (view.getId()) {
            case R.id.pay_btn:
                // Nothing is sent while no pay type is selected.
                if (this.selectedPayType != null) {
                    String payType = this.selectedPayType.type;
                    awaitingPayReturn = false;
                    String methodKey;
                    // "alipay" maps to the paywithqrcode key, and "alipay_wap" or "alipay_www"
                    // maps to paywithhtml. Any other type returns without a request.
                    if (TextUtils.equals("alipay", payType)) {
                        methodKey = "paywithqrcode";
                    } else if (TextUtils.equals("alipay_wap", payType)
                            || TextUtils.equals("alipay_www", payType)) {
                        methodKey = "paywithhtml";
                    } else {
                        return;
                    }
                    // The channel comes from the "rule" entry of the web order info.
                    HttpTask httpTask = HttpTask.createWithKey(this, methodKey,
                            TypeUtils.getBindChannel(CommonUtils.getMapString(order.getWebOrderInfo(), "rule")));
                    // Parameters are added in this order: the order's web info, then the
                    // payOptions params converted to a map, then pay_select_first.
                    httpTask.addParams(order.getWebOrderInfo());
                    if (this.payOptions != null && CommonUtils.sizeOf(payOptions.params) > 0) {
                        httpTask.addParams(CommonUtils.listToMap(payOptions.params));
                    }
                    httpTask.putParam("pay_select_first", (Object) paySelectFirst);
                    // PayResponseHandler receives the pay type so it can handle the response for
                    // that type.
                    httpTask.setCallback(new PayResponseHandler(this, payType));
                    TaskExecutor.getInstance().execute(httpTask);
                    return;
                }
                return;
            case R.id.cancel_tip_click_tv:
                ObjectAnimator cancelTipViewAnim;
                // If the notice is visible, it slides down by its current height, the arrow
                // switches to up, and a listener is attached to the animation's end. If it is
                // hidden, the arrow switches to down and the view slides up from its measured
                // height to 0.
                if (cancelTipView.getVisibility() == View.VISIBLE) {
                    Drawable arrowUpIcon = getResources().getDrawable(R.drawable.arrow_weak_up);
                    ViewUtility.setFullBounds(arrowUpIcon);
                    cancelTipClickTv.setCompoundDrawables(null, null, arrowUpIcon, null);
                    cancelTipViewAnim = ObjectAnimator.ofFloat(cancelTipView, "translationY",
                            new float[]{0.0f, (float) cancelTipView.getHeight()});
                    cancelTipViewAnim.setDuration(300L);
                    cancelTipViewAnim.addListener(new HideOnAnimationEndListener(this));
                    cancelTipViewAnim.start();
                    return;
                }
                Drawable arrowDownIcon = getResources().getDrawable(R.drawable.arrow_weak_down);
                ViewUtility.setFullBounds(arrowDownIcon);
                cancelTipClickTv.setCompoundDrawables(null, null, arrowDownIcon, null);
                // Uses ViewUtility.measureHeight rather than getHeight for the start offset,
                // because this branch runs while cancelTipView is not visible.
                cancelTipViewAnim = ObjectAnimator.ofFloat(
                        cancelTipView, "translationY",
                        (float) ViewUtility.measureHeight(cancelTipView), 0.0f);
                cancelTipViewAnim.setDuration(300L);
                cancelTipViewAnim.start();
                // The view is made visible right after the animation starts so the slide can be
                // seen.
                cancelTipView.setVisibility(View.VISIBLE);
                return;
            case R.id.payamount_view:
                // Chooser for the amount option. Its items come from PayTypeOptionSource, and the
                // pick goes to PayShareChoiceListener.
                dialog = new CustomAlertDialog(this);
                dialog.setItemAdapter(new PayTypeOptionSource(this), new PayShareChoiceListener(this));
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks once per return to the screen. The flag is cleared so a later onResume shows no
        // dialog unless something sets the flag again.
        if (awaitingPayReturn) {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setContentText("您是否完成支付？");
            dialog.setPositiveButton("是的，我已支付", new OrderPayCancelListener(this));
            dialog.setNegativeButton("还没有支付", new OrderPayDismissListener(this));
            dialog.show();
            awaitingPayReturn = false;
        }
    }

    /**
     * Only BOOKTYPE_CONFIG orders opened through start query the order again, silently and with
     * both a result and a completion listener. Every other case closes the screen at once.
     */
    public final void queryOrderStatus() {
        if (order.getBookingType() == Order.BOOKTYPE_CONFIG && from == 1) {
            HttpTask httpTask = HttpTask.createWithKey(this, "query_order",
                    TypeUtils.getBindChannel(HotelUtils.getPrefix(order.getHid())));
            httpTask.setSilent();
            httpTask.addParams(order.getWebOrderInfo());
            httpTask.setCallback(new OrderPayResponseListener(this));
            httpTask.setCompletionListener(new OrderPayErrorListener(this));
            TaskExecutor.getInstance().execute(httpTask);
            return;
        }
        closeActivity();
    }

    /**
     * The result code -1 equals Activity.RESULT_OK. An "orderInvalid" extra is added only when the
     * flag is set. After closing, from == 1 opens OrderDetailActivity for this order id; otherwise
     * the right-side enter animation runs.
     */
    @Override
    protected final void closeActivity() {
        if (orderInvalid) {
            Intent dataIntent = new Intent();
            dataIntent.putExtra("orderInvalid", true);
            setResult(-1, dataIntent);
        } else {
            setResult(-1);
        }
        super.closeActivity();
        if (from == 1) {
            OrderDetailActivity.startByOid(this, order.getOrderId(), 1);
        } else {
            ActivityAnim.enterFromRight(this);
        }
    }

    /**
     * Runs the status query without its dialog and adds PayOptionsCallback as the result listener.
     * showLoadedState is called right after the task is handed to the executor, without waiting
     * for the result.
     */
    private void startQueryTask() {
        OrderStatusTask orderStatusTask = new OrderStatusTask(this, order);
        orderStatusTask.setShowDialog(false);
        orderStatusTask.addResultListener(new PayOptionsCallback(this));
        TaskExecutor.getInstance().execute(orderStatusTask);
        showLoadedState();
    }

    /**
     * A reload reruns the same status query as onCreate.
     */
    @Override
    protected final void startLoading() {
        startQueryTask();
    }

    /**
     * Read by closeActivity to decide whether the result carries the "orderInvalid" extra.
     */
    boolean orderInvalid = false;

    /**
     * Deadline parsed in showOrderTips for the ${time} tip. It stays null until a deadline parses
     * successfully.
     */
    Date payBeforeDate;
    /**
     * The ${time} tip view and its raw text, both stored by showOrderTips before it sends message
     * 1 to handler.
     */
    TextView payBeforeTipView;
    String payBeforeTipText;

    /**
     * Built with this activity. showOrderTips uses it to queue message 1.
     */
    Handler handler = new OrderPayTimerHandler(this);
}
