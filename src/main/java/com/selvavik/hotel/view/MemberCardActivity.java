/*
 * Lists the user's hotel member cards. CardListTask loads them asynchronously and hands the result
 * to MemberCardListCallback. A non-empty list is shown with an add button in the title bar; an
 * empty one shows a notice and opens the bind panel fragment in fm_group. Results from child
 * screens change the list in place: request 1 puts a new card first, and request 2 updates or
 * removes a card depending on whether it is still bound. While the bind panel is visible, back
 * hides it.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.CardListTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

public class MemberCardActivity extends InnActivity {

    /**
     * Null until a list is delivered or a card is added in onActivityResult, which creates it on
     * demand.
     */
    ArrayList<HotelCard> cards;

    @InjectView(R.id.titlebar)
    TitleBar titleBar;

    @InjectView(R.id.mNetBaseContainer)
    NetBaseContainer netContainer;

    @InjectView(R.id.container)
    MemberCardsView cardsView;

    @InjectView(R.id.none_tv)
    TextView noneView;

    @InjectView(R.id.scrollview)
    View scrollView;

    @InjectView(R.id.fm_group)
    ViewGroup fmGroup;

    @InjectView(R.id.contentview)
    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.membercard_activity);

        this.titleBar.setCenterText("我的会员卡");
        this.titleBar.setLeftClick(new MemberCardBackClickListener(this));

        // Hands the scroll view to the cards view through its field.
        this.cardsView.scrollView = this.scrollView;

        // Content stays hidden behind the loading state until the card list task reports back.
        this.contentView.setVisibility(View.GONE);
        this.netContainer.showLoading();
        this.loadCards();
    }

    final void updateCardList() {
        // With cards, the list is shown and an add button is put in the title bar; with none, the
        // empty notice is shown and the bind panel opens without animation.
        if (CommonUtils.sizeOf(this.cards) > 0) {
            /*create*/
            this.scrollView.setVisibility(View.VISIBLE);
            this.noneView.setVisibility(View.GONE);
            this.cardsView.setCards(this.cards);

            /*Add toolbar button*/
            this.titleBar.showRightTextView().setIconRes(R.drawable.titlebar_add_img).setClickListener(new MemberCardRefreshClickListener(this));

        } else { /*empty*/
            this.scrollView.setVisibility(View.GONE);
            this.noneView.setVisibility(View.VISIBLE);
            this.showBindPanel(false);
        }
    }

    final void loadCards() {
        CardListTask task = new CardListTask(MemberCardActivity.this);
        // No task dialog; the loading state of netContainer stands in for it. The activity check
        // flag is set on the task.
        task.setShowDialog(false);
        task.setCheckActivity(true);
        task.addResultListener(new MemberCardListCallback(this));
        TaskExecutor.getInstance().execute(task);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 1 adds a newly bound card. The list is created with capacity 5 if
                // needed, and the card goes to index 0 so the newest card is shown first.
                case 1:
                    if (data != null) {
                        HotelCard card = (HotelCard) data.getSerializableExtra("card");
                        if (this.cards == null) {
                            this.cards = new ArrayList<HotelCard>(5);
                        }
                        if (card != null) { /** add new card to first */
                            this.cards.add(0, card);
                            this.updateCardList();
                        }
                    }
                    break;
                // Request 2 comes back from the detail screen, whose closeActivity returns its
                // card under "card". A bound card is updated in place. An unbound one is removed
                // by brand type through BrandTypeMatcher; if cards remain its view is removed,
                // otherwise updateCardList switches to the empty state and the bind panel.
                case 2:
                    if (data != null) {
                        HotelCard card = (HotelCard) data.getSerializableExtra("card");
                        if (card != null) {
                            if (card.isBind()) {/* do update */
                                this.cardsView.updateCard(card);
                            } else { /*do remove*/
                                if (this.cards != null) {
                                    CommonUtils.removeFirstMatch(this.cards, new BrandTypeMatcher(this), card.getBrandType());
                                }
                                if (CommonUtils.sizeOf(this.cards) > 0) { /*do remove card*/
                                    this.cardsView.removeCard(card);
                                } else {/* empty*/
                                    this.updateCardList();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Back is taken over only while the bind panel is visible; in every other case the default
        // handling decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && this.fmGroup.getVisibility() == View.VISIBLE) {/*do hide bind panel*/
            this.hideBindPanel(null);
            handled = true;
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    public final void showBindPanel(boolean animation) {
        // Each call adds a new MemberCardToBindActivity fragment; the bottom-to-top animation runs
        // only when asked for.
        this.setFragment(R.id.fm_group, new MemberCardToBindActivity());

        if (animation) {
            this.fmGroup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_bottom2top));
        }

        this.fmGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Last slide-out animation, kept so a hide request during a running one does not start
     * another.
     */
    Animation animation;

    public final void hideBindPanel(HotelCard unBindCard) {
        // With a card to add or cards already listed, the panel slides out; with neither, there is
        // nothing behind the panel, so the activity closes. For example, an empty list and a null
        // argument call closeActivity.
        if (unBindCard != null || CommonUtils.sizeOf(this.cards) > 0) {
            if (unBindCard != null) { /** add new card to first */
                this.cards.add(0, unBindCard);
                this.updateCardList();
            }

            // A new slide-out starts only if none exists, the last has not started, or it has
            // ended; MemberCardAnimationEndListener receives its end.
            if (this.animation == null || !this.animation.hasStarted() || this.animation.hasEnded()) {
                this.animation = AnimationUtils.loadAnimation(this, R.anim.activity_top2bottom);
                this.animation.setAnimationListener(new MemberCardAnimationEndListener(this));

                this.fmGroup.startAnimation(this.animation);
            }
        } else {
            this.closeActivity();
        }
    }

    public final void openDetailForBrand(String brandType) {
        // Placeholder card carrying only the brand type for the detail screen to load.
        HotelCard holderCard = new HotelCard();
        holderCard.setBrandType(brandType);

        // Request code -1 makes start use startActivity, so no result comes back; the list is
        // reloaded here instead, and the bind panel is made invisible and emptied.
        MemberCardDetailActivity.start(this, holderCard, -1);
        this.loadCards();
        this.fmGroup.setVisibility(View.INVISIBLE);
        this.fmGroup.removeAllViews();
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();

        // Plays the enter-from-right transition after closing.
        ActivityAnim.enterFromRight(this);
    }

    public static final void start(Context context) {
        Intent intent = new Intent(context, MemberCardActivity.class);
        context.startActivity(intent);
        // Right-side show and dismiss animations for opening this screen.
        ActivityAnim.overrideTransition(context, R.anim.activity_right_show, R.anim.activity_right_dismiss);
    }

    @Override
    protected final String getPageName() {
        return null;
    }

}
