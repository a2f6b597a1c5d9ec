/*
 * Launch screen: on first launch it fetches start info, and it exits if it is not the task root.
 * With a network connection it starts locating, the HTTP config update and a city-list refresh
 * keyed by the stored city version. It then either posts SplashEnterRunnable two seconds later or
 * opens WelcomeActivity and finishes. Without a network it shows a retry/cancel dialog whose
 * listeners take over.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data.DataFlags;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.task.CityListTask;
import com.selvavik.hotel.task.StartInfoTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.webhacker.HttpTaskConfigManager;
import com.selvavik.hotel.widget.CustomAlertDialog;

/**
 * 功能描述：启动页面
 */
public class SplashActivity extends InnActivity {
    Runnable jumpRunnable = new SplashEnterRunnable(this);

    // 以今天入住、明天离店打开附近酒店搜索
    static void openNearbySearch(SplashActivity activity, InnLocation loc) {
        // One-night stay from the business date, searched around the given fix, and the intent
        // carries FLAG_ACTIVITY_NEW_TASK.
        String in = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
        String out = DateTimeUtil.getNextDay(in);
        HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
        option.in = in;
        option.out = out;
        option.loc = loc;
        option.scene = "appointment";
        option.from = "1";
        Intent intent = new Intent(activity, HotelSearchActivity.class);
        intent.putExtra("mSearchOption", option);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.transparentactivity);
        if (AppConstants.isFirstLaunch)
            TaskExecutor.getInstance().execute(new StartInfoTask());
        super.onCreate(savedInstanceState);
        setTheme(R.style.transparentactivity);
        // If this activity is not the root of its task, it finishes without showing anything.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.splash_activity);
        // 判断有没有网络连接，有的话直接加载开启页面
        if (CommonUtils.isNetworkConnected(this)) {
            initAndNavigate();
        } else {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setTitle("温馨提示");
            dialog.setContentText("网络连接不可用");//内容
            dialog.setPositiveButton("重试", new SplashConfirmListener(this));
            dialog.setNegativeButton("取消", new SplashExitListener(this));
            dialog.show();
        }
    }

    //初始化并导航（启动页）
    final void initAndNavigate() {
        InnmallApp.getInstance().locationClient.startLocating();
        //开启更新
        HttpTaskConfigManager.getInstance(InnmallApp.getInstance()).startUpdate();
        //开启定位的客户端，查询城市版本
        InnmallApp.getInstance().locationClient.startLocating();
        SharedPreferences sp = InnmallApp.getInstance().getSharedPreferences("cityVersion", MODE_PRIVATE);
        // The stored city version is passed to the task; it is null when none has been saved.
        CityListTask cityListTask = new CityListTask(this, sp.getString("cityVersion", null));
        cityListTask.setShowDialog(false);
        TaskExecutor.getInstance().execute(cityListTask);
        LogUtil.logDebug("cityVersion", sp.getString("cityVersion", null));
        // SplashCityCallback receives completion of the city-list request.
        cityListTask.addCompleteListener(new SplashCityCallback(this));
        // 根据版本号跳转，或跳转到引导页
        String lastVersionName = PrefsUtil.getSetting(this, "lastversion", "");
        // 如果之前安装过且满足版本条件，2秒后跳转
        if (!TextUtils.isEmpty(lastVersionName) && (DataFlags.isLoading == false || CommonUtils.compareVersion(lastVersionName, "6.5.0") >= 0)) {
            InnmallApp.getInstance().postDelayed(jumpRunnable, 2000);
        } else {
            if (TextUtils.isEmpty(lastVersionName))
                EventLogger.onEvent("firststart");
            // 否则，跳转到引导页面
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected final String getPageName() {
        return "splashview";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending jump so SplashEnterRunnable cannot run after this activity is
        // destroyed.
        InnmallApp.getInstance().removeCallbacks(jumpRunnable);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }
}
