/*
 * Scene picker screen: each of the four mode entries stores a statistics tag in
 * AppConstants.userPhone and then opens a search. Business and travel go to a city list, the dates
 * mode opens a one-night nearby search, and the other entry opens the general search form. On
 * resume the screen takes the last known fix or starts locating, then runs a LocationTask whose
 * result goes to SceneNoticeCallback. While the page is shown, message 1 is queued on
 * SceneRotateHandler 5 seconds ahead. The EventBus subscription restarts the pull scheduler
 * whenever a PullListEvent arrives.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.task.LocationTask;
import com.selvavik.hotel.task.PullListEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.VersionChecker;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.MViewPager;
import com.selvavik.hotel.widget.MainNoticeView;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.log.EventLogger;

import de.greenrobot.event.EventBus;

/**
 * 功能描述：选择场景界面
 */
public class SceneActivity extends InnFragment implements View.OnClickListener, LocationListener {

    // 定时任务
    Handler handler = new SceneRotateHandler(this);

    @InjectView(id = R.id.notice_view)
    MainNoticeView noticeView;
    @InjectView(id = R.id.slogonview)
    MViewPager sloganPager;//显示口号

    @InjectView(id = R.id.mode_love)
    View loveModeView;
    @InjectView(id = R.id.mode_business)
    View businessModeView;
    @InjectView(id = R.id.mode_travel)
    View travelModeView;
    @InjectView(id = R.id.orther_tv)
    View otherModeView;
    @InjectView(id = R.id.bottomview)
    View bottomView;

    ScenePicAdapter sceneAdapter;

    public SceneActivity() {
        LogUtil.logError("scene", "===SceneActivity()====");
    }

    /**
     * Lets other classes in this package reach the private searchNearby with a given fix.
     */
    static void startSearchNearby(SceneActivity activity, InnLocation location) {
        activity.searchNearby(location);
    }

    /**
     * Placeholder image for each slogan page until its remote picture has loaded.
     */
    static final int[] modeIds = new int[] { R.drawable.scene_eagle };

    // 渐显口号轮播图
    static void fadeInSlogan(SceneActivity activity) {
        // Fades the slogan pager from fully transparent to opaque over one second, and
        // BannerSlideListener receives the animation callbacks. Visibility is set right after
        // starting, so the view is drawn during the fade.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000L);
        animation.setAnimationListener(new BannerSlideListener(activity));
        activity.sloganPager.startAnimation(animation);
        activity.sloganPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentLayout(R.layout.scene_activity);
        // The adapter must exist before onShowPage reads getCount, which only schedules rotation
        // when there is more than one page.
        sceneAdapter = new ScenePicAdapter(this);
        sloganPager.setPagerAdapter(sceneAdapter);
        new VersionChecker(getActivity(), false, false);
        loveModeView.setOnClickListener(this);
        businessModeView.setOnClickListener(this);
        travelModeView.setOnClickListener(this);
        otherModeView.setOnClickListener(this);
        // Registration is what lets onEventMainThread(PullListEvent) be called.
        EventBus.getDefault().register(this);
        // 延后100毫秒执行
        InnmallApp.getInstance().postDelayed(new SceneRefreshRunnable(this), 100L);
    }


    private void searchNearby(InnLocation location) {
        // Runs the nearby lookup without a progress dialog on the shared executor, and its result
        // is delivered to SceneNoticeCallback.
        LocationTask task = new LocationTask(getActivity(), location);
        task.setShowDialog(false);
        task.addResultListener(new SceneNoticeCallback(this));
        TaskExecutor.getInstance().execute(task);
    }

    public void onEventMainThread(PullListEvent event) {
        // Each PullListEvent restarts the pull scheduler, the same call onShowPage makes.
        PullTaskManager.getInstance().scheduleStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cached fix is used right away. Otherwise SceneLocationListener is attached before
        // locating starts, so it receives the first fix.
        InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
        if (location == null) {
            InnmallApp.getInstance().locationClient.addListener(new SceneLocationListener(this));
            InnmallApp.getInstance().locationClient.startLocating();
        } else {
            searchNearby(location);
        }
    }

