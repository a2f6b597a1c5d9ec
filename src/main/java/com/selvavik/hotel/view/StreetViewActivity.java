/*
 * Shows a street view panorama around the hotel passed in the launch intent. onCreate reads the
 * Hotel extra and wires the title bar and the progress and error views. It then converts the
 * hotel's coordinates to microdegrees and asks the StreetViewShow singleton to render at that
 * point, with this activity as the listener. The SDK reports back through onViewReturn, onLoaded,
 * onNetError and onDataError, and each hands its UI work to a runnable run on the main thread.
 * onDestroy releases the singleton's street view resources.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvavik.hotel.R;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.TitleBar;
import com.tencent.tencentmap.streetviewsdk.StreetViewListener;
import com.tencent.tencentmap.streetviewsdk.StreetViewShow;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

public class StreetViewActivity extends InnActivity implements StreetViewListener{
    // 酒店
    Hotel hotel;
    // 主界面布局
    ViewGroup layout;
    // 空数据或错误时展示的图片
    ImageView image;
    // 无网络错误界面
    NetBaseContainer netContainer;
    // loading...
    View progressView, placeholderView;
    // uiHanlder
    private Handler uiHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hotel extra is required: getLat below dereferences it, so launching without the
        // "hotel" key that start() supplies throws a NullPointerException.
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        setContentView(R.layout.streetviewdemo);
        TitleBar title = (TitleBar) findViewById(R.id.titlebar);
        title.showCenterTitle().setTitleText("街景");
        title.setLeftClick(new StreetViewBackClickListener(this));
        netContainer = (NetBaseContainer) findViewById(R.id.NetBaseContainerView);
        progressView = findViewById(R.id.progress);
        layout = (LinearLayout) findViewById(R.id.layout);
        image = (ImageView) findViewById(R.id.image);
        uiHandler = new StreetViewImageHandler(this);
        // 经纬度转换为微度
        int iLat = (int) (hotel.getLat() * 1E6);
        int iLng = (int) (hotel.getLnt() * 1E6);
        // The 100, -170 and 0 arguments go to the SDK unchanged, and passing this as the listener
        // is what routes every callback below to this activity.
        StreetViewShow.getInstance().showStreetView(this, new GeoPoint(iLat, iLng), 100, this, -170, 0);
    }
    @Override
    protected final String getPageName() {
        return "streetview";
    }
    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 不再使用街景，释放资源
         */
        StreetViewShow.getInstance().destory();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onViewReturn(View v) {
        LogUtil.logError("streetview", "onViewReturn() view:" + v);
        // The SDK may call back off the main thread, so attaching the returned view is deferred to
        // the UI thread through StreetViewAttachRunnable.
        runOnUiThread(new StreetViewAttachRunnable(this, v));
    }
    @Override
    public void onNetError() {
        LogUtil.logError("streetview", "onNetError");
        // Unlike the view and load callbacks, the error screens are posted through the application
        // object rather than runOnUiThread.
        InnmallApp.getInstance().post(new StreetViewNetworkErrorRunnable(this));
    }
    @Override
    public void onDataError() {
        LogUtil.logError("streetview", "onDataError");
        InnmallApp.getInstance().post(new StreetViewEmptyRunnable(this));
    }
    @Override
    public ItemizedOverlay getOverlay() {
        return null;
    }
    @Override
    public void onAuthFail() {
    }
    /**
     * 加载完成后调用
     */
    @Override
    public void onLoaded() {
        runOnUiThread(new StreetViewShowRunnable(this));
    }
    /**
     * Stores the hotel under the same "hotel" key that onCreate reads and plays the
     * enter-from-left animation on the caller; closeActivity plays the matching enterFromRight on
     * exit.
     */
    public static void start(Activity activity, Hotel hotel) {
        Intent intent = new Intent(activity, StreetViewActivity.class);
        intent.putExtra("hotel", hotel);
        activity.startActivity(intent);
        ActivityAnim.enterFromLeft(activity);
    }
}
