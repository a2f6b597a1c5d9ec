package com.selvavik.hotel.view.comment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.CommentSummar;
import com.selvavik.hotel.model.CommentTag;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.Iterator;
import java.util.List;

/**
 * Row adapter for user comments. Each row shows an avatar, a nickname, a date and a picture with
 * positioned tag labels.
 */
final class CommentAdapter extends BaseAdapter {
	private List<CommentSummar> summaries;

	CommentActivity activity;

	/**
	 * The list is kept by reference, so appendSummaries grows the caller's list in place.
	 */
	CommentAdapter(CommentActivity paramActivityGroup, List<CommentSummar> paramList) {
		this.activity = paramActivityGroup;
		this.summaries = paramList;
	}

	/**
	 * A null list and an empty list both count as zero rows.
	 */
	@Override
	public final int getCount() {
		if ((this.summaries != null) && (this.summaries.size() > 0))
			return this.summaries.size();
		return 0;
	}

	@Override
	public final Object getItem(int paramInt) {
		// Positions past the end give null, and getView then leaves the row's contents unchanged.
		if ((this.summaries != null) && (paramInt < this.summaries.size()))
			return this.summaries.get(paramInt);
		return null;
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		CommentViewHolder localObject;
		// Inflate once per row and cache its views in a holder kept as the row's tag.
		if (paramView == null) {// 初始化cache
			paramView = LayoutInflater.from(this.activity).inflate(R.layout.comment_item, null);
			localObject = new CommentViewHolder(this);
			localObject.username = ((TextView) paramView.findViewById(R.id.username_tv));
			localObject.time = ((TextView) paramView.findViewById(R.id.time_tv));
			localObject.image = (RemoteImageView) paramView.findViewById(R.id.header_img);
			localObject.pictureView = ((CustomTagShowingImageView) paramView.findViewById(R.id.pic_view));
			((CustomTagShowingImageView) localObject.pictureView).enableAnimation();
			((CustomTagShowingImageView) localObject.pictureView).updateShader();
			paramView.setTag(localObject);
		} else {
			localObject = (CommentViewHolder) paramView.getTag();
		}

		Object localObject2 = getItem(paramInt);
		if (localObject2 != null) {
			CommentSummar summar = (CommentSummar) localObject2;
			localObject.username.setText(summar.getNickname());// 用户名设置

			// Falls back to the default image when there is no avatar URL or the activity's list
			// view is not set.
			if ((!TextUtils.isEmpty(summar.getHeadimgurl())) && (this.activity.commentListView != null)) {// 头像设置
				localObject.image.loadListImage(summar.getHeadimgurl(), paramInt, this.activity.commentListView);
			} else {
				localObject.image.setImageResource(R.drawable.hotel_list_default_img);
			}

			localObject2 = summar.getTags();
			// Picture and tags are handled only when the comment has at least one tag; the first
			// tag's card_id is loaded as the picture.
			if ((localObject2 != null) && (((List<Object>) localObject2).size() > 0)) {
				Object objec = ((List<Object>) localObject2).get(0);
				if ((objec != null) && (!TextUtils.isEmpty(((CommentTag) objec).card_id))
						&& (this.activity.commentListView != null)) {
					localObject.pictureView.loadListImage(((CommentTag) objec).card_id, paramInt,
							this.activity.commentListView);// 主图联网下载
				} else {
					localObject.pictureView.setImageResource(R.drawable.hotel_list_default_img);
				}
				// Tags are added only while the picture view has no tag. Storing the tag list
				// afterwards marks it as populated, so a recycled row keeps the tags it was first
				// given.
				if (localObject.pictureView.getTag() == null) {// 标签加载
					// EXACTLY at screen width with UNSPECIFIED height, so the measured size exists
					// before tag positions are computed from it.
					int i = View.MeasureSpec.makeMeasureSpec(AppConstants.screenWidth, 1073741824);
					int j = View.MeasureSpec.makeMeasureSpec(0, 0);
					localObject.pictureView.measure(i, j);// 设置显示框的属性
					Iterator<Object> object = ((List<Object>) localObject2).iterator();
					while (object.hasNext()) {
						CommentTag tag = (CommentTag) object.next();
						DragItem dragItem = new DragItem();// 显示标签的基本属性
						// Percentages may carry a "%" sign: "35%" on a 600 px tall view puts top
						// at 210. A non-numeric value throws NumberFormatException. If either
						// value is empty, bounds keeps DragItem's default.
						if ((!TextUtils.isEmpty(tag.x_percent)) && (!TextUtils.isEmpty(tag.y_percent))) {
							Rect rect = new Rect();
							rect.top = ((int) (localObject.pictureView.getMeasuredHeight() * (Float
									.valueOf(tag.y_percent.replaceAll("%", "")).floatValue() / 100.0F)));
							rect.left = ((int) (localObject.pictureView.getMeasuredWidth() * (Float
									.valueOf(tag.x_percent.replaceAll("%", "")).floatValue() / 100.0F)));
							dragItem.bounds = rect;
						}
						dragItem.subtitle = tag.name;
						dragItem.viewType = 101;
						// Only an align of exactly "left" marks the tag as selected.
						if ((!TextUtils.isEmpty(tag.align)) && (tag.align.equals("left"))) {
							dragItem.selected = true;
						} else {
							dragItem.selected = false;
						}
						localObject.pictureView.addTag(dragItem.bounds, dragItem.subtitle, dragItem.viewType,
								dragItem.selected);
					}
					localObject.pictureView.setTag(localObject2);
				}
				// Redraw so the added tags show over an image that has already loaded.
				if (localObject.pictureView.isLoaded()){
					localObject.pictureView.postInvalidate();
				}
					
			}
			// Without created_time the date text keeps whatever the recycled row showed.
			if (!TextUtils.isEmpty(summar.created_time)){
				localObject.time.setText(DateTimeUtil.formatDate(DateTimeUtil.parseDateTime(summar.created_time),
						"yyyy-MM-dd"));
			}
		}
		return paramView;
	}

	/**
	 * 将异步获取的评论追加到list尾部
	 * 
	 * @param summaries
	 */
	public final void appendSummaries(List<CommentSummar> summaries) {
		// Appends only when a list was given at construction, but always notifies.
		if (this.summaries != null)
			this.summaries.addAll(summaries);
		notifyDataSetChanged();
	}

}
