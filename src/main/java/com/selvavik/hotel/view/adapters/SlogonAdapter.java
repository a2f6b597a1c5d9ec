/*
 * Pages home-screen banner images in a ViewPager. When hasPics is set, it shows one page per entry
 * in pics, each loading its picUrl over a placeholder. Otherwise it shows one placeholder page. A
 * tap opens a pic's url in WebViewActivity when its action is 2, or posts a PromotionClickEvent
 * when there are no pics.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.PromotionClickEvent;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.ArrayList;

public class SlogonAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Set by the caller together with pics; it selects between pic pages and the single
     * placeholder page.
     */
    boolean hasPics;
    Context context;

    public ArrayList<MainNotice.HpPic> pics;

    public SlogonAdapter(Context context) {
        this.context = context;
    }

    // 主页图片的 placeHolder
    static final int[] placeholderImages = {
            R.drawable.no_message,
            R.drawable.nocard_pic,
            R.drawable.nofav
    };

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final RemoteImageView imgView = new RemoteImageView(context);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setOnClickListener(this);

        // Each page's HpPic is stored as the view's tag, so onClick can read it back.
        if (this.hasPics) {
            // A position outside pics still gets an empty view added, so the pager always has a
            // page object.
            if (pics != null && (position >= 0 && position < pics.size())) {
                // The placeholder index is the position mod 3; for example, position 4 uses index
                // 1.
                imgView.setImageResource(position < placeholderImages.length ? placeholderImages[position]
                        : placeholderImages[position % placeholderImages.length]);
                imgView.loadImage(pics.get(position).picUrl);
                imgView.setTag(pics.get(position));
            }
        } else {
            // Without pics, getCount is 1, so only index 0 is reached here.
            imgView.setImageResource(placeholderImages[position]);
        }

        container.addView(imgView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imgView;
    }

    @Override
    public int getCount() {

        if (this.hasPics) {
            // This is 0 when pics is empty, so the pager then shows no pages.
            return CommonUtils.sizeOf(this.pics);
        } else {
            return 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        if (this.hasPics) {
            final MainNotice.HpPic pic = (MainNotice.HpPic) v.getTag();
            // Pics with any action other than 2, or with an empty url, are ignored on tap.
            if (pic != null && pic.action == 2) {
                // 浏览器响应
                if (!TextUtils.isEmpty(pic.url))
                    WebViewActivity.start(context, pic.url);
            }
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new PromotionClickEvent());
        }
    }

}
