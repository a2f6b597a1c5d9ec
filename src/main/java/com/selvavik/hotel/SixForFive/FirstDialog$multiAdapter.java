package com.selvavik.hotel.SixForFive;

import android.graphics.Bitmap;

import com.selvavik.hotel.ActivitiesDialog.GetActivityListResult;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvavik.hotel.utility.image.BitmapDecoder;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.HashMap;

/**
 * Same paging as the other adapter, but it decodes with decodeBytesScaled and makes the whole page
 * clickable.
 */
public class FirstDialog$multiAdapter extends PagerAdapter {

  public GetActivityListResult  activityList;
  public HashMap<String, byte[]> imageCache;
  final FirstDialog                 dialog;

  public FirstDialog$multiAdapter(final FirstDialog dialog, final GetActivityListResult activityList,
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
      // An id with no cache entry passes null to the decoder.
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
       // Centers the image horizontally. A 1080 px screen and a 600 px image give a left margin of
       // 240.
       remoteImaLayoutParams.leftMargin = (screenw - dialogw)/2;
       rl.addView((View) pic, (ViewGroup.LayoutParams)remoteImaLayoutParams);

      container.addView(rl);

      if (this.activityList.item.get(position) == null) {
        return rl;
      }
      else {
        // The listener sits on the layout, so taps anywhere on the page count.
        rl.setOnClickListener(new MultiAdapterItemClickListener(this, position));
      }
      return rl;
    }
    // Reached only when activityList is null, and getCount is then 0.
    return super.instantiateItem(container, position);
  }
}
