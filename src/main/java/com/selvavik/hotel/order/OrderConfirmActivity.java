/*
 * Shows a hotel order for final confirmation and then submits it. onCreate reads the order, the
 * hotel, and either verification info or query and booking parameters from the launching intent.
 * bindOrder then fills the summary, rebuilds the form from the order's item groups, appends tip
 * lines and the total price, and decides whether the bottom price bar opens a detail panel.
 * Editable and choice rows are kept in guestFormItems and choiceFormItems, and each is tagged onto
 * its view so createOrder can read values back with findViewWithTag. createOrder validates and
 * stores those values, then creates the order; submitOrder and changeRoomNum send a copy of the
 * order for verification instead.
 */
package com.selvavik.hotel.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.SixForFive.Sixforfive;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.ActionParam.Provision;
import com.selvavik.hotel.model.CreditCard;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.widget.ColorFadeAnimation;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.HuoliInputItem;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Pattern;

public class OrderConfirmActivity extends OrderBaseActivity implements View.OnClickListener
{
    /**
     * Order being confirmed, read from the "order" extra. This screen changes it in place before
     * creation: buildOrderForm may clear useCoin, and createOrder sets coordinates, real check-in
     * name and phone, choice data and tips.
     */
    Order order;

    Hotel hotel;

    /**
     * Filled only by startWithQueryParams; it stays null when the screen is opened through
     * startWithVerifyInfo, which puts no "bookParams" extra.
     */
    ActionParam bookParams;

    /**
     * Request parameters from the "queryParam" extra, null on the startWithVerifyInfo path. Keys
     * read here include price_list, coupon_list, welfare, canmodityname and logintype; the whole
     * map is also sent with a config order's create request.
     */
    HashMap<String, Object> queryParams;

    TextView textView;

    String text;

    Date date;

    @InjectView(id = R.id.mtitlebar)
    TitleBar titleBar2;

    @InjectView(id = R.id.roomnum_tv)
    TextView roomNumText;

    @InjectView(id = R.id.roomname_tv)
    TextView roomNameText;

    @InjectView(id = R.id.days_tv)
    TextView daysText;

    @InjectView(id = R.id.checkdate_tv)
    TextView checkDateText;

    @InjectView(id = R.id.order_info_form)
    ViewGroup orderInfoForm;

    @InjectView(id = R.id.fullcontentshadow)
    View fullContentShadow;

    @InjectView(id = R.id.order_confirm_price_arrow)
    View priceArrow;

    @InjectView(id = R.id.pricedetail_tv)
    View priceDetailTitle;

    @InjectView(id = R.id.btmprice_view)
    View btmPriceView;

    @InjectView(id = R.id.btmprice_tv)
    TextView btmPriceText;

    @InjectView(id = R.id.pricedetail_view)
    ViewGroup priceDetailView;

    @InjectView(id = R.id.next_btn)
    TextView nextButton;

    @InjectView(id = R.id.provisionview)
    View provisionView;

    @InjectView(id = R.id.provisioncontent)
    LinearLayout provisionContainer;

    @InjectView(id = R.id.provisionhead)
    View provisionHead;

    @InjectView(id = R.id.provisionArrow)
    ImageView provisionArrow;

    /* 联系人控件 */
    ArrayList<OrderFormItem> guestFormItems = new ArrayList<OrderFormItem>(6);

    /**
     * Rows of type "choice" collected by buildOrderForm. Only the non-config branch of createOrder
     * turns them into KeyValueModel choice data.
     */
    ArrayList<OrderFormItem> choiceFormItems = new ArrayList<OrderFormItem>(3);

    /**
     * Filled only by startWithVerifyInfo through the "ovi" extra; null on the query-parameter
     * path, so every read below checks it first.
     */
    OrderVerifyInfo verifyInfo;

    /**
     * Fixed identifier this screen returns through the base class's getPageName hook.
     */
    @Override
    protected final String getPageName()
    {
        return "confirmorder";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The extra keys read here match those written by startWithVerifyInfo and
        // startWithQueryParams; a key the launching intent lacks leaves its field null.
        this.order = (Order) getIntent().getSerializableExtra("order");
        this.hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        this.verifyInfo = (OrderVerifyInfo) getIntent().getSerializableExtra("ovi");
        this.queryParams = (HashMap<String, Object>) getIntent().getSerializableExtra("queryParam");
        this.bookParams = (ActionParam) getIntent().getSerializableExtra("bookParams");
        setContentView(R.layout.order_confirm_activity);
        // The base class's title bar is hidden and the layout's own titleBar2 is configured in its
        // place, with a left close button wired to ConfirmClickListener.
        titleBar.setVisibility(View.GONE);
        titleBar2.setCenterText("确认订单");
        titleBar2.showLeftView().setTitleText("关闭").setRoundBackground().setClickListener(new ConfirmClickListener(this));
        // Only the login-less booking type gets the extra right-hand member-login button.
        if (order.getBookingType() == Order.BOOKTYPE_CONFIG_LOGINLESS)
        {
            titleBar2.showRightTextView().setTitleText("会员登录").setRoundBackground().setClickListener(new PayButtonClickListener(this));
        }

        // The form is built before the next button gets its listener, so the rows createOrder
        // reads exist before a tap can reach it.
        bindOrder();

        nextButton.setOnClickListener(new CreateOrderClickListener(this));
    }

