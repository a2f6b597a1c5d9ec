/*
 * Shows an order's online payment page, built from an Order and an OrderPayInfo passed in the
 * intent; the page closes at once if either is missing. The pay info supplies the payment type
 * label, the button text and a tip list split on "###". A tip containing "${time}" records its
 * text view, template and parsed limit time, then sends message 1 to PayTimeHandler, which is
 * built with this activity. payOrder starts a PaymentTask from an order's pay params. startPay and
 * startPayForResult build the launching intent with the same three extras.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderPayInfo;
import com.selvavik.hotel.pay.PayParams;
import com.selvavik.hotel.pay.PaymentTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.widget.MoveableContainer;
import com.selvavik.hotel.widget.OrderTopContainer;
import com.selvavik.hotel.widget.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 在线支付
 */
public class OrderPayActivity extends HuoliActivity {
    /**
     * 标题栏
     */
    TitleBar titleBar;

    ViewGroup backPage;
    /**
     * 阴影视图
     */
    View shadowView;
    /**
     * 顶部容器
     */
    OrderTopContainer topContainer;

    MoveableContainer buttonContainer;
    /**
     * 支付方式
     */
    TextView payTypeView;
    /**
     * 订单详情视图
     */
    ViewGroup detailView;
    /**
     * 支付按钮
     */
    TextView payButton;
    /**
     * 订单实体类
     */
    Order order;

    /**
     * 支付信息
     */
    OrderPayInfo payInfo;
    /**
     * 支付时间
     */
    Date payTime;
    /**
     * 含${time}的提示模板
     */
    String timeTemplate;
    /**
     * 显示时间的提示视图
     */
    TextView timeView;
    /**
     * 来源页面
     */
    int pageFrom = 1;
    /**
     * 退款提示区域
     */
    ViewGroup refundTipView;

    @Override
    protected String getTag() {
        return "a.OrderPayActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        order = (Order) getIntent().getSerializableExtra("order");
        // Both required extras are checked before setContentView, so a missing one ends the page
        // without building any views.
        if (order == null) {
            finish();
            return;
        }

        payInfo = (OrderPayInfo) getIntent().getSerializableExtra("payAttribute");
        if (payInfo == null) {
            finish();
            return;
        } else order.setPayAttribute(payInfo);

        pageFrom = getIntent().getIntExtra("pageFrom", 1);

        setContentView(R.layout.order_pay_activity);

        AQuery holder = new AQuery(this);

        titleBar = (TitleBar) holder.id(R.id.titlebar).getView();
        titleBar.setLeftClick(new OrderPayBackListener(this));
        titleBar.setCenterText("在线支付");

        shadowView = holder.id(R.id.shadow).getView();// 阴影视图
        backPage = (ViewGroup) holder.id(R.id.backPage).getView();

        topContainer = (OrderTopContainer) holder.id(R.id.top_container).getView();

        detailView = (ViewGroup) holder.id(R.id.order_detail_view).getView();

        buttonContainer = (MoveableContainer) holder.id(R.id.button_container).getView();

        payButton = holder.id(R.id.pay_btn).clicked(new PayButtonClickListener(this)).getTextView();
        refundTipView = (ViewGroup) holder.id(R.id.refoundTipView).getView();
        payTypeView = (TextView) holder.id(R.id.payType_tv).getView();
        BrowserUtil.showOrderDetail(detailView, order);

        //设置支付方式
        if (!TextUtils.isEmpty(payInfo.getPayTypeText())) {
            payTypeView.setVisibility(View.VISIBLE);
            payTypeView.setText(payInfo.getPayTypeText());
        } else {
            payTypeView.setVisibility(View.GONE);
        }
        //设置按钮文字
        if (!TextUtils.isEmpty(payInfo.getButtonText()))
            payButton.setText(payInfo.getButtonText());
        // 设置 说明信息
        String originTips = payInfo.getTips();
        // "A###B" yields two rows. Empty pieces are skipped, such as the middle element of
        // "A######B", which splits into "A", "" and "B".
        if (!TextUtils.isEmpty(originTips)) { // 使用###分隔
            String[] tips = originTips.split("###");
            refundTipView.removeAllViews();
            for (int i = 0; i < tips.length; i++) {// 循环添加
                String tip = tips[i];
                if (!TextUtils.isEmpty(tip)) {
                    TextView textView = new TextView(OrderPayActivity.this);
                    // Each row gets a bottom gap and a text size read as pixels from dimens, with
                    // a 10 dp gap before the item icon. The icon is drawn at its intrinsic size on
                    // the left.
                    textView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.order_pay_tip_itemmargin));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_pay_tip));
                    textView.setTextColor(0xff4e4e4e);

                    textView.setCompoundDrawablePadding(AQUtility.dip2pixel(OrderPayActivity.this, 10));
                    textView.setText(tip);
                    Drawable drawable = getResources().getDrawable(R.drawable.order_pay_item_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                    refundTipView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // 提示中含有${time}模板时记录时间
                    if (tip.contains("${time}") && !TextUtils.isEmpty(payInfo.getLimitTime())) {
                        String payTimeStr = payInfo.getLimitTime();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            payTime = format.parse(payTimeStr);
                        } catch (ParseException e) {
                        }
                        timeView = textView;
                        timeTemplate = tip;
                        handler.sendEmptyMessage(1);
                    }

                }
            }
        }

        // OrderPayDelayedRunnable is posted to run 500 ms after setup finishes.
        AQUtility.postDelayed(new OrderPayDelayedRunnable(this), 500L);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created at field initialisation, so it exists before onCreate sends message 1.
     */
    Handler handler = new PayTimeHandler(this);

    @Override
    protected void mFinish() {// 退出页面

        super.mFinish();
        // Runs the base exit first, then applies the enter-from-right transition.
        ActivityAnim.enterFromRight(this);
    }

    /**
     * 发起订单支付
     */
    public static final void payOrder(Activity context, Order order) {
        // Nothing happens without an order and its pay info. The pay type from the pay info is set
        // on the params, then each param is passed separately to PaymentTask; ActivityPayListener
        // receives 1, the activity, the order and 2.
        if (order != null && order.getPayInfo() != null) {
            PayParams params = order.getPayParams();
            params.setPayType(order.getPayInfo().getPayType());
            PaymentTask paymentTask = new PaymentTask(context, new ActivityPayListener(1, context, order, 2), "正在准备付款信息，请稍后~", params.getOrderId(), params.getAmount(), params.getSubject(), params.getPayType(), params.getDescription());
            paymentTask.executeTask();
        }
    }

    public static final void startPay(Activity context, Order order, OrderPayInfo info, int pageFrom) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("pageFrom", pageFrom);
        intent.putExtra("payAttribute", info);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);

    }

    /**
     * Same extras as startPay, but the caller receives the result under requestCode.
     */
    public static final void startPayForResult(Activity context, Order order, OrderPayInfo info, int pageFrom, int requestCode) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("pageFrom", pageFrom);
        intent.putExtra("payAttribute", info);
        context.startActivityForResult(intent, requestCode);
        ActivityAnim.enterFromLeftIfActivity(context);
    }
}
