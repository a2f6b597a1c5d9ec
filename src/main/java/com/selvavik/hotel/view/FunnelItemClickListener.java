package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.widget.CheckableRemoteImageView;
import com.selvavik.hotel.widget.CheckableTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles a tap on one category title: the tapped child becomes checked and every other child
 * unchecked.
 */
final class FunnelItemClickListener
  implements View.OnClickListener
{
  final FunnelActivity activity;

  FunnelItemClickListener(FunnelActivity paramFunnelActivity)
  {
    this.activity = paramFunnelActivity;
  }

  public final void onClick(View paramView)
  {
    // Walks every child; children with no hotel_funnel_condition tag are skipped.
    for (int i = 0; i < this.activity.titleRadioGroup.getChildCount(); i++)
    {
      View localView = this.activity.titleRadioGroup.getChildAt(i);
      Object localObject1 = localView.getTag(R.id.hotel_funnel_condition);
      if (localObject1 != null)
      {
        FunnelForm.Condition localCondition = (FunnelForm.Condition)localObject1;
        ArrayList<FunnelForm.FunnelItem> localArrayList = localCondition.getCondition();
        CheckableRemoteImageView localObject2 = (CheckableRemoteImageView)localView.findViewById(R.id.funnel_title_radio_img);
        CheckableTextView localObject3 = (CheckableTextView)localView.findViewById(R.id.funnel_title_radio_txt);
        if (localView == paramView)
        {
          // Moving to a different category clears the selections made in the previous one.
          if (this.activity.selectedPosition != i)
          {
            this.activity.selectedPosition = i;
            this.activity.selectedSet.clear();
          }
          // A title already checked only toggles the panel: an open panel is hidden, and a closed
          // one is shown again if this category was checked before.
          if (localObject2.isChecked())
          {
            if (this.activity.expanded)
              this.activity.titleContent.startAnimation(this.activity.hideAnimation);
            else if (this.activity.categoryChecked[i])
              this.activity.titleContent.startAnimation(this.activity.showAnimation);
          }
          else
          {
            if (localCondition != null)
              EventLogger.logEvent("map_funnel", EventLogger.buildParams("标题", localCondition.getTitle()));
            HashMap localHashMap = new HashMap();
            ArrayList localArrayList1 = new ArrayList();
            if (localArrayList != null)
            {
              for (FunnelForm.FunnelItem localFunnelItem : localArrayList)
              {
                if (!TextUtils.isEmpty(localFunnelItem.getKey()))
                  localArrayList1.add(localFunnelItem);
              }
              // Items are passed to loadItems keyed by the condition type; when getCondition() is
              // null the map stays empty.
              localHashMap.put(localCondition.getType(), localArrayList1);
            }
            // With the panel closed, a category checked before only slides the panel back open;
            // otherwise its items are loaded.
            if (!this.activity.expanded)
            {
              if (this.activity.categoryChecked[i])
                this.activity.titleContent.startAnimation(this.activity.showAnimation);
              else
                this.activity.listener.loadItems(localHashMap, this.activity.selectedPosition);
            }
            else
            {
              this.activity.listener.loadItems(localHashMap, this.activity.selectedPosition);
            }
          }
          // After any tap on this title it is checked, and its type becomes the selected type.
          this.activity.categoryChecked[i] = true;
          this.activity.selectedType = localCondition.getType();
          localObject2.setChecked(true);
          localObject3.setText(localCondition.getTitle());
          localObject3.setChecked(true);
          // The item list is rebuilt only if flags are stored for this index; the index is tagged
          // onto listLayout under hotel_funnel_index.
          if (this.activity.categoryFlags.containsKey(i))
          {
            boolean[] arrayOfBoolean = this.activity.categoryFlags.get(i);
            FunnelItemAdapter localObject4 = new FunnelItemAdapter(this.activity, localCondition.getCondition(), arrayOfBoolean, localCondition.getType());
            this.activity.listLayout.setTag(R.id.hotel_funnel_index, Integer.valueOf(i));
            this.activity.funnelList.setAdapter(localObject4);
          }
        }
        else
        {
          // Every other category is unchecked and its stored flags are reset.
          this.activity.categoryChecked[i] = false;
          if (this.activity.categoryFlags.containsKey(i))
            FunnelActivity.selectOnly(this.activity.categoryFlags.get(i), 0, true);
          localObject2.setChecked(false);
          localObject3.setText(localCondition.getTitle());
          localObject3.setChecked(false);
        }
      }
    }
  }
}
