/*
 * Screen for choosing protocol companies. onCreate wires the title bar and confirm button,
 * restores the last saved selection from FunnelDao into the ProTagManager taken from
 * PhotoCacheManager, adds a hidden centred overlay label, starts the load and subscribes to
 * EventBus. loadData hides the content and shows the loading state until HighProCallback receives
 * the QueryProModelTask result. SingleProTagHolder and ProTagListHolder events both refresh the
 * list, redraw the count badge and reveal the confirm button. The broadcast receiver is registered
 * in onResume and unregistered in onDestroy, which also empties the selection store.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.data.FunnelDao;
import com.selvavik.hotel.data2.ProTagListHolder;
import com.selvavik.hotel.data2.SingleProTagHolder;
import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.ColorMatrixPresets;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.WrapperExpandableListAdapter;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.SideNavBarView;
import com.selvavik.hotel.widget.TextDrawable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 选择协议公司的页面
 */
public class HighStarLevelProActivity extends InnActivity {

    /**
     * Stays null until something assigns it; both event handlers skip the list refresh while it is
     * null.
     */
    WrapperExpandableListAdapter adapter;
    @InjectView(id = R.id.mNetBaseContainer)
    NetBaseContainer netBaseContainer;
    @InjectView(id = R.id.content_view)
    View contentView;

    @InjectView(id = R.id.high_left_text)
    TextView leftText;
    @InjectView(id = R.id.high_center_text)
    TextView centerText;
    @InjectView(id = R.id.high_right_text)
    TextView rightText;
    @InjectView(id = R.id.high_notice_img)
    ImageView noticeImage;
    @InjectView(id = R.id.high_group_listview)
    ExpandableListView groupListView;
    @InjectView(id = R.id.high_nav_little)
    SideNavBarView sideNavBar;
    @InjectView(id = R.id.confirm_tv)
    TextView confirmText;

    /**
     * loadData cancels any earlier task held here before starting a new one.
     */
    QueryProModelTask loadTask;
    BindProtocolTask sender;
    UnbindProtocolTask helper;

    /**
     * Inflated in onCreate and hidden at first; it sits centred over the whole screen above the
     * normal content.
     */
    TextView overlayText;
    ArrayList<String> selectedNames;

    /**
     * Selection store obtained from PhotoCacheManager; it can be null, so every use checks it
     * first.
     */
    ProTagManager proData;
    /**
     * Both objects receive this activity when it is constructed, before onCreate runs.
     */
    HighProSelectedReceiver selectedReceiver = new HighProSelectedReceiver(this);
    HideHintRunnable listener = new HideHintRunnable(this);
    Handler handler = new HighProHandler(this);

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAnim.overrideTransition(this, R.anim.activity_bottom2top, R.anim.activity_nochange);
        setContentView(R.layout.activity_high_starlevel);
        centerText.setText("选择协议公司");
        leftText.setBackgroundResource(R.drawable.titlebar_return_img);
        ColorMatrixPresets.applyPressEffect(leftText, 50, 20, 20);
        leftText.setOnClickListener(new BackClickListener(this));
        rightText.setBackgroundResource(R.drawable.titlebar_round_bg);
        ColorMatrixPresets.applyPressEffect(rightText, 50, 50, 50);
        rightText.setText("重置");
        rightText.setOnClickListener(new ClearTagsClickListener(this));
        confirmText.setOnClickListener(new ProtocolConfirmClickListener(this));
        // Only left padding at first; showConfirmButton adds bottom padding once the confirm bar
        // appears.
        groupListView.setPadding(ViewUtility.dpToPx(this, 15.0F), 0, 0, 0);
        proData = PhotoCacheManager.getInstance(this).getDataStore();
        //需要保留上次选择的数据
        ArrayList<HighProModel.ProTag> tempList =
                FunnelDao.getInstance(InnmallApp.getInstance()).getHighProSelect();
        // The store is replaced only when a non-empty saved list exists; with a null or empty list
        // it keeps its contents, and the badge is not drawn here.
        if (proData != null && tempList != null && tempList.size() > 0) {
            proData.clear();
            proData.addTags(tempList);
            updateCountBadge();
        }
        groupListView.setOnGroupClickListener(new GroupClickBlockListener(this));
        sideNavBar.setListener(new SearchQueryListener(this));

