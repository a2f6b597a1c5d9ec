/*
 * Shows the booking confirmation screen for a hotel order: it renders tips, builds an input form
 * from the order's form groups, checks guest names and contact phone, and submits the order
 * through a background task. Callers open it through one of three static starters, which put the
 * order, the hotel and either a verify result or web query parameters into the intent; orderType 1
 * selects the web-session path and 0 the server path. onCreate reads the extras, then
 * bindOrderInfo fills the tips, the form and the price bar. buildFormFields records edit and
 * choice fields in shared lists and tags each input view with its FormField, so getUserOrderParams
 * can later find each view and read its text. selectedOption keeps the hold field, the next button
 * label and the order's pay code in step, and onClick slides a price-detail panel in and out.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.data.AppData;
import com.selvavik.hotel.handler.CreateOrderTask;
import com.selvavik.hotel.handler.PrepayOrderTask;
import com.selvavik.hotel.handler.VerifyOrderTask;
import com.selvavik.hotel.location.LocationUtil;
import com.selvavik.hotel.model.BookParams;
import com.selvavik.hotel.model.FormField;
import com.selvavik.hotel.model.FormGroup;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateResult;
import com.selvavik.hotel.model.OrderResult;
import com.selvavik.hotel.model.PayOption;
import com.selvavik.hotel.model.PaymentInfo;
import com.selvavik.hotel.stat.EventLogger;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.DateUtil;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.ShakeAnimation;
import com.selvavik.hotel.utility.StringUtil;
import com.selvavik.hotel.utility.ValidateUtil;
import com.selvavik.hotel.utility.inject.ViewInject;
import com.selvavik.hotel.webhacker.WebHackerConfig;
import com.selvavik.hotel.webhacker.WebHackerSession;
import com.selvavik.hotel.webhacker.WebHackerTask;
import com.selvavik.hotel.webhacker.WebOrderVerifier;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.HuoliInputItem;
import com.selvavik.hotel.widget.PriceDetailUtil;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Also acts as the click listener for the price bar and for the shadow behind the price panel;
 * form rows use itemClickListener and tips use TipClickListener.
 */
