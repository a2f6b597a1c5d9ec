/*
 * Counterpart of the add callback for removing a favourite. On stat 1 it clears the flag to 0 on
 * the hotel model and in BrandDataUtil. Otherwise it shows the server message, and a null result
 * sends the exception to ExceptionHandler.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class FavoriteRemoveCallback implements TaskResultListener {
	final HotelDetailInfoView view;

	@Override
	public void onTaskComplete(Object result, AsyncDialogTask caller, Exception ex) {
		BaseModel model = (BaseModel)result;
		if(model!=null){
			if(model.getStat()==1){//取消收藏成功则更新数据
				this.view.hotel.setIsFavorite(0);
				BrandDataUtil.updateFavorite(view.hotel.getHid(), false);
			}else{
				ToastUtil.showToast(view.getContext(), model.getMsg());
			}
		}else{
			ExceptionHandler.handleException(view.getContext(), ex, R.string.unknow_exception);
		}
	}
	
	FavoriteRemoveCallback(HotelDetailInfoView view){
		this.view = view;
	}
	
}
