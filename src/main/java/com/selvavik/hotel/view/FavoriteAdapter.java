/*
 * Feeds FavoriteActivity's expandable favorites list from a FavoriteBean, where each result entry
 * is a group with a title and a hotels list. Group headers are recycled through a GroupViewHolder
 * kept in the view tag, while child rows are inflated afresh each time. Each child is a swipe row:
 * tapping its surface opens the hotel, and pulling from the right edge reveals a delete button.
 * Both listeners get a Hotel copied from the entry. Binding a child also overwrites
 * activity.coverImage, so that field holds the image of the most recently bound row.
 */
package com.selvavik.hotel.view;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.model.FavoriteBean;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.SwipeLayout;

final class FavoriteAdapter extends BaseExpandableListAdapter
{
  final FavoriteActivity activity;
  FavoriteBean favoriteBean;

  public FavoriteAdapter(FavoriteActivity activity, FavoriteBean favoriteBean)
  {
    this.activity = activity;
    this.favoriteBean = favoriteBean;
  }

  /**
   * Indexes straight into the bean with no range checks; groupPosition picks the result entry and
   * childPosition picks its hotel.
   */
  public final Object getChild(int groupPosition, int childPosition)
  {
    return this.favoriteBean.result.get(groupPosition).hotels.get(childPosition);
  }

  public final long getChildId(int groupPosition, int childPosition)
  {
    return childPosition;
  }

  public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    View view = this.activity.getLayoutInflater().inflate(R.layout.favorite_item, null);
    // Rows whose group has no hotels, or whose entry is null, return the bare inflated layout with
    // no data or listeners.
    if ((this.favoriteBean.result.get(groupPosition).hotels != null) && (this.favoriteBean.result.get(groupPosition).hotels.size() != 0) && (this.favoriteBean.result.get(groupPosition).hotels.get(childPosition) != null))
    {
      FavoriteBean.Result.Hotels favorite = this.favoriteBean.result.get(groupPosition).hotels.get(childPosition);
      this.activity.coverImage = ((RemoteImageView)view.findViewById(R.id.favorate_iv));
      this.activity.coverImage.loadImage(favorite.logo);
      SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe_item);
      swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
      // The delete area is the child view tagged "Bottom" in favorite_item, and it is pulled out
      // from the right edge.
      swipeLayout.addDrag(SwipeLayout.DragEdge.Right, view.findViewWithTag("Bottom"));
      TextView nameView = (TextView)view.findViewById(R.id.hotelAddress_favorite_tv);
      TextView gradeView = (TextView)view.findViewById(R.id.hotel__favorite_grade);
      gradeView.setText("评分:" + favorite.score);
      // Shows the two names joined by a hyphen, so sname "Central" and name "West Wing" give
      // "Central-West Wing".
      String title = favorite.sname + "-" + favorite.name;
      nameView.setText(new SpannableString(title));
      // The last item of a group has no divider line
      if (-1 + this.favoriteBean.result.get(groupPosition).hotels.size() == childPosition)
        view.findViewById(R.id.v_line).setVisibility(View.GONE);
      // Copies name, address, hid, sv, score and logo into a new Hotel that both listeners of this
      // row share.
      Hotel hotel = new Hotel();
      hotel.setName(favorite.name);
      hotel.setAddress(favorite.address);
      hotel.setHid(favorite.hid);
      hotel.setSv(favorite.sv);
      hotel.setScore(favorite.score);
      hotel.setLogo(favorite.logo);
      swipeLayout.getSurfaceView().setOnClickListener(new HotelClickListener(this.activity, hotel));
      view.findViewById(R.id.delete_btn).setOnClickListener(new DeleteClickListener(this.activity, hotel));
    }
    return view;
  }

  public final int getChildrenCount(int groupPosition)
  {
    return this.favoriteBean.result.get(groupPosition).hotels.size();
  }

  public final Object getGroup(int groupPosition)
  {
    return this.favoriteBean.result.get(groupPosition).group;
  }

  public final int getGroupCount()
  {
    return this.favoriteBean.result.size();
  }

  public final long getGroupId(int groupPosition)
  {
    return groupPosition;
  }

  public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    GroupViewHolder holder;
    if (convertView == null)
    {
      holder = new GroupViewHolder(this.activity);
      convertView = this.activity.getLayoutInflater().inflate(R.layout.group_city_item, parent, false);
      // The header background and title layout are set only when a header is first created;
      // recycled headers keep them.
      convertView.setBackgroundColor(Color.parseColor("#fff1f1f1"));
      holder.titleView = ((TextView)convertView.findViewById(R.id.grouptitle));
      // The LinearLayout params assume grouptitle sits in a LinearLayout.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // Ten dp of margin above and below the title, converted to pixels for the screen density.
      layoutParams.topMargin = ViewUtility.dpToPx(this.activity, 10.0F);
      layoutParams.bottomMargin = ViewUtility.dpToPx(this.activity, 10.0F);
      holder.titleView.setLayoutParams(layoutParams);
      holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.blacktext));
      convertView.setTag(holder);
    }
    else
    {
      holder = (GroupViewHolder)convertView.getTag();
    }
    holder.titleView.setText(this.favoriteBean.result.get(groupPosition).group);
    convertView.setOnClickListener(new ClearFocusListener(this));
    return convertView;
  }

  public final boolean hasStableIds()
  {
    return false;
  }

  /**
   * Children are not selectable through the list; taps are handled by the listeners set on each
   * row's surface and delete button.
   */
  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return false;
  }
}
