/*
 * Lists the items of one funnel category for FunnelActivity's funnelList, with each row showing a
 * title and a check mark. Check state comes from a boolean array indexed by row position, which
 * FunnelCategoryClickListener takes from the activity's categoryFlags. Rows are recycled through a
 * FunnelItemHolder kept in the view tag.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.app.photo.view.CheckableFrameLayout;
import com.selvavik.hotel.model.FunnelForm;

import java.util.ArrayList;

final class FunnelItemAdapter extends BaseAdapter
{
  final FunnelActivity activity;
  boolean[] checked;
  private final int maxItems = 12;
  ArrayList<FunnelForm.FunnelItem> items;
  int type;

  FunnelItemAdapter(FunnelActivity activity, ArrayList<FunnelForm.FunnelItem> items, boolean[] checked, int type)
  {
    this.activity = activity;
    this.items = items;
    this.checked = checked;
    this.type = type;
  }

  private static void markChecked(FunnelItemHolder holder)
  {
    holder.checkView.setChecked(true);
  }

  private static void markUnchecked(FunnelItemHolder holder)
  {
    holder.checkView.setChecked(false);
  }

  public final int getCount()
  {
    // Caps the list at twelve rows: with 20 items only the first 12 show, and row 11 is labelled
    // as other.
    return this.items == null ? 0 : Math.min(maxItems, this.items.size());
  }

  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    FunnelItemHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.activity.getActivity()).inflate(R.layout.funnel_item, null);
      holder = new FunnelItemHolder(this);
      holder.titleView = ((TextView)convertView.findViewById(R.id.content_tv));
      holder.checkView = ((CheckableFrameLayout)convertView.findViewById(R.id.layout_check_selcursor));
      convertView.setTag(holder);
    }
    else
    {
      holder = (FunnelItemHolder)convertView.getTag();
    }
    FunnelForm.FunnelItem item = (FunnelForm.FunnelItem)getItem(position);
    // The last cell is always labelled as "other"
    if (position == -1 + getCount())
      holder.titleView.setText("其他");
    else
      holder.titleView.setText(item.getValue());
    // The flags decide the check mark when they cover the position; otherwise only row 0 is
    // checked, and only when its key is empty.
    if ((this.checked != null) && (position < this.checked.length))
    {
      if (this.checked[position])
        markChecked(holder);
      else
        markUnchecked(holder);
    }
    else if ((TextUtils.isEmpty(item.getKey())) && (position == 0))
      markChecked(holder);
    else
      markUnchecked(holder);
    return convertView;
  }
}
