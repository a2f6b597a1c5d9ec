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

/**
 * Two-level list of favourites: each entry of favoriteBean.result is a group, and that entry's
 * hotels list supplies its children.
 */
final class FavoriteAdapter extends BaseExpandableListAdapter
{
  final FavoriteActivity activity;
  FavoriteBean favoriteBean;

  public FavoriteAdapter(FavoriteActivity paramFavoriteActivity, FavoriteBean paramFavoriteBean)
  {
    this.activity = paramFavoriteActivity;
    this.favoriteBean = paramFavoriteBean;
  }

  public final Object getChild(int paramInt1, int paramInt2)
  {
    // Assumes result and the group's hotels list are non-null and both positions are in range.
    return this.favoriteBean.result.get(paramInt1).hotels.get(paramInt2);
  }

  public final long getChildId(int paramInt1, int paramInt2)
  {
    // The id is only the position inside the group, so ids repeat across groups; hasStableIds()
    // returns false to match.
    return paramInt2;
  }

  public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    // A fresh row is inflated on every call and the recycled view is never reused, so each row
    // gets its own swipe layout and listeners.
    View localView = this.activity.getLayoutInflater().inflate(R.layout.favorite_item, null);
    // When the group's list is null or empty, or the entry is null, the row is returned with no
    // data bound.
    if ((this.favoriteBean.result.get(paramInt1).hotels != null) && (this.favoriteBean.result.get(paramInt1).hotels.size() != 0) && (this.favoriteBean.result.get(paramInt1).hotels.get(paramInt2) != null))
    {
      FavoriteBean.Result.Hotels localHotels = this.favoriteBean.result.get(paramInt1).hotels.get(paramInt2);
      // The activity's coverImage field ends up pointing at the image of whichever row was bound
      // last.
      this.activity.coverImage = ((RemoteImageView)localView.findViewById(R.id.favorate_iv));
      this.activity.coverImage.loadImage(localHotels.logo);
      SwipeLayout localSwipeLayout = (SwipeLayout)localView.findViewById(R.id.swipe_item);
      localSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
      // The view tagged "Bottom" inside the row is the panel a swipe from the right edge reveals.
      localSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, localView.findViewWithTag("Bottom"));
      TextView localTextView1 = (TextView)localView.findViewById(R.id.hotelAddress_favorite_tv);
      TextView localTextView2 = (TextView)localView.findViewById(R.id.hotel__favorite_grade);
      localTextView2.setText("评分:" + localHotels.score);
      // Title is sname and name joined by "-", e.g. sname "A" and name "B" give "A-B".
      String str = localHotels.sname + "-" + localHotels.name;
      localTextView1.setText(new SpannableString(str));
      // The last item of a group has no divider line
      if (-1 + this.favoriteBean.result.get(paramInt1).hotels.size() == paramInt2)
        localView.findViewById(R.id.v_line).setVisibility(8);
      // A Hotel built at bind time is handed to both listeners below, so a click acts on the
      // fields as they were when the row was bound.
      Hotel localHotel = new Hotel();
      localHotel.setName(localHotels.name);
      localHotel.setAddress(localHotels.address);
      localHotel.setHid(localHotels.hid);
      localHotel.setSv(localHotels.sv);
      localHotel.setScore(localHotels.score);
      localHotel.setLogo(localHotels.logo);
      // Tapping the row surface opens the hotel; the delete button under the swipe panel removes
      // it from favourites.
      localSwipeLayout.getSurfaceView().setOnClickListener(new HotelClickListener(this.activity, localHotel));
      localView.findViewById(R.id.delete_btn).setOnClickListener(new DeleteClickListener(this.activity, localHotel));
    }
    return localView;
  }

  public final int getChildrenCount(int paramInt)
  {
    // Requires a non-null hotels list for every group.
    return this.favoriteBean.result.get(paramInt).hotels.size();
  }

  public final Object getGroup(int paramInt)
  {
    return this.favoriteBean.result.get(paramInt).group;
  }

  public final int getGroupCount()
  {
    return this.favoriteBean.result.size();
  }

  public final long getGroupId(int paramInt)
  {
    return paramInt;
  }

  public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    // Headers are recycled through GroupViewHolder. Styling is applied only when a header is
    // inflated; the title is set on every call.
    GroupViewHolder localGroupViewHolder;
    if (paramView == null)
    {
      localGroupViewHolder = new GroupViewHolder(this.activity);
      paramView = this.activity.getLayoutInflater().inflate(R.layout.group_city_item, paramViewGroup, false);
      paramView.setBackgroundColor(Color.parseColor("#fff1f1f1"));
      localGroupViewHolder.titleView = ((TextView)paramView.findViewById(R.id.grouptitle));
      // -2 is WRAP_CONTENT for both sides. The LinearLayout params assume grouptitle sits in a
      // LinearLayout.
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
      localLayoutParams.topMargin = ViewUtility.dpToPx(this.activity, 10.0F);
      localLayoutParams.bottomMargin = ViewUtility.dpToPx(this.activity, 10.0F);
      localGroupViewHolder.titleView.setLayoutParams(localLayoutParams);
      localGroupViewHolder.titleView.setTextColor(this.activity.getResources().getColor(R.color.blacktext));
      paramView.setTag(localGroupViewHolder);
    }
    else
    {
      localGroupViewHolder = (GroupViewHolder)paramView.getTag();
    }
    localGroupViewHolder.titleView.setText(this.favoriteBean.result.get(paramInt).group);
    // A new listener is attached on every bind; tapping a header only clears its focus.
    paramView.setOnClickListener(new ClearFocusListener(this));
    return paramView;
  }

  public final boolean hasStableIds()
  {
    return false;
  }

  public final boolean isChildSelectable(int paramInt1, int paramInt2)
  {
    // Children are never selectable; clicks are handled by listeners inside each row.
    return false;
  }
}