    final void bindOrder()
    {
        if (order == null)
        {
            return;
        }
        roomNameText.setText(order.getRoomTypeName());
        roomNumText.setText(order.getRoomNum() + "间");        
        try
        {
            // Check-in and check-out must be yyyy-MM-dd strings. getMonth is zero-based, hence the
            // +1, and daysBetween supplies the nights count. Any parse failure is swallowed,
            // leaving these two labels unchanged, and the form is still built below.
            String sDate1 = order.getCheckIn();
            String sDate2 = order.getCheckOut();

            SimpleDateFormat simpleFormate = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date beginDate = simpleFormate.parse(sDate1);
            java.util.Date endDate = simpleFormate.parse(sDate2);
            String beginDateStr = CommonUtils.concatToString((beginDate.getMonth() + 1), "月", beginDate.getDate(), "日 - ", (endDate.getMonth() + 1), "月", endDate.getDate(), "日");
            checkDateText.setText(beginDateStr);
            daysText.setText(DateTimeUtil.daysBetween(beginDate, endDate) + "晚");
        }
        catch (Exception e)
        {
        }
        // buildOrderForm runs before updatePriceDetailVisibility because it can clear the order's
        // useCoin flag, and that later check reads the flag.
        buildOrderForm();
        // Tips are added after the groups, so their lines appear below the form inside
        // orderInfoForm.
        this.addTipLines(order.getTips());

        SpannableString totalPriceStr = OrderHelper.formatTotalPrice(order, hotel, queryParams, false);
        btmPriceText.setText(totalPriceStr);
        updatePriceDetailVisibility();

    }

    final void updatePriceDetailVisibility()
    {
        // The bottom price bar becomes tappable in three cases, tried in order. The first is a
        // config order whose query params carry a price or coupon list. The second is verify info
        // whose price detail text has more than one entry. The third is a coin order while the
        // SixForFive activity is enabled. In every other case the title, the arrow and the click
        // listener are removed.
        if (order.isConfigOrder() && queryParams != null && (queryParams.get("price_list") != null || queryParams.get("coupon_list") != null))
        {
            priceDetailTitle.setVisibility(View.VISIBLE);
            priceArrow.setVisibility(View.VISIBLE);
            btmPriceView.setOnClickListener(this);
        } else if (verifyInfo != null && verifyInfo.getOrderInfo() != null && verifyInfo.getOrderInfo().priceDetail != null && CommonUtils.sizeOf(verifyInfo.getOrderInfo().priceDetail.getText()) > 1)
        {
            priceDetailTitle.setVisibility(View.VISIBLE);
            priceArrow.setVisibility(View.VISIBLE);
            btmPriceView.setOnClickListener(this);
        }
        // 6for5
        else if (order.isUseCoin() && SixForFiveManager.getInstance().isActivityEnabled())
        {
            priceDetailTitle.setVisibility(View.VISIBLE);
            priceArrow.setVisibility(View.VISIBLE);
            btmPriceView.setOnClickListener(this);
        } else
        {
            priceDetailTitle.setVisibility(View.GONE);
            priceArrow.setVisibility(View.GONE);
            btmPriceView.setOnClickListener(null);
        }
    }

