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

/**
 * Items of one funnel category; checked holds per-position flags taken from categoryFlags.
 */
final class FunnelItemAdapter extends BaseAdapter
{
  final FunnelActivity activity;
  boolean[] checked;
  private final int maxItems = 12;
  ArrayList<FunnelForm.FunnelItem> items;
  int type;

  FunnelItemAdapter(FunnelActivity paramFunnelActivity, ArrayList<FunnelForm.FunnelItem> paramArrayList, boolean[] paramArrayOfBoolean, int paramInt)
  {
    this.activity = paramFunnelActivity;
    this.items = paramArrayList;
    this.checked = paramArrayOfBoolean;
    this.type = paramInt;
  }

  private static void markChecked(FunnelItemHolder paramFunnelItemHolder)
  {
    paramFunnelItemHolder.checkView.setChecked(true);
  }

  private static void markUnchecked(FunnelItemHolder paramFunnelItemHolder)
  {
    paramFunnelItemHolder.checkView.setChecked(false);
  }

  public final int getCount()
  {
    // Shows at most 12 items, and a null list gives 0; e.g. 20 items give 12 rows.
    return this.items == null ? 0 : Math.min(12, this.items.size());
  }

  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FunnelItemHolder localFunnelItemHolder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.activity.getActivity()).inflate(R.layout.funnel_item, null);
      localFunnelItemHolder = new FunnelItemHolder(this);
      localFunnelItemHolder.titleView = ((TextView)paramView.findViewById(R.id.content_tv));
      localFunnelItemHolder.checkView = ((CheckableFrameLayout)paramView.findViewById(R.id.layout_check_selcursor));
      paramView.setTag(localFunnelItemHolder);
    }
    else
    {
      localFunnelItemHolder = (FunnelItemHolder)paramView.getTag();
    }
    // With more than 12 items, the 12th row gets the fixed label, so that item's own value is
    // never shown.
    FunnelForm.FunnelItem localFunnelItem = (FunnelForm.FunnelItem)getItem(paramInt);
    // The last cell is always labelled as "other"
    if (paramInt == -1 + getCount())
      localFunnelItemHolder.titleView.setText("其他");
    else
      localFunnelItemHolder.titleView.setText(localFunnelItem.getValue());
    // Stored flags decide only positions inside checked.length. Past that, only position 0 with an
    // empty key is checked by default.
    if ((this.checked != null) && (paramInt < this.checked.length))
    {
      if (this.checked[paramInt])
        markChecked(localFunnelItemHolder);
      else
        markUnchecked(localFunnelItemHolder);
    }
    else if ((TextUtils.isEmpty(localFunnelItem.getKey())) && (paramInt == 0))
      markChecked(localFunnelItemHolder);
    else
      markUnchecked(localFunnelItemHolder);
    return paramView;
  }
}
