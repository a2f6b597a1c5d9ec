/*
 * Binds a list of comment summaries to rows of a list in CommentActivity. Each inflated row keeps
 * a CommentViewHolder as its tag, so reused rows skip the view lookups. A row shows the nickname,
 * the avatar, the first tag's card_id picture with every tag placed by percentages, and the
 * creation date. Images load through the activity's commentListView when it exists; otherwise a
 * default drawable is shown. appendSummaries grows the same list in place, so later pages appear
 * below the earlier ones.
 */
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

final class CommentAdapter extends BaseAdapter {
	/**
	 * The list from the constructor, which appendSummaries adds to; a null list gives zero rows.
	 */
	private List<CommentSummar> summaries;

	CommentActivity activity;

	CommentAdapter(CommentActivity activity, List<CommentSummar> summaries) {
		this.activity = activity;
		this.summaries = summaries;
	}

	@Override
	public final int getCount() {
		if ((this.summaries != null) && (this.summaries.size() > 0))
			return this.summaries.size();
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		// Positions past the end give null, and getView then leaves the row's views unchanged.
		if ((this.summaries != null) && (position < this.summaries.size()))
			return this.summaries.get(position);
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Ids equal positions; appending only at the end keeps earlier rows' ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// Only a fresh row inflates, finds its views and sets up animation and shader on the
		// picture view once.
		if (convertView == null) {// 初始化cache
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.comment_item, null);
			holder = new CommentViewHolder(this);
			holder.username = ((TextView) convertView.findViewById(R.id.username_tv));
			holder.time = ((TextView) convertView.findViewById(R.id.time_tv));
			holder.image = (RemoteImageView) convertView.findViewById(R.id.header_img);
			holder.pictureView = ((CustomTagShowingImageView) convertView.findViewById(R.id.pic_view));
			holder.pictureView.enableAnimation();
			holder.pictureView.updateShader();
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		Object item = getItem(position);
		if (item != null) {
			CommentSummar summar = (CommentSummar) item;
			holder.username.setText(summar.getNickname());// 用户名设置

			if ((!TextUtils.isEmpty(summar.getHeadimgurl())) && (this.activity.commentListView != null)) {// 头像设置
				holder.image.loadListImage(summar.getHeadimgurl(), position, this.activity.commentListView);
			} else {
				holder.image.setImageResource(R.drawable.hotel_list_default_img);
			}

			List<CommentTag> tags = summar.getTags();
			// The picture and tags come from a non-empty tag list only, and the first tag's
			// card_id is the picture address.
			if ((tags != null) && (tags.size() > 0)) {
				CommentTag firstTag = tags.get(0);
				if ((firstTag != null) && (!TextUtils.isEmpty(firstTag.card_id))
						&& (this.activity.commentListView != null)) {
					holder.pictureView.loadListImage(firstTag.card_id, position,
							this.activity.commentListView);// 主图联网下载
				} else {
					holder.pictureView.setImageResource(R.drawable.hotel_list_default_img);
				}
				// Tags are added when the picture view does not hold this comment's tag list yet.
				// Storing the list afterwards marks it as populated; a recycled row drops the tags
				// of its earlier comment first.
				if (holder.pictureView.getTag() != tags) {// 标签加载
					holder.pictureView.clearTags();
					// Measuring at full screen width with open height gives real measured sizes
					// for placing tags, even before the row is laid out.
					int widthSpec = View.MeasureSpec.makeMeasureSpec(AppConstants.screenWidth, View.MeasureSpec.EXACTLY);
					int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					holder.pictureView.measure(widthSpec, heightSpec);// 设置显示框的属性
					Iterator<CommentTag> tagIterator = tags.iterator();
					while (tagIterator.hasNext()) {
						CommentTag tag = tagIterator.next();
						DragItem dragItem = new DragItem();// 显示标签的基本属性
						if ((!TextUtils.isEmpty(tag.x_percent)) && (!TextUtils.isEmpty(tag.y_percent))) {
							Rect rect = new Rect();
							// A y_percent of "25%" loses its percent sign and becomes 0.25, so
							// with a measured height of 400 the top is 100. Tags lacking either
							// percent keep null bounds.
							rect.top = ((int) (holder.pictureView.getMeasuredHeight() * (Float
									.valueOf(tag.y_percent.replaceAll("%", "")).floatValue() / 100.0F)));
							rect.left = ((int) (holder.pictureView.getMeasuredWidth() * (Float
									.valueOf(tag.x_percent.replaceAll("%", "")).floatValue() / 100.0F)));
							dragItem.bounds = rect;
						}
						dragItem.subtitle = tag.name;
						dragItem.viewType = 101;
						// Only an align of exactly "left" marks the tag selected.
						if ((!TextUtils.isEmpty(tag.align)) && (tag.align.equals("left"))) {
							dragItem.selected = true;
						} else {
							dragItem.selected = false;
						}
						holder.pictureView.addTag(dragItem.bounds, dragItem.subtitle, dragItem.viewType,
								dragItem.selected);
					}
					holder.pictureView.setTag(tags);
				}
				// Redraws only once the picture has loaded, so the new tags show over it.
				if (holder.pictureView.isLoaded()){
					holder.pictureView.postInvalidate();
				}
					
			}
			// Turns created_time into a year-month-day string.
			if (!TextUtils.isEmpty(summar.created_time)){
				holder.time.setText(DateTimeUtil.formatDate(DateTimeUtil.parseDateTime(summar.created_time),
						"yyyy-MM-dd"));
			}
		}
		return convertView;
	}

	/**
	 * 将异步获取的评论追加到list尾部
	 * 
	 * @param summaries
	 */
	public final void appendSummaries(List<CommentSummar> summaries) {
		// Adds to the constructor's list; when that list is null nothing is added, but the view is
		// still notified.
		if (this.summaries != null)
			this.summaries.addAll(summaries);
		notifyDataSetChanged();
	}

}
