/*
 * Opens a share dialog for a hotel. When built with a HotelDetail, it delegates to
 * HotelDetail.shareHotel. Otherwise it reads the share data from the wrapper's detail fragment and
 * fills a ShareHelper with texts, title, description and URL for four channels, plus a thumbnail.
 * Nothing happens if the hotel has no share data.
 */
package com.selvavik.hotel.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;

import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelImgItem;
import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelShare;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ShareHelper;

//分享
final class ShareClickListener implements OnClickListener {
	final HotelDetailWrapActivity activity;
	/** The old detail screen's share button, when this is one. */
	HotelDetail oldDetail;

	@Override
	public void onClick(View v) {
		// The HotelDetail constructor leaves activity null, so this return keeps the code below
		// from reading it.
		if (oldDetail != null) {
			HotelDetail.shareHotel(oldDetail);
			return;
		}
		HotelDetailActivity detailActivity = activity.detailFragment;
		if(detailActivity.hotel.getHotelShare()!=null){
			HotelShare share = detailActivity.hotel.getHotelShare();
			ShareHelper shareHelper = new ShareHelper(detailActivity.getActivity());
			shareHelper.setChannels(new String[]{"微信","朋友圈","新浪微博","短信"});
			// The same weibo message serves as both the SMS text and the weibo text.
			shareHelper.smsText = share.getWeiboMessage();
			shareHelper.shareTitle = share.getWeixin();
			shareHelper.shareDescription = share.getWeixintitle();
			shareHelper.shareType = 0;
			shareHelper.shareUrl = share.getWeixinurl();
			
			shareHelper.weiboText = share.getWeiboMessage();
			// The thumbnail is the first hotel image, looked up in the disk cache by its URL.
			Bitmap thumb = null;
			if(detailActivity.hotel.getHotelImg()!=null && CommonUtils.sizeOf(detailActivity.hotel.getHotelImg().getHotelImgs())>0){//酒店图片
				HotelImgItem hotelimg = detailActivity.hotel.getHotelImg().getHotelImgs().get(0);
				thumb = InnmallApp.getInstance().getDiskCache().getBitmap(hotelimg.getUrl());
			}
			// No images or a cache miss falls back to the bundled logo.
			if(thumb==null){//没图片
				thumb = BitmapFactory.decodeResource(detailActivity.getResources(), R.drawable.logo);
			}
			shareHelper.setThumbnail(thumb);
			shareHelper.showDialog(true);
		}
	}
	
	ShareClickListener(HotelDetailWrapActivity activity){
		this.activity = activity;
	}

	ShareClickListener(HotelDetail detail) {
		// activity stays null here; onClick returns before it would be read.
		this.activity = null;
		this.oldDetail = detail;
	}

}
