/*
 * Handles a tap on one category title in FunnelActivity's titleRadioGroup by walking every child
 * tagged with a FunnelForm.Condition. The tapped category becomes the selected one: its radio and
 * text are checked and selectedType is set. When categoryFlags has an entry for its index, a
 * FunnelItemAdapter over those flags is installed in funnelList. Every other category is unchecked
 * and its flags are reset. Whether the panel is shown, hidden or refilled through
 * listener.loadItems depends on expanded and categoryChecked, which this listener shares with the
 * activity and the slide animation listeners.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.widget.CheckableRemoteImageView;
import com.selvavik.hotel.widget.CheckableTextView;

import java.util.ArrayList;
import java.util.HashMap;

final class FunnelCategoryClickListener
  implements View.OnClickListener
{
  final FunnelActivity activity;

  FunnelCategoryClickListener(FunnelActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    for (int i = 0; i < this.activity.titleRadioGroup.getChildCount(); i++)
    {
      View child = this.activity.titleRadioGroup.getChildAt(i);
      Object tag = child.getTag(R.id.hotel_funnel_condition);
      if (tag != null)
      {
        FunnelForm.Condition condition = (FunnelForm.Condition)tag;
        ArrayList<FunnelForm.FunnelItem> conditionList = condition.getCondition();
        CheckableRemoteImageView radio = (CheckableRemoteImageView)child.findViewById(R.id.funnel_title_radio_img);
        CheckableTextView text = (CheckableTextView)child.findViewById(R.id.funnel_title_radio_txt);
        if (child == view)
        {
          // Switching to a different category discards the selection gathered for the previous
          // one.
          if (this.activity.selectedPosition != i)
          {
            this.activity.selectedPosition = i;
            this.activity.selectedSet.clear();
          }
          // A second tap on the already checked category hides the panel while it is expanded, or
          // shows it again when it is collapsed and the category was checked.
          if (radio.isChecked())
          {
            if (this.activity.expanded)
              this.activity.titleContent.startAnimation(this.activity.hideAnimation);
            else if (this.activity.categoryChecked[i])
              this.activity.titleContent.startAnimation(this.activity.showAnimation);
          }
          else
          {
            if (condition != null)
              EventLogger.logEvent("map_funnel", EventLogger.buildParams("标题", condition.getTitle()));
            // Maps the condition's type to those of its items that have a non-empty key; without a
            // condition list the map stays empty.
            HashMap items = new HashMap();
            ArrayList conditions = new ArrayList();
            if (conditionList != null)
            {
              for (FunnelForm.FunnelItem item : conditionList)
              {
                if (!TextUtils.isEmpty(item.getKey()))
                  conditions.add(item);
              }
              items.put(condition.getType(), conditions);
            }
            // A collapsed panel whose category was checked before is simply shown again; in every
            // other case the items are handed to the listener to load.
            if (!this.activity.expanded)
            {
              if (this.activity.categoryChecked[i])
                this.activity.titleContent.startAnimation(this.activity.showAnimation);
              else
                this.activity.listener.loadItems(items, this.activity.selectedPosition);
            }
            else
            {
              this.activity.listener.loadItems(items, this.activity.selectedPosition);
            }
          }
          this.activity.categoryChecked[i] = true;
          this.activity.selectedType = condition.getType();
          radio.setChecked(true);
          text.setText(condition.getTitle());
          text.setChecked(true);
          if (this.activity.categoryFlags.containsKey(i))
          {
            boolean[] flags = this.activity.categoryFlags.get(i);
            FunnelItemAdapter adapter = new FunnelItemAdapter(this.activity, condition.getCondition(), flags, condition.getType());
            // Tags listLayout with the index of the category whose items funnelList now shows.
            this.activity.listLayout.setTag(R.id.hotel_funnel_index, Integer.valueOf(i));
            this.activity.funnelList.setAdapter(adapter);
          }
        }
        else
        {
          this.activity.categoryChecked[i] = false;
          // Resets this category's flag array through FunnelActivity.selectOnly with index 0.
          if (this.activity.categoryFlags.containsKey(i))
            FunnelActivity.selectOnly(this.activity.categoryFlags.get(i), 0, true);
          radio.setChecked(false);
          text.setText(condition.getTitle());
          text.setChecked(false);
        }
      }
    }
  }
}
