/*
 * Pages a hotel's photos in a ViewPager, one RemoteImageView per image URL. With no images it
 * shows a single default-image page. Tapping any page opens HotelPhotoActivity with the full image
 * list, but only when images exist.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.HotelPhotoActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.RemoteImageView;

/**
 * Also acts as the click listener for every page it creates.
 */
public class HotelImageAdapter extends PagerAdapter implements View.OnClickListener {
    // 是否显示 placeHolder
    boolean         showPlaceholder = true;

    Hotel           hotel;
    Context         context;

    public HotelImageAdapter(Context context, Hotel hotel) {
        super();
        this.hotel = hotel;
        this.context = context;
    }

    @Override
    public int getCount() {

        // Also sets showPlaceholder, which instantiateItem reads afterwards. Example: 4 images
        // give 4 pages and showPlaceholder false; no hotel, or 0 images, give 1 page and
        // showPlaceholder true.
        if (hotel != null && hotel.getHotelImg() != null && CommonUtils.sizeOf(hotel.getHotelImg().getHotelImgs()) > 0) {
            showPlaceholder = false;
            return CommonUtils.sizeOf(hotel.getHotelImg().getHotelImgs());
        } else {
            showPlaceholder = true;
        }
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final RemoteImageView imageView = new RemoteImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The default drawable stays visible when the item is null or has no URL.
        imageView.setImageResource(R.drawable.hoteldetail_defaultimg);
        if (showPlaceholder == false) {
            final HotelDetailResult.HotelImgItem item = hotel.getHotelImg().getHotelImgs().get(position);

            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                imageView.loadImage(item.getUrl());
            }
        }

        // Each page fills the pager and is removed again in destroyItem.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        // A tap on the placeholder page does nothing, because there is no image list to open.
        HotelDetailResult.HotelImg hotelImg = hotel != null ? hotel.getHotelImg() : null;
        if (hotelImg != null && CommonUtils.sizeOf(hotelImg.getHotelImgs()) > 0) {
            HotelPhotoActivity.start(context, hotelImg.getHotelImgs());
        }

    }

}
