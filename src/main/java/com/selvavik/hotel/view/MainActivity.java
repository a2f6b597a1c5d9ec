/*
 * Hosts three tabs: search, promotion and user center. Each tab owns one container view and the
 * fragment inside it. Picking a tab checks its button, unchecks the other two, shows its
 * container, hides the other two, and either adds a new fragment to the container or shows the one
 * already there. Once registered on the default EventBus in onCreate, the activity reacts on the
 * main thread to animation-done, promotion-click, login and pull-list events. The promotion badge
 * follows the pull model peeked from PullTaskManager under the key "activity". The back key goes
 * first to the visible web fragment, then needs a second press within two seconds to finish.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.PullModel;
import com.selvavik.hotel.protocol.CampaignUrls;
import com.selvavik.hotel.task.PullListEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.decoration.Decorator;

import de.greenrobot.event.EventBus;

/**
 * 主界面
 */
public class MainActivity extends InnActivity implements View.OnClickListener {

    @InjectView(R.id.fragmentgp1)
    View fragmentGp1;
    @InjectView(R.id.fragmentgp2)
    View fragmentGp2;
    @InjectView(R.id.fragmentgp3)
    View fragmentGp3;
    @InjectView(R.id.search_rb)
    InnTextView searchRb;
    @InjectView(R.id.promotion_rb)
    InnTextView promotionRb;
    @InjectView(R.id.usercenter_rb)
    InnTextView userCenterRb;

    @InjectView(R.id.toolbar)
    View toolbar;

    /**
     * Fragment references kept across tab switches; webViewFragment stays null until the promotion
     * tab is first opened, and the other tabs check it before asking it to reload.
     */
    WebViewFragment webViewFragment;
    UserCenterActivity userCenterActivity;
    SceneActivity sceneActivity;

