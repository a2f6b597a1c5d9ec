/*
 * Applies the outcome of FavoriteLoadTask on the handler's thread. Code 200 carries an error text
 * and shows the retry layout. Code 400 carries a FavoriteBean and either shows the empty layout or
 * builds the adapters and fills the list. Other codes are ignored.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvavik.hotel.protocol.model.FavoriteBean;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.WrapperExpandableListAdapter;

final class FavoriteHandler extends Handler
{
  final FavoriteActivity activity;

  FavoriteHandler(FavoriteActivity favoriteActivity)
  {
    this.activity = favoriteActivity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 200:
      this.activity.progressBar.setVisibility(View.GONE);
      // obj is set by FavoriteLoadTask through String.valueOf, so messages from that task never
      // carry null here.
      this.activity.messageText.setText(message.obj.toString());
      this.activity.retryLayout.setVisibility(View.VISIBLE);
      break;
    case 400:
      if ((message.obj != null) && ((message.obj instanceof FavoriteBean)))
      {
        this.activity.favoriteBean = ((FavoriteBean)message.obj);
        // After the instanceof check favoriteBean cannot be null, so only a null or empty result
        // list selects the empty layout.
        if ((this.activity.favoriteBean == null) || (this.activity.favoriteBean.result == null) || (this.activity.favoriteBean.result.size() == 0))
        {
          this.activity.emptyFrame.setVisibility(View.GONE);
          this.activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
          this.activity.progressLayout.setVisibility(View.GONE);
          this.activity.favoriteList.setVisibility(View.VISIBLE);
          this.activity.favoriteAdapter = new FavoriteAdapter(this.activity, this.activity.favoriteBean);
          // The favourite adapter is wrapped twice in WrapperExpandableListAdapter before it is
          // set on the list.
          this.activity.groupAdapter = new WrapperExpandableListAdapter(new WrapperExpandableListAdapter(this.activity.favoriteAdapter));
          this.activity.favoriteList.setAdapter(this.activity.groupAdapter);
          // Every group is expanded by index after the adapter is set, because expandGroup works
          // on the adapter's groups.
          for (int i = 0; i < this.activity.groupAdapter.getGroupCount(); i++)
            this.activity.favoriteList.expandGroup(i);
        }
      }
      break;
    default:
      break;
    }
  }
}
