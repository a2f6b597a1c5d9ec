/*
 * Pager adapter for the scene banner. It has two modes, chosen by usePictures. With remote
 * pictures, there is one page per picture, each showing a local placeholder while the URL loads,
 * and a click opens the picture's web link. Without pictures, there is a single built-in page, and
 * a click posts a PromotionClickEvent.
 */
package com.selvavik.hotel.view;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvavik.hotel.model.MainNotice.HpPic;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.ArrayList;

final class ScenePicAdapter extends PagerAdapter implements View.OnClickListener {

    private final SceneActivity activity;
    /**
     * Set by SceneNoticeCallback to true only when pictures holds at least one entry. It decides
     * both the page count and the click behaviour.
     */
    boolean usePictures;
    public ArrayList<HpPic> pictures;

    ScenePicAdapter(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        RemoteImageView image = new RemoteImageView(this.activity.getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(this);
        if (this.usePictures) {
            // Positions outside the list get an empty image view, but that view is still added to
            // the container.
            if (pictures != null && position >= 0 && position < pictures.size()) {
                if (position < SceneActivity.modeIds.length) {
                    image.setImageResource(SceneActivity.modeIds[position]);
                } else {
                    // Placeholders cycle through the built-in images. For example, with 3 images,
                    // position 4 uses index 1.
                    image.setImageResource(SceneActivity.modeIds[position % SceneActivity.modeIds.length]);
                }
                image.loadImage(pictures.get(position).picUrl);
                // The picture is stored as the view's tag so that onClick can find its link.
                image.setTag(pictures.get(position));
            }
        } else {
            image.setImageResource(SceneActivity.modeIds[position]);
        }
        // -1 is MATCH_PARENT, so each page fills the pager in both directions.
        container.addView(image, -1, -1);
        return image;
    }

    @Override
    public final int getCount() {
        // CommonUtils.sizeOf is the size of the picture list.
        return this.usePictures ? CommonUtils.sizeOf(this.pictures) : 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the image view itself, as returned by instantiateItem.
        return (view == object);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final void onClick(View v) {
        if (this.usePictures) {
            HpPic pic = (HpPic) v.getTag();
            // Pictures that have no link open nothing.
            if (pic != null && !TextUtils.isEmpty(pic.url)) {
                WebViewActivity.start(this.activity.getActivity(), pic.url);
            }
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new PromotionClickEvent());
        }
    }
}
