package com.selvavik.hotel.ActivitiesDialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvavik.hotel.task.LoginRetryTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.MViewPager;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class FirstDialog extends InnActivity implements View.OnClickListener {

    int mode;

    @InjectView(R.id.close)
    ImageView closeButton;
    @InjectView(R.id.content_view)
    View contentView;
    @InjectView(R.id.bottom)
    View bottomView;


    private static HashMap<String, byte[]> imageCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.dimen.hotellogin_header_width);
        // mode defaults to 1 when the extra is absent. Only mode 1 sets a layout and injects the
        // views.
        mode = getIntent().getIntExtra("mode", 1);
        if (mode == 1) {
            setContentView(R.layout.loginswitch_activity);
            ViewInjector.inject(this, this, 0);

            bottomView.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            contentView.setOnClickListener(this);

            GetActivityListResult layoutParams = (GetActivityListResult) getIntent().getSerializableExtra("activitylist");
            // Returning here also skips the delayed slide-in and the EventBus registration below,
            // so LoginEvent is not delivered in this case.
            if (layoutParams == null || FirstDialog.imageCache == null) {
                return;
            }
            MViewPager multiViewPager = (MViewPager) findViewById(R.id.mViewPager);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.height = (int) getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width);
            multiViewPager.setLayoutParams(layoutParams1);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Integer math: with a 1080 px screen and a 600 px bitmap, -(480) * 3 / 4 gives -360.
            multiViewPager.setPageOffset(-(displayMetrics.widthPixels - (int) getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width)) * 3 / 4);
            FirstDialog$multiAdapter multiAdapter = new FirstDialog$multiAdapter(this, layoutParams, FirstDialog.imageCache);
            multiViewPager.setPagerAdapter(multiAdapter);
            multiViewPager.refreshPages();
        }
        // The slide-in reads contentView's height, which is 0 until layout has run, so it is
        // posted 300 ms later.
        InnmallApp.getInstance().postDelayed(new SlideInRunnable(this), 300);
        // Registration is what lets onEventMainThread receive the LoginEvent posted by
        // LoginCallback.
        EventBus.getDefault().register(this);
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                this.hideWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();

        ActivityAnim.enterFromRight(this);

        // The cache is static, so it is cleared here. Otherwise its byte arrays outlive this
        // activity, and the next show finds stale images.
        FirstDialog.imageCache = null;
    }

    private void hideWithAnimation(){

        // Slides the content down by the bottom view's height over 300 ms. The listener closes the
        // activity when the animation ends.
        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) this.bottomView.getHeight());
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new DismissAnimationListener(this, true));
        this.contentView.startAnimation(translateAnimation);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Request code 1001 matches the one AdapterItemClickListener
        // uses to start registration.
        if(resultCode == -1) {
            switch(requestCode) {
                case 1001: {
                    if(data != null) {
                        String username = data.getStringExtra("username");
                        String password = data.getStringExtra("password");
                        // An empty username shows a toast. An empty password returns silently.
                        // Only when both are present does the login retry run.
                        if(TextUtils.isEmpty(username)) {
                            ToastUtil.makeText(this.asInnActivity(), "注册异常!~", ToastUtil.lengthShort);
                        }
                        else if(TextUtils.isEmpty(password)) {
                            return;
                        }
                        else {
                            LoginRetryTask task = new LoginRetryTask(this.asInnActivity(), username, password, false);
                            task.addResultListener(new LoginCallback(this));
                            TaskExecutor.getInstance();
                            TaskExecutor.execute(task);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Delivered on the main thread. The "logined" flag is stored before the slide-out starts.
     */
    public void onEventMainThread(com.selvavik.hotel.view.LoginEvent loginEvent) {
        if(loginEvent.success) {
            PrefsUtil.setFlag(this, "logined");
            this.hideWithAnimation();
        }
    }
}