public class OrderConfirmActivity extends OrderBaseActivity implements
        OnClickListener {

    /**
     * Opens the screen for a server-verified order; orderType stays 0 because no orderType extra
     * is set, and the verify result passed as ovi later decides whether the price detail panel can
     * open.
     */
    public static final void start(Activity activity, Order order, Hotel hotel, OrderResult ovi) {
        Intent it = new Intent(activity, OrderConfirmActivity.class);
        it.putExtra("order", order);
        it.putExtra("hotel", hotel);
        it.putExtra("ovi", ovi);
        activity.startActivity(it);
        ActivityAnim.enterFromLeftIfActivity(activity);
    }

    /**
     * Same extras as start, plus firstOrder set to true, which onCreate reads into the firstOrder
     * field.
     */
    public static final void startFirst(Activity activity, Order order, Hotel hotel, OrderResult ovi) {
        Intent it = new Intent(activity, OrderConfirmActivity.class);
        it.putExtra("order", order);
        it.putExtra("hotel", hotel);
        it.putExtra("ovi", ovi);
        it.putExtra("firstOrder", true);
        activity.startActivity(it);
        ActivityAnim.enterFromLeftIfActivity(activity);
    }

    /**
     * Entry for the web-session flow: sets orderType to 1 and passes query parameters and book
     * params instead of a verify result, so orderVerifyInfo is null and bindOrderInfo hides the
     * price arrow and leaves the price bar unclickable.
     */
    public static final void startWithParams(Activity activity, Order order, Hotel hotel, HashMap<String, Object> queryParam, BookParams bookParams) {
        Intent it = new Intent(activity, OrderConfirmActivity.class);
        it.putExtra("order", order);
        it.putExtra("hotel", hotel);
        it.putExtra("orderType", 1);
        it.putExtra("queryParam", queryParam);
        it.putExtra("bookParams", bookParams);
        activity.startActivity(it);
        ActivityAnim.enterFromLeftIfActivity(activity);
    }

    TitleBar                  titleBar;
    // 酒店基本信息显示部分
    Order                     order;
    Hotel                     hotel;
    /**
     * Verify result from the ovi extra; null when the screen is started through startWithParams.
     */
    OrderResult               orderVerifyInfo;
    boolean                   firstOrder;

    /**
     * 0 routes verification and creation through server tasks; 1 routes them through the web
     * session with queryParams and bookParams, which are read from the intent only in that case.
     */
    int                       orderType                 = 0;
    HashMap<String, Object>   queryParams;
    BookParams                bookParams;

    /**
     * Currently chosen pay option; type 2 sends submission through the prepay task instead of
     * direct order creation.
     */
    PayOption                 selectedOption;
    TextView                  hintText;
    int                       extraState                = 0;

    @ViewInject(id = R.id.order_confirm_tip_view)
    ViewGroup                 tipContainer;
    @ViewInject(id = R.id.basicinfo_view)
    View                      basicInfoView;
    @ViewInject(id = R.id.white_arrow)
    View                      tipArrow;
    @ViewInject(id = R.id.order_info_form)
    ViewGroup                 orderInfoForm;

    @ViewInject(id = R.id.fullcontentshadow)
    View                      shadowView;

    @ViewInject(id = R.id.channel_tv)
    TextView                  channelText;
    @ViewInject(id = R.id.userrank_tv)
    TextView                  userRankText;
    @ViewInject(id = R.id.pricedetail_view)
    ViewGroup                 priceDetailView;
    @ViewInject(id = R.id.btmprice_view)
    View                      bottomPriceView;
    @ViewInject(id = R.id.btmprice_tv)
    TextView                  bottomPriceText;
    @ViewInject(id = R.id.order_confirm_price_arrow)
    View                      priceArrow;
    @ViewInject(id = R.id.pricerebate_tv)
    TextView                  priceRebateText;

    @ViewInject(id = R.id.next_btn)
    TextView                  nextButton;

    int                       pendingFlag               = 0;
    Date                      pendingDate;
    String                    pendingTitle;
    /**
     * Edit fields in form order, including generated extra guest rows; each one is also the tag of
     * its input view, which is how getUserOrderParams finds the text to check. The list is rebuilt
     * from scratch on every buildFormFields call.
     */
    ArrayList<FormField>      editFields                = new ArrayList<FormField>(6);
    /**
     * Fields of type choice, whose current value is translated through the field's choices map
     * when the order is submitted.
     */
    ArrayList<FormField>      choiceFields              = new ArrayList<FormField>(3);
    Handler                   handler                   = new OrderConfirmHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = (Order) getIntent().getSerializableExtra("order");
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        orderVerifyInfo = (OrderResult) getIntent().getSerializableExtra("ovi");
        orderType = getIntent().getIntExtra("orderType", 0);
        // Web-flow extras are read only for orderType 1; otherwise queryParams and bookParams stay
        // null.
        if (orderType == 1) {
            queryParams = (HashMap<String, Object>) getIntent().getSerializableExtra("queryParam");
            bookParams = (BookParams) getIntent().getSerializableExtra("bookParams");
        }
        firstOrder = getIntent().getBooleanExtra("firstOrder", false);

        setContentView(R.layout.order_confirm_activity, true);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.getTitleView().setText("订单确认");
        titleBar.setLeftClick(new OrderConfirmBackListener(this));

        // Basic info needs both objects; bindOrderInfo below handles a null order by returning
        // early, leaving the form empty.
        if (hotel != null && order != null) {
            BrowserUtil.bindBasicInfo(basicInfoView, order);
        }

        bindOrderInfo();

        // The next button is the only trigger for submission; getUserOrderParams checks the form
        // and starts the matching task.
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getUserOrderParams();
            }

        });
    }

    /**
     * Fills every view that depends on the order. Tips arrive as one string separated by ###; each
     * piece becomes its own TextView, gets a leading bullet when it lacks one, and may carry one
     * link tag or one color tag, which is stripped and replaced by a colored span. The tip arrow
     * and the tip container are shown alternately.
     */
    final void bindOrderInfo() {
        if (order == null) {
            return;
        }
        String confirmTips = order.getConfirmTips();
        if (!TextUtils.isEmpty(confirmTips)) {
            tipArrow.setVisibility(View.GONE);
            tipContainer.setVisibility(View.VISIBLE);
            tipContainer.removeAllViews();
            // Pieces can be empty, for example when the string starts with ###; such pieces are
            // skipped below.
            String[] tips = confirmTips.split("###");
            for (int i = 0; i < tips.length; i++) {
                String tip = tips[i];
                if (TextUtils.isEmpty(tip)) {
                    continue;
                }
                if (!tip.startsWith("·")) {
                    tip = "· " + tip;
                }
                // Only the first link in a tip is handled: the indexes come from the first opening
                // tag, the first closing quote-bracket and the first closing tag.
                if (tip.contains("<a")){
                    TextView tv = createTipView();
                    int startIndex = tip.indexOf("<a href=\"");
                    int middleIndex = tip.indexOf("\">");
                    int endIndex = tip.indexOf("</a>");
                    // A tip whose markup is incomplete is left out entirely rather than shown as
                    // raw text.
                    if (startIndex == -1 || middleIndex == -1 || endIndex == -1) {
                        continue;
                    }
                    // The offset 9 skips the characters of the opening a-href tag up to its quote,
                    // 2 skips the closing quote and bracket, and 4 skips the closing tag. For a
                    // tip reading "· see <a href="u">rules</a> now" this gives url u, content
                    // rules and the text "· see rules now".
                    String url = tip.substring(startIndex+9, middleIndex);
                    String content = tip.substring(middleIndex+2, endIndex);
                    String rightText = endIndex + 4 >= tip.length() ? "" : tip.substring(endIndex + 4, tip.length());
                    // The text before the tag is kept unchanged, so startIndex is also where
                    // content begins in finalString, and the span covers exactly content.length()
                    // characters.
                    String finalString = tip.substring(0, startIndex) + content + rightText;
                    // 创建一个 SpannableString对象
                    SpannableString sp = new SpannableString(finalString);
                    // 设置高亮样式一
                    sp.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xa8, 0x11)),
                               startIndex,
                               startIndex + content.length(),
                               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(sp);
                    // A tap anywhere on the tip opens the extracted url in BrowserActivity.
                    tv.setOnClickListener(new TipClickListener(url));
                    tipContainer.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else if (tip.contains("<c")){
                    TextView tv = createTipView();
                    int startIndex = tip.indexOf("<c color=\"");
                    int middleIndex = tip.indexOf("\">");
                    int endIndex = tip.indexOf("</c>");
                    if (startIndex == -1 || middleIndex == -1 || endIndex == -1) {
                        continue;
                    }
                    // Same extraction as the link case, with 10 skipping the opening color tag up
                    // to its quote; the text between the quotes goes to Color.parseColor.
                    String color = tip.substring(startIndex+10, middleIndex);
                    String content = tip.substring(middleIndex+2, endIndex);
                    String rightText = endIndex + 4 >= tip.length() ? "" : tip.substring(endIndex + 4, tip.length());
                    String finalString = tip.substring(0, startIndex) + content + rightText;
                    // 创建一个 SpannableString对象
                    SpannableString sp = new SpannableString(finalString);
                    // 设置高亮样式一
                    try {
                        // If the color cannot be parsed, only the span is lost; the tip is still
                        // shown as plain text.
                        sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                                                        startIndex,
                                                        startIndex + content.length(),
                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                    }
                    tv.setText(sp);
                    tipContainer.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    TextView tv = createTipView();
                    tv.setText(tip);
                    tipContainer.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        } else {
            // Without tips the container is hidden and the arrow is shown instead.
            tipContainer.setVisibility(View.GONE);
            tipArrow.setVisibility(View.VISIBLE);
        }

        // 动态创建表单
        buildFormFields();
        channelText.setText(order.getChannelName());
        if (!TextUtils.isEmpty(order.getUserRank())) {
            userRankText.setVisibility(View.VISIBLE);
            userRankText.setText(order.getUserRank());
        } else {
            userRankText.setVisibility(View.GONE);
        }
        // Adds the currency sign only when the price lacks it, so 320 shows as ￥320 while ￥320
        // shows unchanged. getTotalPrice must not return null here, since contains is called on
        // it.
        if (!order.getTotalPrice().contains("￥")) {
            bottomPriceText.setText("￥" + order.getTotalPrice());
        } else {
            bottomPriceText.setText(order.getTotalPrice());
        }
        if (!TextUtils.isEmpty(order.getRebateText())) {
            priceRebateText.setVisibility(View.VISIBLE);
            priceRebateText.setText(order.getRebateText());
        } else {
            priceRebateText.setVisibility(View.GONE);
        }

        // The price bar becomes clickable only when verify data with price details exists, because
        // onClick passes those details to the panel builder.
        if (orderVerifyInfo != null && orderVerifyInfo.getPriceDetails() != null) {
            priceArrow.setVisibility(View.VISIBLE);
            bottomPriceView.setOnClickListener(this);
        } else {
            priceArrow.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the whole form from order.getFormGroups(). Before clearing, it saves the non-empty
     * texts typed into customerName rows, in form order, so a rebuild keeps guest names already
     * entered. Each group with fields becomes a bordered vertical LinearLayout with a top margin,
     * holding one input item per field.
     */
    private void buildFormFields() {
        // 保留旧表单中的数据
        LinkedList<String> customerNames = null;
        // On the first call editFields is empty, so customerNames stays null and nothing is
        // restored.
        if (editFields != null && editFields.size() > 0) {
            customerNames = new LinkedList<String>();
            View tempView;
            for (FormField f : editFields) {
                if (TextUtils.equals(f.getName(), "customerName")) {
                    tempView = orderInfoForm.findViewWithTag(f);
                    if (tempView != null) {
                        HuoliInputItem item = (HuoliInputItem) tempView;
                        if (!TextUtils.isEmpty(item.getInputText())) {
                            customerNames.add(item.getInputText());
                        }
                    }
                }
            }
        }
        // Lists and views are cleared together, so the field lists and the tagged views stay in
        // step after the rebuild.
        editFields.clear();
        choiceFields.clear();
        orderInfoForm.removeAllViews();

        // getFormGroups must return a non-null list; null groups and groups without fields are
        // skipped.
        List<FormGroup> groups = order.getFormGroups();
        for (FormGroup group : groups) {
            if (group == null || group.getFields() == null || group.getFields().size() <= 0) {
                continue;
            }
            LinearLayout groupContainer = new LinearLayout(this);
            groupContainer.setBackgroundResource(R.drawable.frame_bg);
            groupContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dip2px(this, 15.0f);
            ArrayList<FormField> formFields = group.getFields();
            if (formFields != null) {
                int size = formFields.size();
                if (size > 0) {
                    int i = 0;
                    FormField formField;
                    for (i = 0; i < size; i++) {
                        formField = formFields.get(i);
                        HuoliInputItem item = new HuoliInputItem(this);
                        item.setTitle(formField.getTitle());
                        if (!TextUtils.isEmpty(formField.getValueColor())) {
                            try {
                                item.setValueColor(Color.parseColor(formField.getValueColor()));
                            } catch (Exception e) {}
                        }
                        item.setDescription(formField.getDescription());
                        // Any type other than edit is read-only and shows the field's value, and
                        // among those only choice fields are collected for submission. Edit fields
                        // get a hint built from their title and an attached editor.
                        if (!TextUtils.equals(formField.getType(), "edit")) {
                            item.setEditable(false);
                            item.setValue(formField.getValue());
                            if (TextUtils.equals(formField.getType(), "choice")) {
                                choiceFields.add(formField);
                            }
                        } else {
                            editFields.add(formField);
                            item.setEditable(true);
                            item.setHint("填写" + formField.getTitle());
                            item.setValue(formField.getValue());
                            item.bindEditor();
                        }
                        // bindFormItem sets the tag and, for interactive types, the click handler.
                        bindFormItem(item, formField);
                        // The last item in a group drops its divider.
                        if (i == size - 1) {
                            item.hideDivider();
                        }
                        groupContainer.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // A customerName field is repeated once for each additional room, but only
                        // when the order has an addRoom field whose enable value is 1.
                        if (TextUtils.equals("customerName", formField.getName())) {
                            if (order.getRoomCount() > 1) {
                                // 房间号大于1，看是否有addRoom权限
                                FormField addRoomField = order.getFieldByName("addRoom");
                                if (addRoomField != null && addRoomField.getEnable() == 1) {
                                    String value = formField.getHint();
                                    // The first saved name is dropped because the original
                                    // customerName row shows the field's own value; extra rows
                                    // take saved names two onward. With three rooms and saved
                                    // names A and B, A is dropped, the second row gets B, and the
                                    // third stays empty because poll returns null on an empty
                                    // list.
                                    if (customerNames != null) {
                                        customerNames.poll();
                                    }
                                    for (int j = 1; j < order.getRoomCount(); j++) {
                                        // Generated fields exist only in editFields and as view
                                        // tags, not in the order's form groups, and
                                        // getUserOrderParams treats them like the original
                                        // customerName field.
                                        FormField newField = new FormField();
                                        newField.setType("edit");
                                        newField.setTitle("入住人");
                                        newField.setName("customerName");
                                        item = new HuoliInputItem(this);
                                        item.setTitle(formField.getTitle());
                                        item.setEditable(true);
                                        item.setHint(TextUtils.isEmpty(value) ? "填写入住人" : value);
                                        if (customerNames != null) {
                                            String name = customerNames.poll();
                                            if (!TextUtils.isEmpty(name)) {
                                                item.setValue(name);
                                            }
                                        }
                                        item.bindEditor();
                                        item.setTag(newField);
                                        editFields.add(newField);
                                        groupContainer.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            orderInfoForm.addView(groupContainer, layoutParams);
        }
    }

    /**
     * Tags the view with its field and sets click behaviour by type: basic and edit need nothing
     * more; hold keeps or picks a pay option; any other type is clickable, except an addRoom field
     * whose max count is at most one.
     */
    private void bindFormItem(final HuoliInputItem item, final FormField field) {
        if (item == null || field == null) {
            return;
        }
        item.setTag(field);
        if (TextUtils.equals(field.getType(), "basic")
                || TextUtils.equals(field.getType(), "edit")) {
            // nothing to do
        }
        else {
            boolean needhold = false;
            if (TextUtils.equals(field.getType(), "hold")) {
                if (field.getOptions() != null && field.getOptions().size() > 0) {
                    // A previously selected option survives a rebuild only if it is still among
                    // this field's options; in that case its name, button text and pay code are
                    // applied again directly.
                    if (selectedOption != null) {
                        boolean notEqualsField = true;
                        for (PayOption option : field.getOptions()) {
                            if (selectedOption.equals(option)) {
                                notEqualsField = false;
                                break;
                            }
                        }
                        if (notEqualsField) {
                            needhold = true;
                        } else {
                            needhold = false;
                            item.setValue(selectedOption.getName());
                            nextButton.setText(selectedOption.getButtonText());
                            order.setPayOptionCode(selectedOption.getCode());
                        }
                    } else {
                        needhold = true;
                    }

                    // Otherwise the option whose name equals the field's current value is
                    // selected; if none matches, selectedOption and the button keep their earlier
                    // state.
                    if (needhold) {
                        for (PayOption option : field.getOptions()) {
                            if (TextUtils.equals(field.getValue(), option.getName())) {
                                selectHoldOption(option);
                                break;
                            }
                        }
                    }
                }
                // With a single option there is nothing to choose, so the hold row stays
                // unclickable.
                if (field.getOptions() != null && field.getOptions().size() > 1) {
                    item.setOnClickListener(itemClickListener);
                }
            } else {
                if (TextUtils.equals(field.getType(), "addRoom") 
                        && field.getMaxCount() <= 1) {
                    return;
                }
                item.setOnClickListener(itemClickListener);
            }
        }
    }

    /**
     * Keeps selectedOption, the order's pay option code, the button label and the hold row text in
     * agreement. The row is found by tag through the first field of type hold; if no such view
     * exists, only the state and the button change.
     */
    void selectHoldOption(PayOption option) {
        selectedOption = option;
        order.setPayOptionCode(option.getCode());
        nextButton.setText(option.getButtonText());
        FormField field = Order.findFieldByType("hold", order.getFormGroups());
        View view = orderInfoForm.findViewWithTag(field);
        if (view != null) {
            HuoliInputItem item = (HuoliInputItem) view;
            item.setValue(option.getName());
        }
    }

    /**
     * Verifies a copy of the order with the new room count, so the current order is left unchanged
     * until a callback handles the result. The web path first checks that the site session for the
     * hotel's source is alive, and otherwise reports expiry.
     */
    void changeRoomCount(int roomCount) {
        Order newOrder = order.copy();
        newOrder.setRoomCount(roomCount);
        if (orderType == 1) {
            if (!WebHackerSession.get(HotelApp.getAppContext(), WebHackerConfig.getSiteName(hotel.getSource())).isAlive()) {
                ToastUtil.makeText(this, "长时间未操作，请求已过期，请重新预订~").show();
                onRequestExpired();
            } else {
                new WebOrderVerifier(this, newOrder, hotel, null, false).verify(bookParams, null, new WebVerifyCallback(this));
            }
        } else {
            VerifyOrderTask task = new VerifyOrderTask(getSelfContext(),
                    getSelfContext().getString(R.string.verifyOrderWaiting), newOrder, null);
            task.setCallback(new VerifyOrderCallback(this));
            task.executeSafely(new Void[0]);
        }
    }

    /**
     * Records success statistics and then moves on to OrderSuccessActivity. Any exception while
     * collecting parameters is swallowed, so the events still fire with whatever was gathered.
     */
    void onOrderSuccess(OrderCreateResult result) {
        Map<String, String> params = EventLogger.getBaseParams(this);
        try {
            EventLogger.putParam(params, "curcity", hotel.getCityName());
            Location location = AppData.locationProvider.getLastLocation();
            if (location != null) {
                Location hotelLocation = new Location("");
                hotelLocation.setLatitude(hotel.getLatitude());
                hotelLocation.setLongitude(hotel.getLongitude());
                // The distance is cast to int before dividing by 1000, so integer division
                // truncates: 2499 gives 2.
                params.put("distance", String.valueOf((int) LocationUtil.distanceBetween(location, hotelLocation) / 1000));
            }
            Date checkInDate = DateUtil.parse(order.getCheckInDate(), "yyyy-MM-dd");
            // The check-in date must be in yyyy-MM-dd form; a gap of 5 days gives the text 第5天.
            params.put("daysfromnow",
                    StringUtil.concat("第", Integer.valueOf(DateUtil.daysBetween(new Date(), checkInDate)), "天"));
            params.put("hoteldetailtimes", String.valueOf(AppData.hotelDetailTimes));
            EventLogger.putParam(params, "brand", hotel.getBrand());
            // The detail-view counter is reset only after it has been recorded, and not at all if
            // an earlier step threw.
            AppData.hotelDetailTimes = 0;
        } catch (Exception e) {}
        // A flag of 1 marks a new user; any other value counts as an old user. ordersuccess is
        // sent in both cases.
        if (result.getNewUserFlag() != 1) {
            EventLogger.onEvent("olduserordersuccess", params);
        } else {
            EventLogger.onEvent("newuserordersuccess", params);
        }
        EventLogger.onEvent("ordersuccess", params);
        OrderSuccessActivity.start(getSelfContext(), order, hotel, result);
        // Disabling the button stops the same order from being submitted a second time from this
        // screen.
        nextButton.setEnabled(false);
    }

    /**
     * Checks the edit rows, copies guest names and phone into the order, then starts creation.
     * Checking stops at the first bad row with a toast and a shake, before any task starts.
     */
    void getUserOrderParams() {
        order.setLatitude(hotel.getLatitude());
        order.setLongitude(hotel.getLongitude());
        if (editFields != null && editFields.size() > 0) {
            StringBuilder customerNames = new StringBuilder();
            String contactPhone = "";
            for (FormField field : editFields) {
                // Every edit field needs a tagged input view; buildFormFields tags a view for each
                // field it lists.
                HuoliInputItem item = (HuoliInputItem) orderInfoForm.findViewWithTag(field);
                String value = item.getInputText();
                if (TextUtils.equals(field.getName(), "customerName")) {
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.makeText(getSelfContext(), "请填写完整入住人姓名~").show();
                        item.startAnimation(new ShakeAnimation(item));
                        return;
                    }
                    if (customerNames.length() > 0) {
                        String names = customerNames.toString();
                        // Names are joined by commas, and the quoted pattern matches value only as
                        // a whole entry: with names Li,Wang, the value Wang matches but Wan does
                        // not, because a match must be bordered by a comma or an end.
                        if (Pattern.compile("(^|,)" + Pattern.quote(value) + "($|,)").matcher(names).find()) {
                            ToastUtil.makeText(getSelfContext(), "每间房应填写不同的姓名~").show();
                            item.startAnimation(new ShakeAnimation(item));
                            return;
                        }
                    }
                    if (customerNames.length() > 0) {
                        customerNames.append(",");
                    }
                    customerNames.append(value);
                }
                // Only the last contact row's value is kept; if no contact field exists, the phone
                // stays empty.
                if (TextUtils.equals(field.getName(), "contact")) {
                    if (!ValidateUtil.isPhoneNumber(value)) {
                        ToastUtil.makeText(getSelfContext(), "请填写正确的联系电话~").show();
                        item.startAnimation(new ShakeAnimation(item));
                        return;
                    }
                    contactPhone = value;
                }
            }
            order.setCustomerNames(customerNames.toString());
            order.setContactPhone(contactPhone);
        }
        // The web path sends the site's create_order task with the query parameters plus guest
        // name and phone, falling back to the order's defaults when either is empty.
        if (orderType == 1) {
            if (!WebHackerSession.get(HotelApp.getAppContext(), WebHackerConfig.getSiteName(hotel.getSource())).isAlive()) {
                ToastUtil.makeText(this, "长时间未操作，请求已过期，请重新预订~").show();
                onRequestExpired();
            } else {
                WebHackerTask task = WebHackerTask.create(this, "create_order",
                        WebHackerConfig.getSiteName(hotel.getSource()));
                task.putParams(queryParams);
                String guestName = order.getCustomerNames();
                task.putParam("guestname", TextUtils.isEmpty(guestName) ? order.getDefaultCustomerName() : guestName);
                String phone = order.getContactPhone();
                task.putParam("contactphone", TextUtils.isEmpty(phone) ? order.getDefaultContactPhone() : phone);
                task.setCallback(new WebCreateOrderCallback(this));
                task.setErrorCallback(new WebCreateOrderErrorCallback(this));
                task.prepare();
                task.executeSafely(new Void[0]);
            }
        } else {
            if (extraState != 0) {
                int state = extraState;
            }
            // Each choice field with a value maps its name to the entry stored under that value in
            // its choices map; a field named bed with value twin puts bed mapped to
            // getChoices().get(twin) into the order.
            if (choiceFields != null && choiceFields.size() > 0) {
                HashMap<String, String> choices = new HashMap<String, String>(choiceFields.size());
                for (FormField field : choiceFields) {
                    if (field != null && !TextUtils.isEmpty(field.getValue())) {
                        String choice = (String) field.getChoices().get(field.getValue());
                        choices.put(field.getName(), choice);
                    }
                }
                order.setChoiceValues(choices);
            }
            // Option type 2 goes through prepayment; every other case, including no selected
            // option, clears the payment code and info and creates the order directly.
            if (selectedOption != null && selectedOption.getType() == 2) {
                PrepayOrderTask task = new PrepayOrderTask(this, order);
                task.setCallback(new PrepayOrderCallback(this));
                task.executeSafely(new Void[0]);
            } else {
                order.setPaymentCode("");
                order.setPaymentInfo((PaymentInfo) null);
                new CreateOrderTask(this, "正在为您创建订单...",
                        order, new CreateOrderCallback(this)).executeSafely(new Void[0]);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Set during construction, so it already exists when onCreate builds the form and bindFormItem
     * attaches it.
     */
    View.OnClickListener itemClickListener = new FormItemClickListener(this);

    /**
     * All tip views share the same padding, a text size taken from dimension resources and a fixed
     * gray text color.
     */
    private TextView createTipView() {
        TextView tv = new TextView(this);
        tv.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.confirm_tip_itemmargin));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_pay_tip));
        tv.setTextColor(0xff4e4e4e);
        return tv;
    }

    @Override
    protected String getTag() {
        return "verifyorderview";
    }

    /**
     * Closes the screen and plays the matching exit animation.
     */
    @Override
    protected void mFinish() {
        finish();
        ActivityAnim.enterFromRight(this);
    }

    /**
     * Handles only successful results for request code 1: it queries the returned contact Uri and
     * logs the name and number from the first row. Columns are chosen by SDK level, one set of
     * names for levels under 5 and another otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent returnIntent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

        case 1:
            Uri contractUri = returnIntent.getData();
            Logger.debug("orderform", contractUri.toString());
            String[] projections;
            if (Build.VERSION.SDK_INT < 5) {
                projections = new String[] { "_id", "name", "number" };
            } else {
                projections = new String[] { "_id", "display_name", "data1" };
            }
            Cursor cursor = getContentResolver().query(contractUri,
                    projections, null, null, null);

            if (cursor.moveToFirst()) {
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                Logger.debug("orderform", name + ":" + number);
            }
            break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Holds the url extracted from a link tip.
     */
    class TipClickListener implements OnClickListener {

        String url;

        public TipClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            BrowserActivity.start(OrderConfirmActivity.this, url);
        }

    }

    /**
     * Toggles the price detail panel. A tap on the price bar builds the panel and slides it in,
     * with a half-turn of the arrow and a shadow; when the panel is already visible with content,
     * the bar case falls through to the shadow case, which hides the panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btmprice_view:
            if (priceDetailView == null || priceDetailView.getVisibility() != View.VISIBLE || priceDetailView.getChildCount() <= 0) {
                // orderVerifyInfo is non-null here because bindOrderInfo attaches this listener to
                // the price bar only when it and its price details exist.
                View view = PriceDetailUtil.createPriceDetailView(getSelfContext(), order, orderVerifyInfo.getPriceDetails());
                if (view != null) {
                    priceDetailView.setVisibility(View.VISIBLE);
                    priceDetailView.removeAllViews();
                    priceDetailView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    // If no detail view can be built, the tap does nothing and leaves the shadow
                    // and arrow untouched.
                    return;
                }
                shadowView.setVisibility(View.VISIBLE);
                Animation animShow = AnimationUtils.loadAnimation(getSelfContext(), R.anim.activity_bottom2top);
                priceDetailView.startAnimation(animShow);
                RotateAnimation ra = new RotateAnimation(0.0f,
                                        180.0f,
                                        Animation.RELATIVE_TO_SELF,
                                        0.5f,
                                        Animation.RELATIVE_TO_SELF,
                                        0.5f);
                ra.setDuration(300);
                // fillAfter keeps the arrow flipped after the rotation ends; the collapse turns it
                // from 180 to 360, back to its starting direction.
                ra.setFillAfter(true);
                priceArrow.startAnimation(ra);
                // The shadow becomes a second trigger, and a tap on it reaches the collapse case
                // below.
                shadowView.setOnClickListener(this);
                break;
            }
            // 价格明细已展开时再次点击则收起
        case R.id.fullcontentshadow:
            // Shadow and arrow change at once, while the panel is hidden only when its slide-out
            // animation ends.
            shadowView.setVisibility(View.GONE);
            RotateAnimation ra1 = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra1.setDuration(300);
            ra1.setFillAfter(true);
            priceArrow.startAnimation(ra1);
            Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.activity_top2bottom);
            anim1.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The ended animation is cleared before the panel is set to gone, so the next
                    // open starts its own slide-in.
                    priceDetailView.clearAnimation();
                    priceDetailView.setVisibility(View.GONE);
                }
            });
            priceDetailView.startAnimation(anim1);
            break;

        default:
            break;
        }
    }

}