    /**
     * Rebuilds orderInfoForm from the order's form item groups. It then adds the coin rows and the
     * provision block, both only when the order has at least one group.
     */
    private void buildOrderForm()
    {
        // On a repeat call, guest names already typed into guestname rows are queued in row order
        // before the views are cleared. The rebuilt guestname rows take them back one by one. On
        // the first call guestFormItems is empty, so guests stays null.
        LinkedList<String> guests = null;
        if (guestFormItems != null && guestFormItems.size() > 0)
        {
            guests = new LinkedList<String>();
            Iterator it = guestFormItems.iterator();
            while (it.hasNext())
            {
                OrderFormItem item = (OrderFormItem) it.next();
                if (TextUtils.equals(item.getId(), "guestname"))
                {
                    View v = orderInfoForm.findViewWithTag(item);
                    if (v != null)
                    {
                        HuoliInputItem hii = (HuoliInputItem) v;
                        if (!TextUtils.isEmpty(hii.getText()))
                        {
                            guests.add(hii.getText());
                        }
                    }
                }
            }
        }

        // Both lists and all form views are reset so that a repeat call does not duplicate rows or
        // leave stale items tagged to removed views.
        guestFormItems.clear();
        choiceFormItems.clear();
        orderInfoForm.removeAllViews();
        LinearLayout lastLinearLayout = null;
        if (CommonUtils.sizeOf(order.getOrderFormItemGroups()) > 0)
        {
            for (OrderFormItemGroup group : order.getOrderFormItemGroups())
            {
                // A null or empty group adds nothing: no container, no rows and no extra text.
                if (group != null && group.getItems() != null && group.getItems().size() > 0)
                {
                    lastLinearLayout = new LinearLayout(this);
                    lastLinearLayout.setBackgroundResource(R.color.white_form_bg);
                    lastLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    LayoutParams groupLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    groupLayoutParams.topMargin = ViewUtility.dpToPx(this, 20);
                    ArrayList<OrderFormItem> items = group.getItems();
                    if (items != null)
                    {
                        int groupsize = items.size();
                        if (groupsize > 0)
                        {
                            for (int i = 0; i < groupsize; i++)
                            {
                                OrderFormItem item = items.get(i);
                                HuoliInputItem hii = new HuoliInputItem(this);
                                hii.setLabel(item.getKey());
                                hii.setLeftIconUrl(item.getIcon());
                                // A colour string that Color.parseColor rejects is ignored, and
                                // the row keeps its default right-text colour.
                                if (!TextUtils.isEmpty(item.getRightcolor()))
                                {
                                    try
                                    {
                                        int color = Color.parseColor(item.getRightcolor());
                                        hii.setRightTextColor(color);
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                }
                                hii.setRightText(item.getRighttext());

                                // Every type other than "edit" is read-only. "fold" shows its
                                // value as fold text with "###" turned into line breaks, "choice"
                                // is also kept in choiceFormItems, and any other type just shows
                                // its value.
                                if (!TextUtils.equals(item.getType(), "edit"))
                                {
                                    hii.setEditable(false);
                                    if (TextUtils.equals(item.getType(), "fold"))
                                    {
                                        String text = item.getValue();
                                        if (!TextUtils.isEmpty(text))
                                        {
                                            text = text.replace("###", "\n");
                                        }
                                        hii.setFoldText(text);
                                        hii.setArrowResource(R.drawable.arrow_weak_down);

                                    } else if (TextUtils.equals(item.getType(), "choice"))
                                    {
                                        hii.setText(item.getValue());
                                        choiceFormItems.add(item);
                                    } else
                                    {
                                        hii.setText(item.getValue());
                                    }
                                } else
                                {
                                    // Editable rows are collected for createOrder's validation.
                                    // With no hint given, the hint becomes a fill-in prompt built
                                    // from the row's key.
                                    guestFormItems.add(item);
                                    hii.setEditable(true);
                                    String hint = item.getHint();
                                    if (TextUtils.isEmpty(hint))
                                    {
                                        hint = "填写" + item.getKey();
                                    }
                                    hii.setHint(hint);

                                    String editText = item.getValue();
                                    if (TextUtils.isEmpty(editText))
                                    {
                                        // An empty server value is prefilled from the secure
                                        // session under "order_form_" plus the item id. These are
                                        // the same keys createOrder writes, bound to the channel
                                        // of the hotel prefix, so the last values entered are
                                        // offered again.
                                        WebSession sess = WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(HotelUtils.getPrefix(order.getHid())));
                                        editText = sess.getSecure("order_form_" + item.getId());
                                    }
                                    hii.setText(editText);
                                }

                                if (item != null && !TextUtils.isEmpty(item.getType()))
                                {
                                    // 把OrderFormItem对象放到view的tag里保存起来，以后virify的时候要用来读取值放到默认值里面
                                    hii.setTag(item);

                                    // Rows of type basic, edit and hold get no click handler.
                                    // addRoom gets one only when more than one room can be booked;
                                    // for example, roomMaxNum 1 leaves it inert.
                                    if (!TextUtils.equals(item.getType(), "basic") && !TextUtils.equals(item.getType(), "edit") && !TextUtils.equals(item.getType(), "hold") && (!TextUtils.equals(item.getType(), "addRoom") || item.getRoomMaxNum() > 1))
                                    {
                                        hii.setOnClickListener(itemClickListener);
                                    }
                                }
                                // The last row of each group is marked with position 1; the coin
                                // section below may later change it to 2.
                                if (i == groupsize - 1)
                                {
                                    hii.setPosition(1);
                                }
                                lastLinearLayout.addView(hii, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                if (TextUtils.equals("guestname", item.getId()))
                                {
                                    if (!TextUtils.isEmpty(item.getValue()))
                                    {
                                        boolean canmodityName = true;
                                        if (queryParams != null)
                                        {
                                            // Editing a prefilled guest name is blocked only when
                                            // query params contain "canmodityname" and its value
                                            // is "0". A missing key, or any other value, leaves
                                            // the row enabled.
                                            canmodityName = (queryParams != null && queryParams.containsKey("canmodityname")) ? TextUtils.equals(queryParams.get("canmodityname").toString(), "0") ? false : true : true;
                                        }
                                        if (!canmodityName)
                                        {
                                            hii.setEnabled(false);
                                        }
                                    }

                                    // 继承姓名
                                    if (guests != null)
                                    {   
                                        // A name queued from the previous build replaces the
                                        // server or session value, so typing survives a rebuild.
                                        String guestName = guests.poll();
                                        if (!TextUtils.isEmpty(guestName))
                                        {
                                            hii.setText(guestName);
                                        }
                                    }

                                    // 添加入住人数时，需要重新输入入住人。默认第一个为用户，其他的新建
                                    if (order.getRoomNum() > 1)
                                    {
                                        // With several rooms and an addRoom item whose ifCustomer
                                        // is 1, one extra guest row is added per additional room.
                                        // For example, roomNum 3 runs j = 1 and 2 and adds two
                                        // rows. Each row gets its own new OrderFormItem tag, so
                                        // createOrder validates it separately.
                                        OrderFormItem checkInItem = OrderHelper.findFormItem(order, "addRoom");
                                        if (checkInItem != null && checkInItem.getIfCustomer() == 1)
                                        {
                                            String hint = item.getHint();
                                            for (int j = 1; j < order.getRoomNum(); j++)
                                            {
                                                OrderFormItem nItem = new OrderFormItem();
                                                nItem.setType("edit");
                                                nItem.setKey("入住人");
                                                nItem.setId("guestname");

                                                HuoliInputItem nhii = new HuoliInputItem(this);
                                                nhii.setLabel(item.getKey());
                                                nhii.setEditable(true);
                                                if (TextUtils.isEmpty(hint))
                                                {
                                                    hint = "填写入住人";
                                                }
                                                nhii.setHint(hint);

                                                if (guests != null)
                                                {
                                                    String guestName = guests.poll();
                                                    if (!TextUtils.isEmpty(guestName))
                                                    {
                                                        nhii.setText(guestName);
                                                    }
                                                }

                                                nhii.setArrowResource(R.drawable.order_input_item_edit);
                                                nhii.setTag(nItem);
                                                guestFormItems.add(nItem);
                                                lastLinearLayout.addView(nhii, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                                            }
                                        }
                                    }

                                }

                            }

                        }
                    }
                    // The group container is attached after all its rows. Optional extra text,
                    // with "###" as the line-break marker, is then added as a separate small text
                    // line below it.
                    orderInfoForm.addView(lastLinearLayout, groupLayoutParams);
                    if (!TextUtils.isEmpty(group.getExtraText()))
                    {
                        String text = group.getExtraText().replace("###", "\n");

                        TextView tv6 = new TextView(this);
                        tv6.setTextSize(12);

                        tv6.setLineSpacing(ViewUtility.dpToPx(this, 3), 1.0f);
                        int height = getResources().getDimensionPixelSize(R.dimen.form_padding_left);
                        tv6.setPadding(height, ViewUtility.dpToPx(this, 8), 0, 0);
                        tv6.setText(text);
                        tv6.setTextColor(getResources().getColor(R.color.text_weak));
                        orderInfoForm.addView(tv6, ViewUtility.createFullWidthParams());
                    }
                }
            }
            // Coin rows appear only when the SixForFive info reports activity 1. They go into a
            // new group when there is neither a "welfare" value nor a coupon engine, and otherwise
            // into the last group built above.
            Sixforfive info = SixForFiveManager.getInstance().getInfo();
            if (info != null && info.activity == 1)
            {
                // 没有福利和优惠券时单独新建一组
                if (TextUtils.isEmpty(CommonUtils.getMapString(queryParams, "welfare")) && order.getCouponEngine() == null)
                {
                    lastLinearLayout = new LinearLayout(this);
                    lastLinearLayout.setBackgroundResource(R.color.white_form_bg);
                    lastLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    LayoutParams groupLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    groupLayoutParams.topMargin = ViewUtility.dpToPx(this, 20);
                    orderInfoForm.addView(lastLinearLayout, groupLayoutParams);

                } else
                {
                    // When appending to an existing group, its current last row is re-marked with
                    // position 2 because it is no longer last.
                    HuoliInputItem hii = (HuoliInputItem) lastLinearLayout.getChildAt(lastLinearLayout.getChildCount() - 1);
                    if (hii != null)
                    {
                        hii.setPosition(2);
                    }
                }
                // The coin-earning row starts hidden. It becomes visible only in the else branch
                // below, when the order does not use coins and canGetCoin allows it.
                final HuoliInputItem mHii = new HuoliInputItem(this);
                mHii.setLabel("收获鹰币");
                mHii.setLeftIconUrl("drawable:2130837945");
                mHii.setPosition(1);
                mHii.getInputView().setTextColor(this.getResources().getColor(R.color.text_normal));
                Drawable coinDrawable = this.getResources().getDrawable(R.drawable.sixforfive_coin_icon);
                ViewUtility.setFullBounds(coinDrawable);
                mHii.getInputView().setCompoundDrawables(coinDrawable, null, null, null);
                mHii.getInputView().setCompoundDrawablePadding(ViewUtility.dpToPx(this, 5));
                try
                {
                    mHii.setText("X1");
                }
                catch (Exception e)
                {
                }

                // The total price string is reduced to a whole number by dropping the currency
                // sign and the "起" suffix and truncating. For example, "￥188.5起" gives 188. If
                // parsing fails, totalPrice stays 0.
                String totalPriceStr = order.getTotalPrice();
                int totalPrice = 0;
                mHii.setVisibility(View.GONE);
                lastLinearLayout.addView(mHii);
                final TextView tv7 = new TextView(this);
                tv7.setTextColor(this.getResources().getColor(R.color.text_weak));
                tv7.setTextSize(12);
                int padding = (int) this.getResources().getDimension(R.dimen.form_padding_left);
                tv7.setPadding(padding, ViewUtility.dpToPx(this, 10), padding, 0);
                orderInfoForm.addView(tv7);

                try
                {
                    totalPrice = (int) Float.parseFloat(totalPriceStr.replace("￥", "").replace("起", ""));
                }
                catch (Exception e)
                {
                }

                // Coin redemption is offered only for a coin order of exactly one room with a
                // parsed price of 200 or less. A price that fails to parse counts as 0 and so
                // passes the price test.
                if (order.isUseCoin() && order.getRoomNum() == 1 && totalPrice <= 200)
                {
                    final HuoliInputItem mHii2 = new HuoliInputItem(this);
                    mHii2.setLabel("使用优惠");
                    mHii2.setLeftIconUrl("drawable:2130837945");
                    mHii2.setPosition(1);
                    mHii2.setText("5枚鹰币免费兑换(每次限订1间)");
                    // Inserting at childCount - 1 places the redemption row just before mHii,
                    // which was the last child added.
                    lastLinearLayout.addView(mHii2, lastLinearLayout.getChildCount() - 1);  

                    mHii.setVisibility(View.GONE);
                    tv7.setText("使用鹰币兑换的房间不可取消及修改，成功预订即视为已兑换。");
                    mHii2.setOnClickListener(new CouponClickListener(this, mHii2, mHii, tv7));
                } else
                {
                    // Any order that does not qualify has useCoin cleared here.
                    // updatePriceDetailVisibility and the price panel in onClick see that cleared
                    // flag.
                    order.setUseCoin(false);
                    if (SixForFiveManager.getInstance().canGetCoin())
                    {
                        mHii.setVisibility(View.VISIBLE);
                        SpannableString ss = new SpannableString("成功入住酒店，每张订单即获1枚鹰币。\n集齐5枚就可以免费预订一晚哟！");
                        tv7.setText(ss);
                    }
                }
            }

            // 同意并预订
            if (bookParams != null && CommonUtils.sizeOf(bookParams.getProvision()) > 0)
            {
                // Each provision with both a title and content adds a title, a separator line and
                // a content block, with "###" turned into line breaks. Provisions missing either
                // field are skipped. Tapping the head toggles the container in onClick.
                provisionView.setVisibility(View.VISIBLE);
                provisionContainer.removeAllViews();
                provisionHead.setOnClickListener(this);
                for (Provision pItem : bookParams.getProvision())
                {
                    if (pItem != null && !TextUtils.isEmpty(pItem.content) && !TextUtils.isEmpty(pItem.title))
                    {
                        TextView pTitle = new TextView(this);
                        pTitle.setTextSize(14);
                        pTitle.setTextColor(getResources().getColor(R.color.text_normal));
                        pTitle.setText(pItem.title);
                        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = ViewUtility.dpToPx(this, 15);
                        provisionContainer.addView(pTitle, params);

                        // 分割线
                        provisionContainer.addView(ViewUtility.createSeparatorLine(this));

                        TextView pContent = new TextView(this);
                        pContent.setTextSize(12);
                        pContent.setLineSpacing(ViewUtility.dpToPx(this, 5), 1);
                        pContent.setTextColor(getResources().getColor(R.color.text_weak));
                        pContent.setText(pItem.content.replaceAll("###", "\n"));
                        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = ViewUtility.dpToPx(this, 8);
                        provisionContainer.addView(pContent, params);
                    }
                }
            } else
            {
                provisionView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /* 点击表单项 */
    View.OnClickListener itemClickListener = new FormItemClickListener(this);

    /**
     * 提交订单处理
     * 
     * @param data
     * @param dialog
     */
    void submitOrder(Order data, CustomProgressDialog dialog)
    {
        // Booking types 0 and 2 go through ConfigOrderSubmitter's verification. Every other type uses
        // SubmitOrderTask. The "logintype" session check is skipped for type 2.
        if (data.getBookingType() == Order.BOOKTYPE_CONFIG || data.getBookingType() == Order.BOOKTYPE_CONFIG_LOGINLESS)
        {
            // An expired login check applies only when query params carry "logintype" and the
            // session for the hotel group's channel is not logged in with it. The user is then
            // told the request has expired, and postOrderFinish runs instead of verification.
            if (data.getBookingType() != Order.BOOKTYPE_CONFIG_LOGINLESS && queryParams != null)
            {
                if (queryParams.containsKey("logintype") && !WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(hotel.getGroupId())).isLoggedIn(queryParams.get("logintype").toString()))
                {
                    ToastUtil.makeToast(this, "长时间未操作，请求已过期，请重新预订~", ToastUtil.lengthLong).show();
                    postOrderFinish();
                    return;
                }
            }
            // Config orders are verified through ConfigOrderSubmitter using bookParams and the
            // caller's dialog, with the result routed to OrderResultHandler.
            ConfigOrderSubmitter os = new ConfigOrderSubmitter(this, data, hotel, null);
            os.requestVerifyOrder(bookParams, dialog, new OrderResultHandler(this));

        } else
        {
            // Other booking types run a SubmitOrderTask with the verify-waiting message;
            // OrderVerifyCallback receives the result together with the order that was sent.
            SubmitOrderTask task = new SubmitOrderTask(OrderConfirmActivity.this, getString(R.string.verifyOrderWaiting), data);
            task.addResultListener(new OrderVerifyCallback(this, data));
            TaskExecutor taskExecutor = TaskExecutor.getInstance();
            taskExecutor.execute(task);
        }

    }

    void changeRoomNum(int roomNum)
    {
        // A clone with the new room count is submitted, so this.order keeps its old room count
        // here; only the verify callbacks see the changed copy. No dialog is passed.
        Order changed = order.clone();
        changed.setRoomNum(roomNum);
        submitOrder(changed, null);
    }

    void onOrderCreated(OrderCreateInfo info)
    {
        // The next button is disabled after opening the success screen, so the same order cannot
        // be created again from this screen.
        OrderSuccessActivity.start(this, order, hotel, info);
        nextButton.setEnabled(false);
    }

    /**
     * 校验表单并创建订单
     */
    void createOrder(CustomProgressDialog dialog)
    {
        // Every guest form row is checked in list order. At the first invalid value a toast is
        // shown, the row flashes with ColorFadeAnimation, and the method returns before any
        // request is made. Values that pass are written to the secure session as they are checked,
        // so earlier rows are stored even when a later row fails.
        EventLogger.onEvent("orderCreate", EventLogger.params("classification", hotel.getBrand()));
        order.setLat(hotel.getLat());
        order.setLnt(hotel.getLnt());
        HashMap<String, Object> formValues = null;
        if (guestFormItems != null && guestFormItems.size() > 0)
        {
            formValues = new HashMap<String, Object>(guestFormItems.size());
            StringBuilder guestNames = new StringBuilder();
            String contactPhone = "";
            for (OrderFormItem item : guestFormItems)
            {
                // The row is found through the OrderFormItem tag set in buildOrderForm, which
                // covers the extra guest rows added there as well.
                HuoliInputItem hii = (HuoliInputItem) orderInfoForm.findViewWithTag(item);
                String value = hii.getText();
                if (TextUtils.equals(item.getId(), "guestname"))
                {
                    if (TextUtils.isEmpty(value))
                    {
                        ToastUtil.makeToast(this, "请填写完整入住人姓名~", ToastUtil.lengthShort).show();
                        hii.startAnimation(new ColorFadeAnimation(hii));
                        return;
                    }
                    // 每间房的入住人姓名不能重复
                    if (guestNames.length() > 0)
                    {
                        // Guest names are matched as whole comma-separated entries with the input
                        // quoted literally. For example, with "Li,Wang" collected, "Wang" is
                        // rejected as a duplicate, while "Wan" does not match.
                        String names = guestNames.toString();
                        if (Pattern.compile("(^|,)" + Pattern.quote(value) + "($|,)").matcher(names).find())
                        {
                            ToastUtil.makeToast(this, "每间房应填写不同的姓名~", ToastUtil.lengthShort).show();
                            hii.startAnimation(new ColorFadeAnimation(hii));
                            return;
                        }
                    }
                    if (guestNames.length() > 0)
                    {
                        guestNames.append(",");
                    }
                    guestNames.append(value);
                    WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(HotelUtils.getPrefix(order.getHid()))).putSecure("order_form_" + item.getId(), value);
                } else if (TextUtils.equals(item.getId(), "contactphone"))
                {
                    if (!InputValidator.isPhoneNumber(value))
                    {
                        ToastUtil.makeToast(this, "请填写正确的联系电话~", ToastUtil.lengthShort).show();
                        hii.startAnimation(new ColorFadeAnimation(hii));
                        return;
                    }
                    WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(HotelUtils.getPrefix(order.getHid()))).putSecure("order_form_" + item.getId(), value);
                    contactPhone = value;
                } else
                {
                    // Other rows are required unless optional is 1. A non-empty regular pattern
                    // must also find a match in the value. Valid values are stored in formValues
                    // under the item's name, while guest name and contact phone go onto the order
                    // instead.
                    if (item.getOptional() != 1 && TextUtils.isEmpty(value))
                    {
                        ToastUtil.makeToast(this, "请填写正确的" + item.getKey(), ToastUtil.lengthShort).show();
                        hii.startAnimation(new ColorFadeAnimation(hii));
                        return;
                    }
                    if (!TextUtils.isEmpty(item.getRegular()) && TextUtils.isEmpty(WebUtils.findFirst(value, item.getRegular())))
                    {
                        ToastUtil.makeToast(this, "请填写正确的" + item.getKey(), ToastUtil.lengthShort).show();
                        hii.startAnimation(new ColorFadeAnimation(hii));
                        return;
                    }
                    formValues.put(item.getName(), value);
                    WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(HotelUtils.getPrefix(order.getHid()))).putSecure("order_form_" + item.getId(), value);
                }
            }
            // Names are stored comma-joined in row order, and the phone is taken from the
            // contactphone row, or left empty when there is none.
            order.setRealCheckName(guestNames.toString());
            order.setRealCheckPhone(contactPhone);
        }
        if (order.isConfigOrder())
        {
            // The button is disabled before the login check, so it stays disabled on the expired
            // path as well.
            nextButton.setEnabled(false);
            if (order.getBookingType() == Order.BOOKTYPE_CONFIG && queryParams != null && queryParams.containsKey("logintype") && !WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(hotel.getGroupId())).isLoggedIn(queryParams.get("logintype").toString()))
            {
                ToastUtil.makeToast(this, "长时间未操作，请求已过期，请重新预订~", ToastUtil.lengthLong).show();
                TaskExecutor taskExecutor = TaskExecutor.getInstance();
                SixForFiveManager.getInstance().fetchInfo(InnmallApp.getInstance(), null);
                postOrderFinish();
            } else
            {
                // The create request carries the query params, then any form values, then
                // guestname and contactphone. Those last two fall back to the order's own guest
                // name and phone when the form left them empty. keepDialog hands the progress
                // dialog on to OrderSubmitResultCallback.
                HttpTask webTask = HttpTask.create(this, order.getCreateAction(), TypeUtils.getBindChannel(hotel.getGroupId()));
                webTask.setDialog(dialog);
                // the query of the new order takes the dialog over (OrderSubmitResultCallback)
                webTask.keepDialog();
                webTask.addParams(queryParams);
                if (formValues != null)
                {
                    webTask.addParams(formValues);
                }
                String realCheckName = order.getRealCheckName();
                webTask.putParam("guestname", TextUtils.isEmpty(realCheckName) ? order.getGuestName() : realCheckName);
                String realCheckPhone = order.getRealCheckPhone();
                webTask.putParam("contactphone", TextUtils.isEmpty(realCheckPhone) ? order.getGuestPhone() : realCheckPhone);
                webTask.setCallback(new OrderSubmitResultCallback(this, (byte) 0));
                webTask.setCompletionListener(new OrderSubmitCallback(this));
                // Both prepare steps run before the task is handed to the executor.
                webTask.prepare();
                webTask.prepareWebView();
                TaskExecutor taskExecutor = TaskExecutor.getInstance();
                taskExecutor.execute(webTask);
            }
        } else
        {
            if (choiceFormItems != null && choiceFormItems.size() > 0)
            {
                // Each choice row with a value is turned into an id/value pair, where
                // findValueByKey looks up the displayed value in the item's choice data. Rows
                // without a value are left out.
                ArrayList<KeyValueModel> choices = new ArrayList<KeyValueModel>(choiceFormItems.size());
                for (OrderFormItem item : choiceFormItems)
                {
                    if (item != null && !TextUtils.isEmpty(item.getValue()))
                    {
                        String choiceValue = CommonUtils.findValueByKey(item.getValue(), item.getChoice_data());
                        choices.add(new KeyValueModel(item.getId(), choiceValue));
                    }
                }
                order.setChoiceData(choices);
            }
            // Tips are cleared on the order before OrderCreateTask sends it; the task shows the
            // given dialog while creating.
            order.setTips("");
            OrderCreateTask createTask = new OrderCreateTask(this, "正在为您创建订单...", order);
            createTask.setDialog(dialog);
            createTask.setShowDialog(true);
            createTask.addResultListener(new OrderCreateCallback(this));
            TaskExecutor taskExecutor = TaskExecutor.getInstance();
            taskExecutor.execute(createTask);
        }
    }

