/*
 * Background fetch for the favourites screen. requestData loads the JSON with
 * ProtocolApi.getMyFavorites, parses it into a FavoriteBean with fastjson, and hands it to the
 * activity's handler as code 400. Any exception goes over as code 200 with its message text. The
 * task itself always returns null, so results reach the screen only through those messages.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.FavoriteBean;
import com.selvavik.hotel.task.AsyncDialogTask;

final class FavoriteLoadTask extends AsyncDialogTask
{
  final FavoriteActivity activity;

  FavoriteLoadTask(FavoriteActivity favoriteActivity, Context context)
  {
    super(context, false);
    this.activity = favoriteActivity;
  }

  @Override
  protected final Object requestData()
  {
    try
    {
      String json = ProtocolApi.getMyFavorites();
      FavoriteBean favoriteBean = JSON.parseObject(json, FavoriteBean.class);
      Message message = Message.obtain();
      message.obj = favoriteBean;
      message.what = 400;
      this.activity.handler.sendMessage(message);
    }
    catch (Exception e)
    {
      Message message = Message.obtain();
      message.what = 200;
      message.obj = String.valueOf(e.getMessage());
      this.activity.handler.sendMessage(message);
      e.printStackTrace();
    }
    return null;
  }
}