    @Override
    public final void onShowPage() {
        super.onShowPage();
        //开启请求
        PullTaskManager.getInstance().scheduleStart();
        // Rotation is only scheduled with at least two slogan pages. Removing a pending message 1
        // first keeps repeated onShowPage calls from queuing several timers, leaving a single
        // message due 5000 ms later.
        if (sceneAdapter != null && sceneAdapter.getCount() > 1) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    public final void onHidePage() {
        super.onHidePage();
        // Cancels the pending rotation so no slogan message fires while the page is hidden.
        handler.removeMessages(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orther_tv:
                // userPhone is reused as the statistics tag for the chosen scene, and each branch
                // overwrites it before navigating.
                AppConstants.userPhone = "default";//用于统计
                SearchConditionActivity.start(getActivity(), AppConstants.userPhone);
                EventLogger.onEvent("selectothers");
                break;
            case R.id.mode_love:
                // 约会出行
                AppConstants.userPhone = "appointment";//用于统计
                InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
                // A missing fix counts as unknown, and so does one whose latitude or longitude is
                // zero or negative. In that case a progress dialog is shown, waitingLocation is
                // raised, and this activity listens for the next fix, which onLocationReceived
                // turns into the search.
                if (location == null || location.getLatitude() <= 0 || location.getLongitude() <= 0) {
                    loadingDialog = new CustomProgressDialog(getActivity(), "正在获取您的位置", null);
                    loadingDialog.setOnDismissListener(new SceneDismissListener(this));
                    waitingLocation = true;
                    loadingDialog.show();
                    InnmallApp.getInstance().locationClient.addListener(this);
                    InnmallApp.getInstance().locationClient.startLocating();
                } else
                    openSearchWithLocation(location);
                EventLogger.onEvent("selectDate");
                break;
            case R.id.mode_business:
                // 商务
                AppConstants.userPhone = "official";//用于统计
                // Business and travel skip location: the city list is opened with the scene and
                // from set to "2", the same value SearchConditionActivity uses when a city is
                // picked.
                HotelSearchActivity.SearchOption businessOption = new HotelSearchActivity.SearchOption();
                businessOption.scene = "official";
                businessOption.from = "2";
                CityListActivity.startWithSearchOption(getActivity(), businessOption);
                EventLogger.onEvent("selectbusiness");
                break;
            case R.id.mode_travel:
                // 旅拍
                AppConstants.userPhone = "travel";//用于统计
                HotelSearchActivity.SearchOption travelOption = new HotelSearchActivity.SearchOption();
                travelOption.scene = "travel";
                travelOption.from = "2";
                CityListActivity.startWithSearchOption(getActivity(), travelOption);
                EventLogger.onEvent("selecttravel");
                break;
            default:
                break;
        }
    }

    private void openSearchWithLocation(InnLocation loc) {
        // Builds a one-night stay: check-in is the business date as yyyy-MM-dd and check-out the
        // following day, searched around the given fix with from set to "1".
        String in = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
        String out = DateTimeUtil.getNextDay(in);
        HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
        option.in = in;
        option.out = out;
        option.loc = loc;
        option.scene = "appointment";
        option.from = "1";
        HotelSearchActivity.start(getActivity(), option);
    }

    /**
     * Dialog shown while the dates mode waits for a fix; onLocationReceived dismisses it.
     */
    CustomProgressDialog loadingDialog;
    /**
     * Set when the dates mode requested a fix; onLocationReceived ignores fixes while it is false.
     */
    boolean waitingLocation;

    @Override
    public final void onLocationReceived(InnLocation location) {
        // Only acts for a fix requested by the dates mode. The dialog is closed first, then a null
        // fix gives a short failure toast instead of a search. Unlike onClick, this path does not
        // check the sign of the fix's coordinates.
        if (waitingLocation) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (location != null) {
                openSearchWithLocation(location);
            } else
                ToastUtil.makeToast(getActivity(), "获取位置失败~", ToastUtil.lengthShort).show();
        }
    }

    @Override
    protected final String getPageName() {
        return "selectscene";
    }
}
