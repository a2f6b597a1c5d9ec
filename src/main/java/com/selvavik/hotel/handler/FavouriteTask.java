package com.selvavik.hotel.handler;

import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.view.HotelDetail;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Adds the detail screen's hotel to the user's favourites (action 0) or takes it out (action 1),
 * behind a progress dialog; on success the hotel's flag and the favourite button follow, otherwise
 * the server's message is shown.
 */
public final class FavouriteTask extends ListenerTask {

	private final int action;
	private final String hotelKey;

	/** The hotel id and the extra text are not part of the current calls. */
	public FavouriteTask(final HotelDetail detail, String message, final int action, String hotelKey, String hotelId,
			String extra, final TextView favText, final ImageView favImage, final TaskListener listener) {
		super(detail, message, new TaskListener() {
			@Override
			public void onStart2() {
			}

			@Override
			public void onResult(Object result, Exception error) {
				BaseModel model = (BaseModel) result;
				if (model != null && model.getStat() == 1) {
					boolean favourite = action == 0;
					Hotel hotel = detail.getHotel();
					hotel.setIsFavorite(favourite ? 1 : 0);
					BrandDataUtil.updateFavorite(hotel.getHid(), favourite);
					favImage.setImageResource(favourite ? R.drawable.hotel_fav_cancel_btn : R.drawable.hotel_fav_btn);
					favText.setText(favourite ? "取消收藏" : "收 藏");
				} else {
					ToastUtil.makeText(detail, model != null ? model.getMsg() : "网络不给力，请稍后再试").show();
				}
				if (listener != null) {
					listener.onResult(result, error);
				}
			}
		});
		this.action = action;
		this.hotelKey = hotelKey;
	}

	public void start() {
		startTask();
	}

	@Override
	protected Object request() {
		return action == 0 ? ProtocolApi.addFavorite(hotelKey) : ProtocolApi.cancelFavorite(hotelKey);
	}
}
