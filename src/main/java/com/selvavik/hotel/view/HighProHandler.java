/*
 * Builds the high-star list when HighProCallback sends message 33. The model's titles become
 * selectedNames, and a HighProExpandableAdapter over them and the model's map is wrapped twice in
 * WrapperExpandableListAdapter and set on groupListView.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.view.adapters.HighProExpandableAdapter;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.WrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class HighProHandler extends Handler
{
  final HighStarLevelProActivity activity;

  HighProHandler(HighStarLevelProActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Messages with any other what value are only passed on to Handler.
    if (msg.what == 33)
    {
      HighProModel model = (HighProModel)msg.obj;
      this.activity.selectedNames = model.getTitles();
      LinkedHashMap<String, ArrayList<HighProModel.ProTag>> proMap = model.getHighProMap();
      HighProExpandableAdapter expandableAdapter = new HighProExpandableAdapter(this.activity, this.activity.selectedNames, proMap);
      this.activity.adapter = new WrapperExpandableListAdapter(new WrapperExpandableListAdapter(expandableAdapter));
      this.activity.groupListView.setAdapter(this.activity.adapter);
      // Every group is expanded right after the adapter is set, with the group count taken from
      // the outer wrapper.
      for (int i = 0; i < this.activity.adapter.getGroupCount(); i++)
      {
        this.activity.groupListView.expandGroup(i);
      }
    }
  }
}
