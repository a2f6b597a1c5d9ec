/*
 * Promotional popup activity with three layouts chosen by the "mode" extra: two fixed-image popups
 * (1 and 2) and an image pager (3) whose list comes from the intent and whose bytes come from the
 * static imageCache. show() builds a mode-3 intent and runs SixForFiveTask with an
 * ActivityListCallback that holds it, while preloadActivityImages starts one image load per linked
 * item, each load sharing one map and the intent. Content slides in 300 ms after creation; buttons
 * slide it out, and closeActivity clears imageCache and logs a close event.
 */
package com.selvavik.hotel.SixForFive;

import android.content.Context;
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
import android.widget.TextView;

import com.selvavik.hotel.ActivitiesDialog.GetActivityListResult;
import com.selvavik.hotel.protocol.BaseProtocol;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.ColorMatrixPresets;
import com.selvavik.hotel.utility.image.ImageManager;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.utility.image.BitmapDecoder;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.widget.MViewPager;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.HashMap;

/**
 * 活动弹框 可以点击广告进入页面或者关闭弹框
 *
 */
public class FirstDialog extends InnActivity implements View.OnClickListener {
	
	/**
	 * 1 is the sixforfive popup, 2 the wxmoney popup and 3 the image pager; any other value sets
	 * no content view.
	 */
	int mode;
	
    @InjectView(R.id.imgview)
    ImageView imageView;
    @InjectView(R.id.coin_button)
    TextView coinButton;
    @InjectView(R.id.backpage)
    View backButton;
    @InjectView(R.id.content_view)
    View contentView;
    @InjectView(R.id.wxmoney_close)
    View closeView;
    
    /**
     * Read by onCreate in mode 3 and reset to null in closeActivity; preloadActivityImages builds
     * its own separate map for its callbacks.
     */
    static HashMap<String, byte[]> imageCache;
	
