package com.selvavik.hotel.ActivitiesDialog;

import com.selvavik.hotel.model.BaseModel;

import java.util.ArrayList;

/**
 * 需要展示的活动信息
 *
 */
public class GetActivityListResult extends BaseModel {


  /**
   * The constructor leaves this null. The adapters call item.size() directly once the result is
   * non-null.
   */
  public ArrayList<GetActivityListResult$ActivityListShow> item;
  public GetActivityListResult()
  {
    super();
  }
}
