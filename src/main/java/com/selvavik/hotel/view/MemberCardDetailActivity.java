/*
 * Shows one member card, passed as the "oldCard" extra: points, balance, coupons, equity list, an
 * optional gift entry, sharing and unbinding. A card that reports full data is marked bound and
 * drawn at once, then user info is fetched; otherwise ProtocolFetchTask loads the card first
 * behind a loading view. card starts as the same reference as oldCard. On close, oldCard is
 * returned as the "card" extra with RESULT_OK, which MemberCardActivity reads under request code
 * 2. Unbinding asks for confirmation, then runs UnbindTask.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.model.Share;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.ColorMatrixPresets;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.widget.ButtonClickListener;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshScrollView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Card Detail
 */
public class MemberCardDetailActivity extends InnBaseActivity implements View.OnClickListener {

    /**
     * The card being shown; starts as the very object read from the "oldCard" extra.
     */
    HotelCard card;

    HotelCard oldCard;

    /**
     * Read from the "newBind" extra; start always writes false, so only other callers can set it.
     */
    boolean newBind;

    TitleBar titleBar;
    NetBaseContainer netContainer;

    @InjectView(R.id.content)
    View contentView;

    @InjectView(R.id.pullrefreshContent)
    PullToRefreshScrollView pullRefreshView;
    EquityListAdapter equityAdapter;
    @InjectView(R.id.equitylist)
    LinearLayout equityList;

    @InjectView(R.id.unBindTv)
    TextView unbindView;

    @InjectView(R.id.backImg)
    RemoteImageView backImg;

    @InjectView(R.id.point_tv)
    TextView pointView;

    @InjectView(R.id.cardname_tv)
    TextView cardNameView;

    @InjectView(R.id.money_tv)
    TextView moneyView;

    //可用优惠券
    @InjectView(R.id.coupon_tv)
    TextView couponView;

    @InjectView(R.id.card_point_view)
    View cardPointView;

    @InjectView(R.id.get77_tv)
    View get77View;

    /**
     * Set once the card is unbound, so the chain-site callbacks still running log out instead of
     * reloading.
     */
    boolean unbound;

    boolean pendingRefresh = false;
    boolean pendingBindRefresh = false;

    String brandType;

    HttpTask httpTask;
    /**
     * Optional "location" extra; when it is null, closing plays the enter-from-right transition.
     */
    int[] location;

