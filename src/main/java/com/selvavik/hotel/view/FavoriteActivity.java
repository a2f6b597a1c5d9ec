/*
 * Shows the user's favourite hotels in groups in a floating-group expandable list, with progress,
 * retry and empty-state views. onCreate binds the views, sets up the title bar and click
 * listeners, starts FavoriteLoadTask through loadFavorites and registers with the EventBus.
 * favoriteBean holds the loaded data that groupAdapter displays, and a NamedCount event with count
 * 0 removes the named hotel from it in place. Coming back from request 100 with the favourite
 * cleared triggers a full reload, and a successful booking closes the page.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.data2.NamedCount;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.order.HotelBookingEvent;
import com.selvavik.hotel.protocol.model.FavoriteBean;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.WrapperExpandableListAdapter;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;

import java.util.Iterator;

public class FavoriteActivity extends InnActivity {

    @Override
    protected final String getPageName() {
        return null;
    }

    FavoriteAdapter favoriteAdapter;

    TitleBar titleBar;
    FloatingGroupExpandableListView favoriteList;
    FrameLayout emptyFrame;
    LinearLayout emptyLayout;
    RemoteImageView coverImage;

    View retryLayout;
    View progressBar;
    View retryButton;
    TextView messageText;
    RelativeLayout progressLayout;

    CustomAlertDialog dialog;

    FavoriteBean favoriteBean;

    WrapperExpandableListAdapter groupAdapter;

    public static final void start(Context context) {
        context.startActivity(new Intent(context, FavoriteActivity.class));
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    /**
     * 弹出取消收藏的确认对话框
     */
    static void showCancelDialog(FavoriteActivity activity, Hotel hotel) {
        activity.dialog = new CustomAlertDialog(activity);
        activity.dialog.setTitle("我的收藏");
        activity.dialog.setContentText("您确认取消收藏吗？");
        activity.dialog.setPositiveButton("确认", new CancelFavoriteDialogListener(activity, hotel));
        activity.dialog.setNegativeButton("取消", new DismissDialogListener(activity));
        activity.dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        retryLayout = findViewById(R.id.retry_rl);
        retryButton = findViewById(R.id.retry_btn);
        messageText = (TextView) findViewById(R.id.text_tv);
        progressLayout = (RelativeLayout) findViewById(R.id.fav_progress_rl);
        progressBar = findViewById(R.id.progressBar_fav);

        // 设置标题栏
        titleBar = (TitleBar) findViewById(R.id.fav_titlebar);
        titleBar.setCenterText("我的收藏");
        titleBar.showLeftView().setTitleText("返回").setRoundBackground().setClickListener(new FavoriteBackClickListener(this));

        retryButton.setOnClickListener(new FavoriteRetryClickListener(this));

        emptyLayout = (LinearLayout) findViewById(R.id.nofavorite);
        emptyFrame = (FrameLayout) findViewById(R.id.nofavorite_fl);
        favoriteList = (FloatingGroupExpandableListView) findViewById(R.id.favorite_elv);
        favoriteList.setSelector(R.drawable.list_item_transparent_selector);
        favoriteList.setOnGroupClickListener(new FavoriteGroupClickListener(this));

        loadFavorites();

        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * 按酒店id从收藏列表中移除对应酒店，分组为空时一并移除
     */
    public void onEventMainThread(NamedCount event) {
        // Iterators are used so items can be removed during the loop. Only the first hotel whose
        // hid matches the event name is removed, its group goes too when that empties it, and the
        // method returns after that first change. For example, a group holding only hid "12" is
        // removed entirely for the name "12".
        if (event.count == 0 && favoriteBean != null && CommonUtils.sizeOf(favoriteBean.result) > 0) {
            boolean modified = false;
            for (Iterator<FavoriteBean.Result> resultIterator = favoriteBean.result.iterator(); resultIterator.hasNext();) {
                FavoriteBean.Result result = resultIterator.next();
                if (CommonUtils.sizeOf(result.hotels) > 0) {
                    for (Iterator<FavoriteBean.Result.Hotels> hotelsIterator = result.hotels.iterator(); hotelsIterator.hasNext();) {
                        FavoriteBean.Result.Hotels hotels = hotelsIterator.next();
                        if (TextUtils.equals(hotels.hid, event.name)) {
                            hotelsIterator.remove();
                            modified = true;
                            break;
                        }
                    }
                    // Without a removal the group keeps at least one hotel, so only a group
                    // emptied by this event is dropped.
                    if (CommonUtils.sizeOf(result.hotels) <= 0) {
                        resultIterator.remove();
                    }
                    if (modified) {
                        groupAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    public void onEventMainThread(HotelBookingEvent event) {
        if(event.success) {
            closeActivity();
        }
    }

    /**
     * The task runs through TaskExecutor, so the list updates later, not within this call.
     */
    final void loadFavorites() {
        TaskExecutor.getInstance().execute(new FavoriteLoadTask(this, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must be non-null and carry a "hotel" extra here. A favourite flag of 0 means the
        // hotel was unfavourited, so the list is reloaded.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Hotel hotel = (Hotel) data.getSerializableExtra("hotel");
            LogUtil.logDebug("onActivityResult", hotel.getIsFavorite() + "");
            if (hotel.getIsFavorite() == 0) {
                // 取消了酒店收藏
                loadFavorites();
            }
        }
    }

    /**
     * FavoriteHandler receives messages for this activity.
     */
    Handler handler = new FavoriteHandler(this);

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromLeftIfActivity(this);
    }

}
