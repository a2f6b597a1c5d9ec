package com.selvavik.hotel.ActivitiesDialog;

import android.graphics.Bitmap;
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
 * Pager adapter in which each page is a RelativeLayout holding one image, decoded from imageCache
 * by the item id.
 */
public class FirstDialog$multiAdapter extends PagerAdapter {

  public GetActivityListResult activityList;
  public HashMap<String, byte[]> imageCache;
  final FirstDialog dialog;

  public FirstDialog$multiAdapter(FirstDialog dialog, GetActivityListResult activityList, HashMap<String, byte[]> imageCache){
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

  public boolean isViewFromObject(View view, Object object) {
    // Each page view is returned as its own key object, so identity comparison is enough.
    return view == object;
  }

  public Object instantiateItem(ViewGroup container, int position) {
    if(this.activityList != null)
    {
      RelativeLayout rl = new RelativeLayout(this.dialog.asContext());
      rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      RemoteImageView pic = new RemoteImageView(this.dialog.asInnActivity());
      // An id with no cache entry passes null to the decoder.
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
      // Centers the image horizontally. A 1080 px screen and a 600 px image give a left margin of
      // 240.
      remoteImaLayoutParams.leftMargin = (screenw - dialogw)/2;
      rl.addView((View) pic, (ViewGroup.LayoutParams)remoteImaLayoutParams);

      container.addView(rl);

      if (activityList.item.get(position) == null) {
          return rl;
      } else {
          // Only the image is clickable, not the surrounding layout.
          pic.setOnClickListener(new AdapterItemClickListener(this, position));
      }
      return rl;
    }
    // Reached only when activityList is null, and getCount is then 0.
    return super.instantiateItem(container, position);
  }
}
