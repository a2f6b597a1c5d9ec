/*
 * Toggles the favourite state of the hotel in the wrapper's detail fragment by running a
 * background task with a progress text. It picks the add task when getIsFavorite is 0 and the
 * remove task otherwise. This listener never changes the flag itself; the attached callbacks
 * receive the task result.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvavik.hotel.task.HotelInfoTask;
import com.selvavik.hotel.task.StringQueryTask;
import com.selvavik.hotel.task.TaskExecutor;

//收藏监听
final class FavoriteClickListener implements OnClickListener {
	final HotelDetailWrapActivity activity;

	@Override
	public void onClick(View v) {
		HotelDetailActivity hdActivity = activity.detailFragment; 
		if(hdActivity.hotel.getIsFavorite()==0){//添加收藏
			HotelInfoTask task = new HotelInfoTask(hdActivity.getActivity(),"正在收藏酒店...",hdActivity.hotel);
			task.addResultListener(new FavoriteCallback(hdActivity));
			TaskExecutor.getInstance().execute(task);
		}else{//删除收藏
			StringQueryTask task = new StringQueryTask(hdActivity.getActivity(),"正在取消收藏...",hdActivity.hotel.getHid());
			task.addResultListener(new UnfavoriteCallback(hdActivity));
			TaskExecutor.getInstance().execute(task);
		}
	}
	
	FavoriteClickListener(HotelDetailWrapActivity activity){
		this.activity = activity;
		
	}

}
