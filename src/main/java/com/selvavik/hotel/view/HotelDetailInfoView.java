/*
 * Hotel detail block that inflates its layout into this FrameLayout and handles taps on the
 * favourite, rating, phone and address views. A favourite tap toggles state: a HotelInfoTask adds
 * the favourite when isFavorite is 0, and a StringQueryTask removes it by hotel id otherwise. A
 * logged-out user is sent to phone login, and this view subscribes to LoginEvent so that the
 * toggle runs after a successful login, then unsubscribes. Every path except the logged-out
 * favourite tap reads hotel, so hotel must be set before the user can tap.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.task.HotelInfoTask;
import com.selvavik.hotel.task.StringQueryTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.comment.CommentActivity;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class HotelDetailInfoView extends FrameLayout implements View.OnClickListener {
    /**
     * Never null-checked here; the click handlers and toggleFavorite dereference it directly.
     */
    Hotel hotel;

    public HotelDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View v = inflater.inflate(R.layout.hoteldetail_info_view, this, true);
        ViewInjector.inject(this, v, 0);
        // All four views share this listener; onClick branches on the view id.
        for (int id : new int[] { R.id.fav_btn, R.id.rate_view, R.id.tel_btn, R.id.address_tv }) {
            v.findViewById(id).setOnClickListener(this);
        }
    }

    private void toggleFavorite() {
        // 0 means not yet a favourite, so the add task runs; any other value runs the removal task
        // keyed by hotel id.
        if (hotel.getIsFavorite() == 0) {
            HotelInfoTask iTask = new HotelInfoTask(getContext(), "正在收藏酒店...", hotel);
            iTask.addResultListener(new FavoriteAddCallback(this));
            TaskExecutor.getInstance();
            TaskExecutor.execute(iTask);
        } else {
            StringQueryTask dTask = new StringQueryTask(getContext(),
                    "正在取消收藏...", hotel.getHid());
            dTask.addResultListener(new FavoriteRemoveCallback(this));
            TaskExecutor.getInstance();
            TaskExecutor.execute(dTask);
        }
    }

    public void onEventMainThread(LoginEvent event) {
        // Only a successful login triggers the toggle and drops the subscription; a failed login
        // leaves this view listening.
        if (event != null && event.success) {
            toggleFavorite();
            EventBus.getDefault().unregister(this,
                    LoginEvent.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fav_btn: {
                if (AppConstants.isLoggedIn()) {
                    toggleFavorite();
                } else {
                    PhoneLoginCommitActivity.launch(getContext());
                    // Guard against registering twice when the button is tapped again while still
                    // logged out.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this, LoginEvent.class);
                    }
                    ToastUtil.makeToast(getContext(), "请先登录~", ToastUtil.lengthShort).show();
                }
            }
            break;
            case R.id.rate_view:
                CommentActivity.launch(getContext(), hotel.getHid());
                break;
            case R.id.tel_btn: {
                // An empty or null phone skips dialling, but the click is still logged.
                if (!TextUtils.isEmpty(hotel.getPhone())) {
                    ViewUtility.dialPhone(getContext(), hotel.getPhone());
                }
                EventLogger.onEvent("detail_phone");
            }
            break;
            case R.id.address_tv:
                HotelRouteActivity.start(getContext(), hotel);
                EventLogger.onEvent("detail_address");
                break;
        }
    }
}
