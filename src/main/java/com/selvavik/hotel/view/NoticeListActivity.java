/*
 * Shows notices page by page, with a loading footer under the list. PairQueryTask fetches each
 * page, and its result goes to NoticeListCallback. Loaded notices are kept in allNotices.
 * filterNotices narrows them to the group chosen through applyTheme and swaps the list for the
 * empty view when nothing matches. Tapping an item clears its new flag, then opens a web page,
 * member card, order, order list or card-binding screen depending on its params.
 * NoticeScrollListener and loadNextPage fetch further pages without calling showLoadedState.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.model.NoticeList;
import com.selvavik.hotel.model.NoticeModel;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.order.OrderListActivity;
import com.selvavik.hotel.task.PairQueryTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.IndexCallback;

import java.util.ArrayList;

public class NoticeListActivity extends InnBaseActivity implements
        OnItemClickListener, IndexCallback {
    @InjectView(id = R.id.list_view)
    ListView listView;
    @InjectView(id = R.id.leftline)
    View leftLine;
    @InjectView(id = R.id.none_tv)
    View noneView;

    NoticeAdapter adapter;
    View loadingView;
    /**
     * Groups that applyTheme indexes into; while this is null, choosing a group has no effect.
     */
    ArrayList<NoticeList.Noticegroup> noticeGroups;
    /**
     * Current group filter; null or empty shows every notice.
     */
    String groupId;
    /**
     * Sent to the task as a string; the first load uses page 0.
     */
    int page = 0;
    /**
     * Page size passed to PairQueryTask as the string "50".
     */
    int pageSize = 50;
    boolean hasMore = true;
    boolean refresh = true;
    /**
     * Every loaded notice; with no group filter this same list becomes the adapter's data.
     */
    ArrayList<NoticeModel> allNotices = new ArrayList<NoticeModel>(50);

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_activity);
        setTitle("消息中心");
        setLeftClickListener((View.OnClickListener) null);

        // The footer is added before setAdapter, because older Android versions only accept
        // footers added before the adapter is set.
        loadingView = LayoutInflater.from(this).inflate(
                R.layout.list_loading_view, null);
        listView.addFooterView(this.loadingView);
        this.adapter = new NoticeAdapter(this);
        listView.setAdapter(adapter);
        // The footer stays hidden until loadNotices shows it.
        loadingView.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new NoticeScrollListener(this));
        refresh = true;
        loadNotices(String.valueOf(page), refresh);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer was added without a data object, so tapping it yields null here and the
        // method returns early.
        NoticeModel item = (NoticeModel) parent.getAdapter().getItem(position);
        if (item == null || item.params == null) {
            return;
        }
        // Clears the new flag only on the in-memory item and redraws the list.
        if (TextUtils.equals(item.isnew, "1")) {
            item.isnew = "0";
            this.adapter.notifyDataSetChanged();
        }
        // A "wap" type always opens the URL whatever dest says; a dest not matched below does
        // nothing.
        if (TextUtils.equals(item.params.type, "wap")) {
            WebViewActivity.start(this, item.params.url);
        } else {
            if (TextUtils.equals(item.params.dest, "card")) {
                HotelCard hotelCard = new HotelCard();
                // Only the brand type is set on the card passed to the detail screen.
                hotelCard.setBrandType(item.params.cardtype);
                MemberCardDetailActivity.start(this, hotelCard, -1);
            } else if (TextUtils.equals(item.params.dest, "order")) {
                if (!TextUtils.isEmpty(item.params.orderid)) {
                    OrderDetailActivity.startByOid(this, item.params.orderid, -1);
                } else {
                    OrderListActivity.start(this);
                }
            } else if (TextUtils.equals(item.params.dest, "coupon")) {
                WebViewActivity.start(this, item.params.url);
            } else if (TextUtils.equals(item.params.dest, "bindsuggest")) {
                OneClickBindCardActivity.launch(this);
            }
        }
    }

    @Override
    public final void applyTheme(int index) {
        // A negative or out-of-range index, or no groups yet, leaves the current filter unchanged.
        if (this.noticeGroups != null && index >= 0
                && index < this.noticeGroups.size()) {
            this.groupId = this.noticeGroups.get(index).grpid;
            filterNotices();
        }
    }

    @Override
    protected final void startLoading() {
        // Reloads with the current page value and with showLoadedState.
        loadNotices(String.valueOf(page), true);
    }

    /**
     * showProgress only decides whether showLoadedState runs; the footer is shown in both cases,
     * and the task runs without a dialog.
     */
    private void loadNotices(String nextPage, boolean showProgress) {
        if (showProgress) {
            showLoadedState();
        }
        loadingView.setVisibility(View.VISIBLE);
        PairQueryTask task = new PairQueryTask(this, String.valueOf(pageSize),
                nextPage);
        task.setShowDialog(false);
        task.addResultListener(new NoticeListCallback(this));
        TaskExecutor.getInstance().execute(task);
    }

    // Loads the given page without the progress view
    void loadNextPage(String nextPage) {
        loadNotices(nextPage, false);
    }

    /**
     * With a group set, a new list is built on each call; for example, with groupId "2" and
     * notices in groups 1, 2 and 2, the adapter gets the two group-2 notices.
     */
    final void filterNotices() {
        ArrayList<NoticeModel> notices = null;
        if (TextUtils.isEmpty(groupId)) {
            notices = allNotices;
        } else {
            notices = new ArrayList<NoticeModel>(50);
            if (allNotices.size() > 0) {
                for (NoticeModel tModel : allNotices) {
                    if (TextUtils.equals(tModel.grpid, groupId)) {
                        notices.add(tModel);
                    }
                }
            }
        }
        adapter.notices = notices;
        adapter.notifyDataSetChanged();
        // An empty result hides the list and side line and shows the none view instead.
        if (CommonUtils.sizeOf(notices) > 0) {
            listView.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.VISIBLE);
            noneView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            noneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        // Plays the enter-from-right animation as the screen closes.
        ActivityAnim.enterFromRight(this);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NoticeListActivity.class));
        // The animation helper is called with the caller's context right after the start request.
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
