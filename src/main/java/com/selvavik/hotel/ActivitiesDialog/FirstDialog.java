/*
 * Transparent dialog activity that pages through promotional activity images in an MViewPager. The
 * item list arrives as a serializable intent extra, while the image bytes come from the static
 * imageCache, which closeActivity resets to null. The content slides in 300 ms after creation and
 * slides out on the close button or after a successful login. Tapping a page opens its url or,
 * when logged out, starts registration; that result runs a LoginRetryTask, and its LoginCallback
 * posts the LoginEvent that this activity receives through EventBus.
 */
package com.selvavik.hotel.ActivitiesDialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvavik.hotel.task.LoginRetryTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.image.BitmapDecoder;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.MViewPager;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class FirstDialog extends InnActivity implements View.OnClickListener {

    /**
     * Taken from the "mode" extra, default 1; any other value sets no content view and injects no
     * views.
     */
    int mode;

    @InjectView(R.id.close)
    ImageView closeButton;
    @InjectView(R.id.content_view)
    View contentView;
    @InjectView(R.id.bottom)
    View bottomView;


    /**
     * Image bytes keyed by activity item id and read by the pager adapter; onCreate stops building
     * the pager while this is null, and closeActivity resets it to null.
     */
    private static HashMap<String, byte[]> imageCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout inflates with the transparent style.
        setTheme(R.style.transparentactivity);
        mode = getIntent().getIntExtra("mode", 1);
        if (mode == 1) {
            setContentView(R.layout.loginswitch_activity);
            // Fills the @InjectView fields, so it must run after setContentView and before the
            // listener calls below use them.
            ViewInjector.inject(this, this, 0);

            bottomView.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            contentView.setOnClickListener(this);

            GetActivityListResult activityList = (GetActivityListResult) getIntent().getSerializableExtra("activitylist");
            // Returning here also skips the slide-in post and the EventBus registration at the end
            // of onCreate.
            if (activityList == null || FirstDialog.imageCache == null) {
                return;
            }
            MViewPager multiViewPager = (MViewPager) findViewById(R.id.mViewPager);
            RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The pager height is taken from the bitmap width dimension, not the height one.
            pagerParams.height = (int) getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width);
            multiViewPager.setLayoutParams(pagerParams);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Offset is minus three quarters of the screen width left beside one image; for
            // example a 1080 px screen and a 600 px image give -(480)*3/4 = -360.
            multiViewPager.setPageOffset(-(displayMetrics.widthPixels - (int) getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width)) * 3 / 4);
            multiAdapter adapter = new multiAdapter(this, activityList, FirstDialog.imageCache);
            multiViewPager.setPagerAdapter(adapter);
            multiViewPager.refreshPages();
        }
        // SlideInRunnable reads contentView's height, which is only non-zero once the view has
        // been laid out, so the slide-in is posted with a 300 ms delay.
        InnmallApp.getInstance().postDelayed(new SlideInRunnable(this), 300);
        // Registration lets onEventMainThread receive the login event that LoginCallback posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the close button reacts; clicks on bottomView and contentView are also routed here
        // but fall to the default branch and do nothing.
        switch (view.getId()) {
            case R.id.close:
                this.hideWithAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Reached from DismissAnimationListener once the slide-out ends; it applies the
     * enter-from-right transition and drops the shared image cache.
     */
    @Override
    protected final void closeActivity() {
        super.closeActivity();

        ActivityAnim.enterFromRight(this);

        FirstDialog.imageCache = null;
    }

    /**
     * Slides contentView down by bottomView's height over 300 ms, then DismissAnimationListener
     * hides it and calls closeActivity.
     */
    private void hideWithAnimation(){

        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) this.bottomView.getHeight());
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new DismissAnimationListener(this, true));
        this.contentView.startAnimation(translateAnimation);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; request 1001 is the registration started by
        // AdapterItemClickListener.
        if(resultCode == -1) {
            switch(requestCode) {
                case 1001: {
                    if(data != null) {
                        String username = data.getStringExtra("username");
                        String password = data.getStringExtra("password");
                        // An empty username shows a registration-error toast, while an empty
                        // password returns without any message.
                        if(TextUtils.isEmpty(username)) {
                            ToastUtil.makeText(this.asInnActivity(), "注册异常!~", ToastUtil.lengthShort);
                        }
                        else if(TextUtils.isEmpty(password)) {
                            return;
                        }
                        else {
                            LoginRetryTask task = new LoginRetryTask(this.asInnActivity(), username, password, false);
                            task.addResultListener(new LoginCallback(this));
                            // The getInstance result is discarded; the task runs through the
                            // static execute.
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
     * EventBus calls this on the main thread; a successful login stores the "logined" flag and
     * slides the dialog out, and a failed one is ignored.
     */
    public void onEventMainThread(com.selvavik.hotel.view.LoginEvent loginEvent) {
        if(loginEvent.success) {
            PrefsUtil.setFlag(this, "logined");
            this.hideWithAnimation();
        }
    }

    /**
     * Pager adapter with one page per activity item, each a RelativeLayout that holds an image
     * decoded from the cached bytes and offset to the horizontal centre.
     */
    public static class multiAdapter extends PagerAdapter {

        public GetActivityListResult activityList;
        public HashMap<String, byte[]> imageCache;
        final FirstDialog dialog;

        public multiAdapter(FirstDialog dialog, GetActivityListResult activityList, HashMap<String, byte[]> imageCache){
            super();
            this.activityList = null;
            this.dialog = dialog;
            this.activityList = activityList;
            this.imageCache = imageCache;
        }

        public int getCount() {
            int count = 0;
            if(this.activityList != null)
                count = this.activityList.item.size();
            return count;
        }

        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View)view);
        }

        /**
         * instantiateItem returns the page layout itself as its key, so an identity check is
         * enough.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            if(this.activityList != null)
            {
                RelativeLayout rl = new RelativeLayout(this.dialog.asContext());
                rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                RemoteImageView pic = new RemoteImageView(this.dialog.asInnActivity());
                // Bytes are looked up by the item's id, so the cache must hold an entry under that
                // id for the image to show.
                Bitmap bitmap = BitmapDecoder.decodeBytes(imageCache.get(activityList.item.get(position).id));
                pic.setImageBitmap(bitmap);
                pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                //动态设置图片的宽度和高度
                WindowManager wm =  this.dialog.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int screenw = dm.widthPixels;
                int dialogw = (int)dialog.getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width);

                RelativeLayout.LayoutParams remoteImaLayoutParams = new RelativeLayout.LayoutParams((int)dialog.getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width), (int)dialog.getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_height));
                // Centres the image on screen: a 1080 px screen with a 600 px image gives a 240 px
                // left margin.
                remoteImaLayoutParams.leftMargin = (screenw - dialogw)/2;
                rl.addView((View) pic, (ViewGroup.LayoutParams)remoteImaLayoutParams);

                // The page must be added to the container here, as PagerAdapter expects of
                // instantiateItem.
                container.addView(rl);

                // Only pages with a non-null item get a click listener; both branches return the
                // same layout.
                if (activityList.item.get(position) == null) {
                        return rl;
                } else {
                        // The listener sits on the image, so taps on the layout margin around it
                        // do nothing.
                        pic.setOnClickListener(new AdapterItemClickListener(this, position));
                }
                return rl;
            }
            // getCount returns 0 while activityList is null, so the pager does not normally ask
            // for pages in this state.
            return super.instantiateItem(container, position);
        }
    }
}