    void bindCreditCard()
    {
        // The saved credit card is cleared before the binding page task starts.
        // CreditCardLoadCallback receives the completion together with the same channel.
        int channel = TypeUtils.getBindChannel(hotel.getGroupId());
        PrefsUtil.saveCreditCard((CreditCard) null);
        HttpTask webTask = HttpTask.create(this, "bindingcreditwithui", channel);
        webTask.setCompletionListener(new CreditCardLoadCallback(this, channel));
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        taskExecutor.execute(webTask);
    }

    boolean creditBound;

    private void addTipLines(String content)
    {
        if (TextUtils.isEmpty(content))
        {
            return;
        }
        if (!TextUtils.isEmpty(content))
        {
            // Tips are split on "###". A leading "·" bullet is removed, and each non-empty line
            // becomes one small text view appended to the form.
            String[] tips = content.split("###");
            for (int i = 0; i < tips.length; i++)
            {
                String line = tips[i];
                if (!TextUtils.isEmpty(line))
                {
                    // 提示语前格式
                    if (line.startsWith("·"))
                    {
                        line = line.substring(1).trim();
                    }

                    if (line.contains("<a"))
                    {
                        TextView tv = createTipView();
                        // A link line has the form prefix <a href="url">text</a> suffix. 9 and 4
                        // are the lengths of the opening marker and the closing tag. The markup is
                        // removed, leaving prefix + text + suffix, and the span starts at
                        // linkBegin because the prefix keeps its length. Tapping the whole line
                        // opens the URL. A line missing any marker adds nothing.
                        int linkBegin = line.indexOf("<a href=\"");
                        int linkend = line.indexOf("\">");
                        int textend = line.indexOf("</a>");
                        if (linkBegin != -1 && linkend != -1 && textend != -1)
                        {
                            String link = line.substring(linkBegin + 9, linkend);
                            String text = line.substring(linkend + 2, textend);
                            String lt = line.substring(0, linkBegin) + text + (textend + 4 >= line.length() ? "" : line.substring(textend + 4, line.length()));
                            SpannableString xs = new SpannableString(lt);
                            xs.setSpan(new ForegroundColorSpan(0xffffa811), linkBegin, linkBegin + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tv.setText(xs);
                            tv.setOnClickListener(new OpenUrlClickListener(this,link));
                            orderInfoForm.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    } else if (line.contains("<c"))
                    {
                        TextView tv = createTipView();
                        int linkBegin = line.indexOf("<c color=\"");
                        int linkend = line.indexOf("\">");
                        int textend = line.indexOf("</c>");
                        if (linkBegin != -1 && linkend != -1 && textend != -1)
                        {
                            // Colour lines use <c color="..."> with a 10-character opening marker.
                            // If parseColor rejects the colour, the line is still shown, just
                            // without the span.
                            String color = line.substring(linkBegin + 10, linkend);
                            String text = line.substring(linkend + 2, textend);
                            String lt = line.substring(0, linkBegin) + text + (textend + 4 >= line.length() ? "" : line.substring(textend + 4, line.length()));
                            SpannableString xs = new SpannableString(lt);
                            try
                            {
                                xs.setSpan(new ForegroundColorSpan(Color.parseColor(color)), linkBegin, linkBegin + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            catch (Exception e)
                            {
                            }
                            tv.setText(xs);
                            orderInfoForm.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    } else
                    {
                        TextView tv = createTipView();
                        tv.setText(line);
                        orderInfoForm.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
    }

    Handler handler = new ConfirmCountdownHandler(this);

    /**
     * Shared style for tip lines: form left padding, small top padding, 13sp weak-coloured text.
     */
    private TextView createTipView()
    {
        TextView tv = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.form_smallpadding_top);
        tv.setPadding((int) getResources().getDimension(R.dimen.form_padding_left), padding, 0, 0);
        tv.setTextSize(13);
        tv.setTextColor(getResources().getColor(R.color.text_weak));
        return tv;
    }

    int pendingCount = 0;

    @Override
    protected final void closeActivity()
    {
        // Closing uses the right-side transition, while both start methods open the screen with
        // enterFromLeft.
        finish();
        ActivityAnim.enterFromRight(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    public static final void startWithVerifyInfo(Activity act, Order data, Hotel hotel, OrderVerifyInfo ovi)
    {
        // This path supplies verify info but no query or booking params, so config-only parts such
        // as the provision block are absent.
        Intent intent = new Intent(act, OrderConfirmActivity.class);
        intent.putExtra("order", data);
        intent.putExtra("hotel", hotel);
        intent.putExtra("ovi", ovi);
        intent.putExtra("orderSuccess", true);
        act.startActivity(intent);
        ActivityAnim.enterFromLeft(act);
    }

    public static final void startWithQueryParams(Activity act, Order data, Hotel hotel, HashMap<String, Object> queryParams, ActionParam bookParams)
    {
        // This path supplies query and booking params and no verify info, which is what the
        // config-order checks in updatePriceDetailVisibility and submitOrder rely on.
        Intent intent = new Intent(act, OrderConfirmActivity.class);
        intent.putExtra("order", data);
        intent.putExtra("hotel", hotel);
        intent.putExtra("queryParam", queryParams);
        intent.putExtra("bookParams", bookParams);
        act.startActivity(intent);
        ActivityAnim.enterFromLeft(act);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btmprice_view:
                // Opening the panel dims the content and turns the arrow 0 to 180 degrees. It then
                // builds one price view, chosen in order: coin redemption, a config order's price
                // and coupon lists, then verify-info price detail. When none applies, the shadow
                // is removed again and nothing slides in.
                if (priceDetailView.getVisibility() != View.VISIBLE)
                {
                    fullContentShadow.setVisibility(View.VISIBLE);
                    fullContentShadow.setOnClickListener(this);
                    priceDetailView.removeAllViews();
                    RotateAnimation rotateAni = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAni.setDuration(300);
                    rotateAni.setFillAfter(true);
                    priceArrow.startAnimation(rotateAni);

                    View price = null;
                    Sixforfive info = SixForFiveManager.getInstance().getInfo();
                    if (info != null && info.activity == 1 && order.isUseCoin())
                    {
                        // The remaining count is the user's coin total minus the 5 coins spent;
                        // for example, 7 coins shows 2 remaining.
                        price = PriceDetailDialog.createPriceView(this, "5枚鹰币兑换", CommonUtils.concatToString("使用`5枚###剩余`", (info.mycoin - 5), "枚"), "");

                    } else if (order.isConfigOrder())
                    {
                        price = PriceDetailDialog.createRoomPriceView(this, CommonUtils.getMapString(queryParams, "price_list"), CommonUtils.getMapString(queryParams, "coupon_list"));
                    } else if (verifyInfo != null && verifyInfo.getOrderInfo() != null && verifyInfo.getOrderInfo().priceDetail != null)
                    {
                        price = PriceDetailDialog.createRoomPriceView(this, verifyInfo.getOrderInfo().priceDetail.toString(), "");
                    }

                    if (price != null)
                    {
                        priceDetailView.addView(price, ViewUtility.createFullWidthParams());
                        priceDetailView.addView(ViewUtility.createSeparatorLine(this), ViewUtility.createFullWidthParams());
                        // The panel starts shifted down by its measured height and slides up to 0
                        // over 300 ms.
                        ObjectAnimator anim = ObjectAnimator.ofFloat(priceDetailView, "translationY", new float[]
                        { ViewUtility.measureHeight(priceDetailView), 0 });
                        anim.setDuration(300);
                        anim.start();
                        priceDetailView.setVisibility(View.VISIBLE);
                    } else
                    {
                        fullContentShadow.setVisibility(View.GONE);
                    }
                } else
                {
                    hidePriceDetail();
                }
                break;
            case R.id.fullcontentshadow:
                hidePriceDetail();
                break;
            case R.id.provisionhead:
                // The provisions container toggles between VISIBLE and INVISIBLE, so it keeps its
                // space while hidden, and the arrow image changes to match.
                if (provisionContainer.getVisibility() == View.VISIBLE)
                {
                    provisionContainer.setVisibility(View.INVISIBLE);
                    provisionArrow.setImageResource(R.drawable.arrow_down);
                } else
                {
                    provisionContainer.setVisibility(View.VISIBLE);
                    provisionArrow.setImageResource(R.drawable.arrow_top);
                }
                break;
            default:
                break;
        }
    }

    private void hidePriceDetail()
    {
        fullContentShadow.setVisibility(View.GONE);
        // Turning from 180 to 360 degrees brings the arrow back to its starting orientation.
        // Nothing here sets priceDetailView to GONE, yet onClick uses its visibility to choose
        // between show and hide, so that choice depends on what HideViewAnimationListener does
        // with the slide-down animation.
        RotateAnimation rotateAni = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAni.setDuration(300);
        rotateAni.setFillAfter(true);
        priceArrow.startAnimation(rotateAni);

        Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_top2bottom);
        hideAnimation.setAnimationListener(new HideViewAnimationListener(this));
        priceDetailView.startAnimation(hideAnimation);
    }
}