	@Override
    protected final String getPageName() {
        return null;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Applied before setContentView so the layout inflates with the transparent style.
		setTheme(R.style.transparentactivity);
		
		mode = getIntent().getIntExtra("mode", 1);
		if(mode == 1) {
			 setContentView(R.layout.sixforfive_first_popup);
			// Fills the @InjectView fields, so each branch must run it after its own
			// setContentView.
			ViewInjector.inject(this, this, 0);
			imageView.setImageResource(R.drawable.sixforfive_first_pic);
			coinButton.setBackgroundResource(R.drawable.sixforfive_getcoin_button);
		}else if (mode == 2) {
			setContentView(R.layout.wxmoney_first_popup);
			ViewInjector.inject(this, this, 0);
			imageView.setImageResource(R.drawable.wxmoney_pic);
			coinButton.setBackgroundResource(R.drawable.wxmoney_btn);
			// Only mode 2 gives closeView a listener.
			closeView.setOnClickListener(this);
		}
		else if(mode == 3) {
			setContentView(R.layout.multi_first_popup);
			ViewInjector.inject(this, this, 0);
			
			GetActivityListResult activitylist = (GetActivityListResult) getIntent().getSerializableExtra("activitylist");
			
			// An early return here skips the coin and back button listeners and the slide-in post
			// below.
			if(activitylist == null || imageCache == null){
				return;
			} else {
				
				MViewPager multiViewPager = (MViewPager)findViewById(R.id.mViewPager);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// The pager height is taken from the bitmap width dimension, not the height one.
				params.height = (int) getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width);
				multiViewPager.setLayoutParams(params);
				


				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// A 1080 px screen and a 600 px image give -(480)*3/4 = -360.
				multiViewPager.setPageOffset(-(dm.widthPixels - (int)getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width)) * 3 / 4);
				multiAdapter adapter = new multiAdapter(this,activitylist,imageCache);
				multiViewPager.setPagerAdapter(adapter);
				multiViewPager.refreshPages();
			}
		}

		// Reached by modes 1 and 2 and by mode 3 with data, so each of those layouts needs
		// coinButton and backButton views.
		coinButton.setOnClickListener(this);
		ColorMatrixPresets.apply(coinButton);
		backButton.setOnClickListener(this);
        // Delayed 300 ms so the slide-in runs after the content view has been laid out.
        InnmallApp.getInstance().postDelayed(new FirstDialogSlideInRunnable(this), 300);
	}

	@Override
	public void onClick(View view) {
		// Back and close only slide out; the image and the coin button first open a web page, then
		// slide out with isDetail true.
		switch (view.getId()) {
		case R.id.backpage:
		case R.id.wxmoney_close:
			hideWithAnimation(false);
			break;
		case R.id.imgview:
			WebViewActivity.start(this, BaseProtocol.buildUrl("/activity/static/html/hongbao/detail.html"));
			hideWithAnimation(true);
			break;
		case R.id.coin_button:
			if (mode == 1) {
				// Mode 1 opens the activity url held by SixForFiveManager, and other modes open
				// the fixed detail page built by BaseProtocol.buildUrl.
				WebViewActivity.start(this, SixForFiveManager.getInstance().info.activityurl);
			} else {
				WebViewActivity.start(this, BaseProtocol.buildUrl("/activity/static/html/hongbao/detail.html"));
			}
			hideWithAnimation(true);
			break;
		default:
			break;
		}
	}

    @Override
    protected final void closeActivity() {
        // After the standard close this swaps in alpha transitions, drops the shared image cache
        // and logs a close event.
        super.closeActivity();

        ActivityAnim.overrideTransition(this, R.anim.alpha_show, R.anim.alpha_dismiss);
        
        imageCache = null;

        EventLogger.logEvent("http://log.example/zqgq/v1/close");
    }
	
	
    private void hideWithAnimation(boolean isDetail){
    	// Slides contentView down by backButton's height over 300 ms; isDetail goes on to
    	// FirstDialogAnimationEndListener.
    	Animation animation = new TranslateAnimation(0f, 0f, 0, backButton.getHeight());
    	animation.setDuration(300);
    	animation.setAnimationListener(new FirstDialogAnimationEndListener(this, isDetail));
    	contentView.startAnimation(animation);
    }

    // 预先下载有链接的活动图片
    static void preloadActivityImages(Context context, Intent intent, GetActivityListResult result) {
        // Each item with a non-empty url starts an asynchronous load of its intro_img, and every
        // callback gets this same map plus the item id, result, context and intent. Items without
        // a url are never loaded, and a null result loads nothing.
        HashMap<String, byte[]> imageMap = new HashMap<>();
        if (result != null) {
            for (int i = 0; i < result.item.size(); i++) {
                GetActivityListResult.ActivityListShow show = result.item.get(i);
                if (!TextUtils.isEmpty(show.url)) {
                    String id = show.id;
                    new ImageManager().loadImage(show.intro_img,
                            new ActivityImageCallback(imageMap, id, result, context, intent));
                }
            }
        }
    }

    public static void show(Context context) {
        // The activity is not started here; the mode-3 intent with no animation is handed,
        // together with the context, to ActivityListCallback on the SixForFiveTask.
        final Intent intent = new Intent(context, FirstDialog.class);
        intent.putExtra("mode", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        SixForFiveTask task = new SixForFiveTask(context);
        task.addResultListener(new ActivityListCallback(intent,context));
        // The getInstance result is discarded; the task runs through the static execute.
        TaskExecutor.getInstance();
        TaskExecutor.execute(task);
    }

	/**
	 * Pager adapter with one page per item, decoding cached bytes by item id and centring each
	 * image in its page layout.
	 */
	public static class multiAdapter extends PagerAdapter {

		public GetActivityListResult  activityList;
		public HashMap<String, byte[]> imageCache;
		final FirstDialog                 dialog;

		public multiAdapter(final FirstDialog dialog, final GetActivityListResult activityList,
				final HashMap<String, byte[]> imageCache) {
			super();
			this.activityList = null;
			this.dialog = dialog;
			this.activityList = activityList;
			this.imageCache = imageCache;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (this.activityList != null) {
				count = this.activityList.item.size();
			}
			return count;
		}

		@Override
		public void destroyItem(final ViewGroup container, final int position, final Object view) {
			container.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(final View view, final Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			if (this.activityList != null) {
				final RelativeLayout rl = new RelativeLayout(this.dialog);
				rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				final RemoteImageView pic = new RemoteImageView(this.dialog);
				// Bytes are looked up by the item's id, so the cache needs an entry under that id
				// for the image to show.
				final Bitmap bitmap = BitmapDecoder.decodeBytesScaled(this.imageCache.get(this.activityList.item.get(position).id), 0, 0);
				pic.setImageBitmap(bitmap);
				pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
				//动态设置图片的宽度和高度
				final WindowManager wm =  this.dialog.getWindowManager();
				final DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				final int screenw = dm.widthPixels;
				final int dialogw = (int)this.dialog.getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width);

				final RelativeLayout.LayoutParams remoteImaLayoutParams = new RelativeLayout.LayoutParams((int)this.dialog.getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_width),
							(int)this.dialog.getResources().getDimension(R.dimen.firstdialog_viewpager_bitmap_height));
				 // Centres the image: a 1080 px screen with a 600 px image gives a 240 px left
				 // margin.
				 remoteImaLayoutParams.leftMargin = (screenw - dialogw)/2;
				 rl.addView((View) pic, (ViewGroup.LayoutParams)remoteImaLayoutParams);

				// The page must be added to the container here, as PagerAdapter expects of
				// instantiateItem.
				container.addView(rl);

				if (this.activityList.item.get(position) == null) {
					return rl;
				}
				else {
					// The listener sits on the whole page layout, so a tap anywhere on the page
					// counts.
					rl.setOnClickListener(new MultiAdapterItemClickListener(this, position));
				}
				return rl;
			}
			// getCount returns 0 while activityList is null, so the pager does not normally ask
			// for pages in this state.
			return super.instantiateItem(container, position);
		}
	}
}
