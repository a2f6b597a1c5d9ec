/*
 * Expandable list adapter that groups hotel photos by their type string. The constructor buckets
 * the items once; group rows show the type as white text, and child rows are 240dp image views
 * that load each photo's URL. Groups keep the order in which each type first appears, and no row
 * is selectable.
 */
package com.selvavik.hotel.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelImgItem;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PhotoGroupAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Serves as the context for every created view and supplies photoList to image loading.
	 */
	final HotelPhotoActivity activity;
	
	/**
	 * 图片列表
	 */
	private List<HotelImgItem> imgItems;
	
	/**
	 * 分组后的图片列表
	 */
	private List<List<HotelImgItem>> groups;
	
	public PhotoGroupAdapter(HotelPhotoActivity activity, List<HotelImgItem> imgItems) {
		this.activity = activity;
		this.imgItems = imgItems;
		// The HashMap finds a type's bucket, while the groups list records buckets in first-seen
		// order, because HashMap iteration order is undefined. Example: types A, B, A and empty
		// give [[item1, item3], [item2]], and the empty-typed item is dropped. With null or empty
		// input, groups stays null and every count is 0.
		if (CommonUtils.sizeOf(imgItems) > 0) {
			groups = new ArrayList<List<HotelImgItem>>(5);
			Map<String, List<HotelImgItem>> temp = new HashMap<String, List<HotelImgItem>>(5);
			for (HotelImgItem item : imgItems) {
				String group = item.getType();
				if (!TextUtils.isEmpty(group)) {
					List<HotelImgItem> items = temp.get(group);
					if (items == null) {
						items = new ArrayList<HotelImgItem>(5);
						temp.put(group, items);
						groups.add(items);
					}
					items.add(item);
				}
				
			}
		}
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups != null ? CommonUtils.sizeOf(groups
				.get(groupPosition)) : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups != null ? groups.get(groupPosition)
				: null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups != null
				&& CommonUtils
						.sizeOf(groups
								.get(groupPosition)) > 0 ? groups
				.get(groupPosition).get(childPosition) : null;
	}

	/**
	 * Every group and child id is 0, which matches hasStableIds returning false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The header title comes from the group's first child's type, which equals the group's key
		// because items were grouped by type.
		TextView textView;
		if (convertView == null) {
			textView = new TextView(activity);
			convertView = textView;
			textView.setTextSize(16);
			textView.setTextColor(Color.WHITE);
			textView.setPadding(ViewUtility.dpToPx(activity, 12), ViewUtility.dpToPx(activity, 10), ViewUtility.dpToPx(activity, 12), ViewUtility.dpToPx(activity, 10));
		} else {
			textView = (TextView) convertView;
		}
		HotelImgItem item = (HotelImgItem) this.getChild(groupPosition, 0);
		if (item != null) {
			textView.setText(item.getType());
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Each child row is a LinearLayout wrapping one RemoteImageView, so a recycled row's image
		// is found at child index 0.
		RemoteImageView imageView;
		if (convertView == null) {
			convertView = new LinearLayout(activity);
			imageView = new RemoteImageView(activity);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			((LinearLayout)convertView).addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtility.dpToPx(activity, 240)));
			// The bottom margin is set through the params the image now holds, which spaces rows
			// 12dp apart.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			params.bottomMargin = ViewUtility.dpToPx(activity, 12);
		} else {
			imageView = (RemoteImageView) ((ViewGroup) convertView).getChildAt(0);
		}
		HotelImgItem item = (HotelImgItem) this.getChild(groupPosition, childPosition);
		// The default image resets a recycled row before the new URL loads.
		imageView.setImageResource(R.drawable.hoteldetail_defaultimg);
		imageView.maxWidth = 720;
		imageView.loadExpandableImage(item.getUrl(), groupPosition, childPosition, activity.photoList);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
}
