/*
 * Receives the result of the add-to-favourites task for the detail view. A stat of 1 sets the
 * favourite flag on the shown hotel model and in BrandDataUtil. Any other stat shows the server
 * message, and a null result passes the exception to ExceptionHandler with a generic message.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class FavoriteAddCallback implements TaskResultListener {
	final HotelDetailInfoView view;
	
	@Override
	public void onTaskComplete(Object result, AsyncDialogTask caller, Exception ex) {
		BaseModel model = (BaseModel)result;
		if(model!=null){//收藏结果
			if(model.getStat()==1){//收藏成功
				view.hotel.setIsFavorite(1);
				BrandDataUtil.updateFavorite(this.view.hotel.getHid(), true);
			}else{
				ToastUtil.showToast(view.getContext(), model.getMsg());
			}
		}else{
			ExceptionHandler.handleException(view.getContext(), ex, R.string.unknow_exception);
		}
	}
	
	FavoriteAddCallback(HotelDetailInfoView view){
		this.view = view;
	}

}