    /**
     * Compared with "usercenter" when a LoginEvent arrives, and reset to empty after every login
     * event, whether it succeeded or not.
     */
    String pendingTab;/* pending to change tab */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_activity);
        this.searchRb.setOnClickListener(this);
        this.promotionRb.setOnClickListener(this);
        this.userCenterRb.setOnClickListener(this);

        // The search tab is the default, so its SceneActivity fragment is created as the activity
        // starts.
        this.showSearchTab();

        PrefsUtil.getFlag(this, "promotionShowed");

        // Without this registration none of the onEventMainThread handlers below are ever called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    /**
     * Shows the toolbar.
     */
    public void onEventMainThread(AnimationDoneEvent event) {
        this.showToolbar();
    }

    /**
     * If the toolbar is invisible , the show the toolbar.
     */
    private void showToolbar() {
        // The guard makes repeated calls harmless: a toolbar that is already visible is not
        // animated again.
        if (this.toolbar.getVisibility() != View.VISIBLE) {
            // Slides up from one toolbar height below its resting place to offset 0 over 400 ms;
            // with a 56 px toolbar it starts 56 px down.
            TranslateAnimation animation1 = new TranslateAnimation(0, 0, this.toolbar.getHeight(), 0);
            animation1.setDuration(400);
            this.toolbar.startAnimation(animation1);
            this.toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消息点击.
     */
    public void onEventMainThread(PromotionClickEvent event) {
        this.showPromotionTab();
        // The "activitysource" value separates this floating-layer entry point from a tab press,
        // which logs "tab" in onClick.
        EventLogger.logEventWithParam("activitybutton", EventLogger.buildParam("activitysource", "浮层"));
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.success) {
            // Only a successful login that happened while the user-center tab was pending
            // schedules the update, and postOnResume defers it until the activity is resumed.
            if (TextUtils.equals(this.pendingTab, "usercenter")) {
                this.postOnResume(new MainActivityUpdateRunnable(this));
            }
        }
        this.pendingTab = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usercenter_rb:
                this.showUserCenterTab();
                break;
            case R.id.promotion_rb:
                this.showPromotionTab();

                EventLogger.logEventWithParam("activitybutton", EventLogger.buildParam("activitysource", "tab"));

                break;
            case R.id.search_rb:
                this.showSearchTab();
                break;
            default:
                break;
        }
    }

    private void showSearchTab() {
        this.searchRb.setChecked(true);
        this.userCenterRb.setChecked(false);
        this.promotionRb.setChecked(false);

        this.fragmentGp1.setVisibility(View.VISIBLE);

        this.fragmentGp2.setVisibility(View.GONE);
        this.fragmentGp3.setVisibility(View.GONE);

        // An empty container means first use, so a new fragment is created and added; otherwise
        // the stored instance is shown again.
        if (this.getSupportFragmentManager().findFragmentById(R.id.fragmentgp1) == null) {
            this.sceneActivity = new SceneActivity();
            this.setFragment(R.id.fragmentgp1, this.sceneActivity);
        } else {
            this.showFragment(this.sceneActivity);
        }
        // Leaving for the search tab makes an existing web fragment load the campaign path again
        // with the cache flag set, so the promotion tab reopens on that page.
        if (this.webViewFragment != null) {
            this.webViewFragment.loadUrlWithCache(CampaignUrls.myCampaignPath, true);
        }

        this.hideFragment(this.webViewFragment);
        this.hideFragment(this.userCenterActivity);

        EventLogger.onEvent("selecthotel");
    }

    private void showPromotionTab() {
        this.searchRb.setChecked(false);
        this.userCenterRb.setChecked(false);
        this.promotionRb.setChecked(true);

        this.fragmentGp1.setVisibility(View.GONE);
        this.fragmentGp3.setVisibility(View.GONE);

        this.fragmentGp2.setVisibility(View.VISIBLE);

        // Unlike the other tabs, the fragment found in the container is cast and stored back into
        // webViewFragment, so the field always points at the instance the fragment manager holds.
        Fragment gp2 = this.getSupportFragmentManager().findFragmentById(R.id.fragmentgp2);
        if (gp2 == null) {
            this.webViewFragment = WebViewFragment.newInstance(CampaignUrls.myCampaignPath, "");
            this.setFragment(R.id.fragmentgp2, this.webViewFragment);
        } else {
            this.webViewFragment = (WebViewFragment) gp2;
            this.showFragment(this.webViewFragment);
        }

        this.hideFragment(this.sceneActivity);
        this.hideFragment(this.userCenterActivity);

        // Opening the promotion tab always brings the toolbar back, even without an
        // AnimationDoneEvent.
        this.showToolbar();

        // Uses take on the same "activity" key that updateTabBadges reads with peek to decide the
        // promotion badge.
        PullTaskManager.getInstance().takePullModel("activity");
    }

    final void showUserCenterTab() {
        this.searchRb.setChecked(false);
        this.userCenterRb.setChecked(true);
        this.promotionRb.setChecked(false);

        this.fragmentGp1.setVisibility(View.GONE);

        this.fragmentGp2.setVisibility(View.GONE);
        this.fragmentGp3.setVisibility(View.VISIBLE);

        if (this.getSupportFragmentManager().findFragmentById(R.id.fragmentgp3) == null) {
            this.setFragment(R.id.fragmentgp3, new UserCenterActivity());
        } else {
            this.showFragment(this.userCenterActivity);
        }

        if (this.webViewFragment != null) {
            this.webViewFragment.loadUrlWithCache(CampaignUrls.myCampaignPath, true);
        }

        this.hideFragment(this.sceneActivity);
        this.hideFragment(this.webViewFragment);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down actions are handled; key-up and other keys fall through to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The web fragment gets the back key first, but only while it is visible; if
                    // its onKeyBack returns true, the press ends here.
                    if (this.webViewFragment != null && this.webViewFragment.isVisible() && this.webViewFragment.onKeyBack(keyCode, event)) {
                        return true;
                    }

                    // Two-press exit: the first press at t=10000 stores the time and shows a
                    // toast, a second press at 11500 (gap 1500) finishes, and one at 12500 (gap
                    // 2500) starts the window again. Since lastBackPress starts at 0, the first
                    // press never finishes.
                    if (System.currentTimeMillis() - this.lastBackPress < 2000) {
                        this.finish();// 收回APP
                    } else {
                        this.lastBackPress = System.currentTimeMillis();
                        ToastUtil.makeToast(this, "再按一次退出程序", ToastUtil.lengthShort).show();
                    }
                    // Every back press is consumed here, so the default back behaviour never runs.
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until then.
     */
    private long lastBackPress;

    /**
     * 被动信息的获取. 被动消息拉取的回调
     */
    public void onEventMainThread(PullListEvent event) {
        this.updateTabBadges();
    }

    private void updateTabBadges() {
        PullTaskManager.getInstance();
        if (!TextUtils.isEmpty("")) {
            this.userCenterRb.setBadge(Decorator.create(this.userCenterRb, "", ViewUtility.dpToPx(this, 3.0F)));
        } else {
            this.userCenterRb.setBadge(null);
        }

        // The promotion badge is shown only when a model exists and its count is above zero; in
        // every other case it is cleared with null. The badge is an empty-text Decorator with 3 dp
        // converted to pixels.
        PullModel pullModel = PullTaskManager.getInstance().peekPullModel("activity");
        if (pullModel != null && pullModel.getCount() > 0) {
            this.promotionRb.setBadge(Decorator.create(this.promotionRb, "", ViewUtility.dpToPx(this, 3.0F)));
        } else {
            this.promotionRb.setBadge(null);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Recomputes the badges each time the activity comes back to the front, not only when a
        // PullListEvent arrives.
        this.updateTabBadges();
    }

}
