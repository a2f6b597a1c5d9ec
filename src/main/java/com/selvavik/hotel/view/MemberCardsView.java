/*
 * Custom FrameLayout that stacks one inflated card view per HotelCard and moves the views with
 * translationY animations. One card, frontCard, is shown whole at the top while the others sit
 * below it. setCards rebuilds the children, tags each card view and its head with its HotelCard,
 * and posts CardsRefreshRunnable 100 ms later; removeCard posts CardsUpdateRunnable the same way.
 * animateCards and onMeasure share headHeight and headOverlap, and onMeasure sizes the view so the
 * stacked positions that animateCards computes fit inside it. updateCard and removeCard match
 * cards by brand type, and scrollView must be a ScrollView before animateCards runs.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.ArrayList;

public class MemberCardsView extends FrameLayout implements View.OnClickListener {

    /**
     * Measured height of a card's head view, and the step between stacked heads, which is the head
     * height minus 15 dp; both stay 0 until a head has been measured.
     */
    int     headHeight;
    int     headOverlap;
    int     pinnedIndex;
    View    scrollView;

    View    frontCard;

    public MemberCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberCardsView(Context context) {
        super(context);
    }

    /**
     * One listener is shared by every head view, and each head carries its HotelCard as its tag.
     */
    OnClickListener headClickListener = new CardSelectClickListener(this);

    public final void setCards(ArrayList<HotelCard> cards) {
        // Children are rebuilt from scratch on each call, so a null or empty list leaves the view
        // with no cards.
        removeAllViews();

        if (CommonUtils.sizeOf(cards) > 0) {
            for (HotelCard card : cards) {
                View cardView = LayoutInflater.from(getContext()).inflate(R.layout.membercard_item_view, this, false);
                cardView.setTag(card);

                View headView = cardView.findViewById(R.id.headview);
                headView.setTag(card);
                headView.setOnClickListener(headClickListener);

                bindCard(cardView, card);

                // Every card gets the same fixed height from membercard_item_height, and onMeasure
                // and animateCards use that same dimension in their arithmetic.
                cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.membercard_item_height)));

                addView(cardView);
            }
        }

        pinnedIndex = 0;
        // frontCard is null when the list was empty.
        frontCard = getChildAt(0);
        
        InnmallApp.getInstance().postDelayed(new CardsRefreshRunnable(this), 100);
    }

    private void bindCard(View cardView, HotelCard card) {
        RemoteImageView headImage = (RemoteImageView) cardView.findViewById(R.id.headImg);
        TextView nameTv = (TextView) cardView.findViewById(R.id.cardname_tv);
        TextView couponTv = (TextView) cardView.findViewById(R.id.coupon_desc_tv);
        TextView cardTv = (TextView) cardView.findViewById(R.id.carddetail_tv);
        TextView descTv = (TextView) cardView.findViewById(R.id.bind_desc_tv);
        TextView pointTv = (TextView) cardView.findViewById(R.id.point_tv);
        nameTv.setText(card.getCardName());
        headImage.loadImage(card.getBackImg());
        descTv.setText(card.getBind_desc());
        descTv.setTag(card);
        // The coupon-link listener is attached only when the card has a coupon URL, and onClick
        // checks the URL again before opening it.
        if (!TextUtils.isEmpty(card.getCoupon_url())) {
            descTv.setOnClickListener(this);
        }

        // An empty point value or "0" leaves pointTv untouched, so no points label is written for
        // it.
        if (!TextUtils.isEmpty(card.getPoint()) && !TextUtils.equals("0", card.getPoint())) {
            pointTv.setText(card.getPoint() + "积分");
        }
        if (!TextUtils.isEmpty(card.getCoupon_desc())) {
            couponTv.setVisibility(View.VISIBLE);
            couponTv.setText(card.getCoupon_desc());
        } else {
            couponTv.setVisibility(View.GONE);
        }
        cardTv.setTag(card);
        cardTv.setOnClickListener(this);
    }

    public final void animateCards() {
        int count = getChildCount();

        // Before the first layout headHeight is still 0, so the first card is measured by hand at
        // screen width with unbounded height to read its head's height.
        if (headHeight == 0 && getChildCount() > 0) {
            View cardView = getChildAt(0);
            cardView.measure(MeasureSpec.makeMeasureSpec(AppConstants.screenWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            
            View headView = cardView.findViewById(R.id.headview);
            
            if (headView != null) {
                headHeight = headView.getMeasuredHeight();
                headOverlap = headHeight - ViewUtility.dpToPx(getContext(), 15);
            }
        }

        int cardHeight = (int) getResources().getDimension(R.dimen.membercard_item_height);
        int margin = ViewUtility.dpToPx(getContext(), 10);

        // With up to two cards, the front card sits at 0 and any other card sits one card height
        // plus 10 dp below it.
        if (count <= 2) {
            for (int i = 0; i < count; i++) {
                View childAt = getChildAt(i);
                int top = childAt == frontCard ? 0 : cardHeight + margin;
                int oldTop = (int) ViewHelper.getTranslationY(childAt);
                if (oldTop != top) {
                    ObjectAnimator mover = ObjectAnimator.ofFloat(childAt, "translationY", new float[] { (float) oldTop, (float) top });
                    mover.setInterpolator(new AccelerateInterpolator());
                    mover.setDuration(300L);
                    mover.start();
                }
            }
        } else {
            int index = 0;
            // With more than two cards, the loop walks from the last child down and places each
            // non-front card one headOverlap higher than the one before; index advances only for
            // non-front cards. With 4 children, child 0 in front, measured height 990, headHeight
            // 150 and headOverlap 105, startBottom is 840, so children 3, 2 and 1 go to 840, 735
            // and 630 while child 0 goes to 0.
            for (int i = count - 1; i >= 0; i--) {

                int startBottom = getMeasuredHeight() - headHeight;
                View childAt = getChildAt(i);
                int top = childAt == frontCard ? 0 : startBottom - headOverlap * index++;
                int oldTop = (int) ViewHelper.getTranslationY(childAt);
                LogUtil.logDebug("cardview", "top:" + top);
                // Cards already at their target offset are not animated, and the others slide
                // there over 300 ms.
                if (oldTop != top) {
                    ObjectAnimator mover = ObjectAnimator.ofFloat(childAt, "translationY", new float[] { (float) oldTop, (float) top });
                    mover.setInterpolator(new AccelerateInterpolator());
                    mover.setDuration(300L);
                    mover.start();
                }

            }

        }
        ((ScrollView) scrollView).smoothScrollTo(0, 0);
    }

    /**
     * Replaces the tag of the first child whose card has the same brand type and rebinds that
     * view; if no child matches, nothing changes.
     */
    public final void updateCard(HotelCard card) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View cardView = getChildAt(i);
            HotelCard cardTag = (HotelCard) cardView.getTag();
            if (TextUtils.equals(card.getBrandType(), cardTag.getBrandType())) {
                cardView.setTag(card);
                bindCard(cardView, card);
                break;
            }
        }
    }

    public final void removeCard(HotelCard card) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View cardView = getChildAt(i);
            HotelCard cardTag = (HotelCard) cardView.getTag();
            if (TextUtils.equals(card.getBrandType(), cardTag.getBrandType())) {
                // The loop breaks right after the removal, so the shifted child indices are never
                // used.
                this.removeView(cardView);

                // If the front card was removed, the new first child becomes the front card, or
                // null when no children are left.
                if (frontCard == cardView) {
                    frontCard = this.getChildAt(0);
                }

                InnmallApp.getInstance().postDelayed(new CardsUpdateRunnable(this), 100);
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View cardView = getChildAt(i);
                View headView = cardView.findViewById(R.id.headview);
                // headHeight comes from the first child that has a head view.
                if (headView != null) {
                    headHeight = headView.getMeasuredHeight();
                    headOverlap = headHeight - ViewUtility.dpToPx(getContext(), 15);
                    break;
                }
            }

            int expectedHeight = 0;
            int cardHeight = (int) getResources().getDimension(R.dimen.membercard_item_height);
            // The stacked layout needs one full card plus 10 dp, one head, and one headOverlap for
            // each further card. With cardHeight 600, 10 dp = 30, headHeight 150 and headOverlap
            // 105, four cards need 600 + 30 + 150 + 2 × 105 = 990.
            if (count > 2) {
                expectedHeight = cardHeight + ViewUtility.dpToPx(getContext(), 10) + headHeight + (count - 2) * headOverlap;
            } else {
                expectedHeight = (cardHeight + ViewUtility.dpToPx(getContext(), 10)) * count;
            }

            // The result is never shorter than the height the parent offers.
            expectedHeight = Math.max(expectedHeight, heightSize);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), expectedHeight);
        } else {
            // With no children the view takes the size it is offered.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_desc_tv:
                HotelCard card = (HotelCard) v.getTag();
                if (card != null && !TextUtils.isEmpty(card.getCoupon_url())) {
                    WebViewActivity.start(getContext(), card.getCoupon_url());
                }
                break;
            case R.id.carddetail_tv:
                HotelCard membercard = (HotelCard) v.getTag();
                if (membercard != null) {
                    // The cast requires the view to live in an Activity context.
                    MemberCardDetailActivity.start((Activity) getContext(), membercard, 2);
                }
                break;
            default:
                break;
        }
    }
}