    /**
     * Opens the share panel for WeChat and Moments.
     */
    void shareCard() {
        // Does nothing without a card. The helper gets a separate description, title and URL for
        // each of the two channels, and wechatIndex 0 matches the first channel's position in the
        // array.
        if (this.card != null) {
            Share share = this.card.getShare();
            ShareHelper helper = new ShareHelper(this);
            // Index 0 is WeChat and index 1 is Moments.
            helper.setChannels(new String[]{"微信", "朋友圈"});
            helper.shareDescription = share.weixin;
            helper.shareTitle = share.weixin_title;
            helper.wechatIndex = 0;
            helper.shareUrl = share.weixin_url;
            helper.circleDescription = share.pengyouquan;
            helper.circleTitle = share.pengyouquan_title;
            helper.circleUrl = share.pengyouquan_url;
            helper.setThumbnail(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo));
            helper.showDialog(true);
        }
    }

    void unbindCard() {
        // Unbinds by the card's brand type; UnbindResultCallback handles the outcome.
        UnbindTask task = new UnbindTask(this, this.card.getBrandType());
        task.addResultListener(new UnbindResultCallback(this));
        TaskExecutor.getInstance().execute(task);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.oldCard = (HotelCard) this.getIntent().getSerializableExtra("oldCard");

        this.card = this.oldCard;

        this.newBind = this.getIntent().getBooleanExtra("newBind", false);
        this.location = this.getIntent().getIntArrayExtra("location");

        // Without a card the screen cannot work, so it finishes, shows an error toast and returns
        // before any layout is set.
        if (this.oldCard != null) {/*set brand type.*/
            this.brandType = this.oldCard.getBrandType();
        } else {
            this.finish();

            ToastUtil.makeToast(this, "程序出错~", ToastUtil.lengthLong).show();
            return;
        }

        this.setContentViewWithInjection(R.layout.membercarddetail_activity, true);

        this.titleBar = (TitleBar) this.findViewById(R.id.titlebar);

        // Title reads "我的" plus the short name when one exists, otherwise the generic member-card
        // title.
        if (TextUtils.isEmpty(this.card.getShortName())) {
            this.titleBar.setCenterText("我的会员卡");
        } else {
            this.titleBar.setCenterText("我的" + this.card.getShortName());
        }

        this.titleBar.setLeftClick(new MemberCardDetailBackClickListener(this));

        this.netContainer = (NetBaseContainer) this.findViewById(R.id.NetBaseContainerView);

        this.pullRefreshView.setOnRefreshListener(new MemberCardDetailRefreshListener(this));
        this.pullRefreshView.setRefreshingLabel("正在同步会员卡信息...");
        this.pullRefreshView.getHeaderLayout().setTextStyle(R.style.membercard_pullrefresh_text);

        // The unbind text gets the disabled colour style but still receives clicks.
        ColorMatrixPresets.setDisabledStyle(this.unbindView);
        this.unbindView.setOnClickListener(this);

        // A card with full data is drawn right away and marked bound, so the result sent back on
        // close keeps it in MemberCardActivity's list; the user info fetch then runs with
        // showDialog true.
        if (this.oldCard.isDataFull()) {
            this.oldCard.setBind(true);

            this.refreshCardView();

            if (this.oldCard.getShare() != null) {
                this.titleBar.showRightTextView().setIconRes(R.drawable.titlebar_share_img).setClickListener(new MemberCardShareClickListener(this));
            }

            this.loadUserInfo(true);/*需要获取用户信息*/

            // A fresh bind that has share data opens the share prompt at once.
            if (this.newBind && this.oldCard.getShare() != null) {
                //直接弹对话框
                this.showShareDialog();
            }
        } else {
            // Without full data, the card is fetched first with the loading view shown and no
            // button.
            this.loadProtocol(true, false);
        }
    }

    /**
     * 刷新
     */
    final void refreshCardView() {
        // No-op without a card. It is also safe to call again after a refresh, because views are
        // reset rather than appended.
        if (this.card != null) {
            if (!TextUtils.isEmpty(this.card.getShortName())) {
                this.titleBar.setCenterText("我的" + this.card.getShortName());
            }

            this.netContainer.hideError();
            this.contentView.setVisibility(View.VISIBLE);

            String cardName = this.card.getCardName();
            String phone = this.card.getPhone();
            String userName = this.card.getUsername();

            if (!TextUtils.isEmpty(this.card.getBrandType())) {
                int channel = TypeUtils.getBindChannel(this.card.getBrandType());
                if (CommonUtils.isEmptyOrNone(phone)) {/*try get phone*/
                    WebSession.getInstance(this, channel).getSecure("session.mobile");
                }

                if (CommonUtils.isEmptyOrNone(userName)) {/*try get user name*/
                    WebSession.getInstance(this, channel).getSecure("session.name");
                }
            }

            this.cardNameView.setText(cardName);

            this.backImg.loadImage(this.card.getBackImg());

            // Brand types starting with "8" show only points, and only when they parse above zero;
            // every other brand shows points, balance and coupons.
            if (!(this.card.getBrandType() != null && this.card.getBrandType().startsWith("8"))) {
                this.cardPointView.setVisibility(View.VISIBLE);

                // Points fall back to the "session.userpoint" value of the card's bind channel,
                // and the "分" suffix is stripped before integer formatting; "120分" becomes "120"
                // and is shown as "120 积分".
                String money = this.card.getPoint();
                if (TextUtils.isEmpty(money)) {
                    money = WebSession.getInstance(this, TypeUtils.getBindChannel(this.card.getBrandType())).getSecure("session.userpoint");
                }

                if (!TextUtils.isEmpty(money)) {
                    money = money.replace("分", "");
                }

                this.pointView.setText(CommonUtils.concatToString(CommonUtils.toIntString(money), " 积分"));
                this.moneyView.setText(CommonUtils.concatToString("余额：", this.card.getCash()));
                this.couponView.setText(CommonUtils.concatToString("可用优惠券：", this.card.getCoupon(), "张"));
                this.couponView.setOnClickListener(this);
            } else {
                String point = this.card.getPoint();
                if (TypeUtils.parseInt(point) > 0) {
                    this.cardPointView.setVisibility(View.VISIBLE);

                    this.pointView.setText(CommonUtils.concatToString(CommonUtils.toIntString(point), " 积分"));
                } else {
                    this.cardPointView.setVisibility(View.GONE);
                }
            }

            // A new adapter is built on each refresh. removeAllViews stops repeated refreshes from
            // stacking rows, and each row comes from getView with no view to reuse, added at full
            // width.
            this.equityAdapter = new EquityListAdapter(this);

            int count = this.equityAdapter.getCount();
            this.equityList.removeAllViews();
            for (int i = 0; i < count; i++) {
                View itemView = this.equityAdapter.getView(i, null, null);
                this.equityList.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The gift entry appears, clickable, only when the card has canget77 data with a
            // non-empty desc.
            if (this.card.getCanget77() != null && !TextUtils.isEmpty(this.card.getCanget77().desc)) {
                this.get77View.setVisibility(View.VISIBLE);
                this.get77View.setOnClickListener(this);
            } else {
                this.get77View.setVisibility(View.GONE);
            }
        }
    }

    void loadUserInfo(boolean showDialog) {
        // Runs "get_userinfo" on the card's bind channel. The same showDialog flag goes to
        // setSilent and to the completion listener, while the login callback is a separate object.
        this.httpTask = HttpTask.create(this, "get_userinfo", TypeUtils.getBindChannel(this.card.getBrandType()));/*session.mobile*/
        this.httpTask.putParam("from", "carddetail");
        this.httpTask.setSilent(showDialog);
        this.httpTask.setCallback(new MemberCardDetailLoginCallback(this));
        this.httpTask.setCompletionListener(new MemberCardDetailInfoCallback(this, showDialog));
        TaskExecutor.getInstance().execute(this.httpTask);
    }

    void loadProtocol(boolean showDialog, boolean showButton) {
        ProtocolFetchTask task = new ProtocolFetchTask(this, this.card.getBrandType());
        task.addResultListener(new MemberCardDetailLoadCallback(this, showDialog, showButton));
        // The task's own dialog is off; when showDialog is true, the content is hidden and the
        // loading state of netContainer is shown instead.
        task.setShowDialog(false);
        task.setCheckActivity(true);
        TaskExecutor.getInstance().execute(task);
        if (showDialog) {
            this.contentView.setVisibility(View.GONE);
            this.netContainer.showLoading();
        }
    }

    final void showShareDialog() {
        // The prompt appears only when card, share data and sharemsg are all present. Its positive
        // button carries the decline text, and its negative button shares and then dismisses.
        if (!(this.card == null || this.card.getShare() == null || TextUtils.isEmpty(this.card.getShare().sharemsg))) {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setContentText(this.card.getShare().sharemsg);
            dialog.setPositiveButton("残忍地拒绝", new ShareDeclineListener(this));
            dialog.setNegativeButton("我要发福利", new ButtonClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    shareCard();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unBindTv:
                CustomAlertDialog dialog = new CustomAlertDialog(this);
                // The confirmation names the card's brand; confirming goes to
                // UnbindConfirmListener.
                dialog.setContentText("解除后，预订" + this.card.getBrandName() + "不再享受优惠。\n真的要解除吗？");
                dialog.setPositiveButton("确定", new UnbindConfirmListener(this));
                dialog.setNegativeButton("取消", new CancelDialogListener(this));
                dialog.show();
                break;
            case R.id.get77_tv:
                // Runs "app_getgift77_withui" on the card's bind channel, with
                // MemberCardDetailWebCallback as its callback.
                HttpTask task = HttpTask.create(MemberCardDetailActivity.this, "app_getgift77_withui", TypeUtils.getBindChannel(this.card.getBrandType()));
                task.setCallback(new MemberCardDetailWebCallback(this));
                TaskExecutor.getInstance().execute(task);
                break;
            case R.id.coupon_tv:
                WebViewActivity.start(this, this.card.getCoupon_url());
                // Opening the coupon page also removes the card's "coupon" notice.
                this.card.removeNotice("coupon");
                break;
        }
    }

    @Override
    protected final void closeActivity() {
        // Clears the "userpoint" notice, then returns oldCard with RESULT_OK on every close, even
        // when nothing changed; the caller uses its bind state to update or remove it.
        if (this.oldCard != null) {
            this.oldCard.removeNotice("userpoint");
        }

        Intent data = new Intent();
        data.putExtra("card", this.oldCard);
        this.setResult(RESULT_OK, data);

        super.closeActivity();
        if (this.location == null) {
            ActivityAnim.enterFromRight(this);
        }
    }

    public static final void start(Activity host, HotelCard card, int requestCode) {
        Intent i = new Intent(host, MemberCardDetailActivity.class);
        i.putExtra("oldCard", card);

        i.putExtra("newBind", false);

        // Only a positive request code asks for a result; the -1 used by
        // MemberCardActivity.openDetailForBrand starts the screen without one.
        if (requestCode > 0) {
            host.startActivityForResult(i, requestCode);
        } else {
            host.startActivity(i);
        }
        ActivityAnim.enterFromLeft(host);
    }

    @Override
    protected final String getPageName() {
        return "carddetail";
    }

}