        // Inflated with no parent, then wrapped in a full-size RelativeLayout whose gravity and
        // CENTER_IN_PARENT rule keep the label centred.
        overlayText = (TextView) getLayoutInflater().inflate(R.layout.overlay, null);
        RelativeLayout overlayContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayContainer.setGravity(Gravity.CENTER);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlayContainer.addView(overlayText);
        addContentView(overlayContainer, params);
        overlayText.setVisibility(View.GONE);
        // Registration comes after loading starts, so events posted before the next line are not
        // delivered to this screen.
        loadData();
        EventBus.getDefault().register(this);
    }

    protected final void showContent() {
        contentView.setVisibility(View.VISIBLE);
        netBaseContainer.hideErrorView(false);
    }

    /**
     * Entry point for both the first load and retry: hides the content, shows loading, cancels any
     * task still held and starts a new query whose result goes to HighProCallback.
     */
    private void loadData() {
        contentView.setVisibility(View.GONE);
        netBaseContainer.showLoading();
        if (loadTask != null) {
            loadTask.cancel();
        }
        loadTask = new QueryProModelTask(this, this);
        loadTask.addResultListener(new HighProCallback(this));
        TaskExecutor.getInstance();
        TaskExecutor.execute(loadTask);
    }

    /**
     * When the network is connected the caller's message is shown; otherwise the generic network
     * error string replaces it. The click listener is passed on in both cases.
     */
    protected final void showErrorMessage(String error, View.OnClickListener clickTAG) {
        if (CommonUtils.isNetworkConnected(InnmallApp.getInstance())) {
            showMessageView(error, clickTAG);
        } else {
            showMessageView(getString(R.string.error_network), clickTAG);
        }
    }

    private void showMessageView(String error, View.OnClickListener clickTAG) {
        contentView.setVisibility(View.GONE);
        if (clickTAG != null) {
            netBaseContainer.showError(error, clickTAG);
        } else {
            netBaseContainer.showError(error, null);
        }
    }

    protected final void retry() {
        loadData();
    }

    /**
     * Draws the number of selected tags as a round, bordered, bold black TextDrawable; for example
     * 3 selected tags give a badge showing "3". At zero the badge is hidden, and with no store
     * nothing changes.
     */
    protected final void updateCountBadge() {
        if (proData != null) {
            int count = proData.size();
            if (count > 0) {
                noticeImage.setVisibility(View.VISIBLE);
                TextDrawable drawable = TextDrawable.builder()
                        .withBorder()
                        .typeface(Typeface.DEFAULT)
                        .fontSize(getResources().getDimensionPixelSize(R.dimen.inn_highpro_num_size))
                        .textColor(Color.BLACK)
                        .bold()
                        .shape()
                        .buildRound(String.valueOf(count),
                                getResources().getColor(R.color.inn_round_background_color));
                noticeImage.setImageDrawable(drawable);
            } else {
                noticeImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The 86dp bottom padding keeps the last rows from sitting under the confirm bar. Nothing here
     * hides the bar again once it is shown.
     */
    private void showConfirmButton() {
        confirmText.setVisibility(View.VISIBLE);
        groupListView.setPadding(ViewUtility.dpToPx(this, 15.0F), 0, 0, ViewUtility.dpToPx(this, 86.0F));
    }

    /**
     * Handled the same way as a whole tag list: refresh the rows, redraw the badge and reveal the
     * confirm button.
     */
    public void onEventMainThread(SingleProTagHolder holder) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateCountBadge();
        showConfirmButton();
    }

    public void onEventMainThread(ProTagListHolder holder) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateCountBadge();
        showConfirmButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only broadcasts carrying this exact action string reach the receiver.
        IntentFilter filter = new IntentFilter("com.selvavik.hotel.view.action.ProFullEvent");
        registerReceiver(selectedReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(selectedReceiver);
        // Empties the store, so the next visit starts from whatever FunnelDao restores in
        // onCreate.
        if (proData != null) {
            proData.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        // Exit animation mirrors the bottom-to-top entry used in onCreate.
        ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_top2bottom);
    }

    /**
     * Launches the screen for a result using the caller's request code, then applies the
     * caller-side enter animation.
     */
    public static void start(Activity activity, int request) {
        activity.startActivityForResult(new Intent(activity, HighStarLevelProActivity.class), request);
        ActivityAnim.enterFromLeft(activity);
    }
}
