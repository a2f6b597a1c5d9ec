/*
 * Result model holding the activities to show; each ActivityListShow has an id that keys the image
 * cache, an intro_img that is loaded for it, a target url and display text.
 */
package com.selvavik.hotel.ActivitiesDialog;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.InnModel;

import java.util.ArrayList;

/**
 * 需要展示的活动信息
 *
 */
public class GetActivityListResult extends BaseModel {


  public ArrayList<ActivityListShow> item;
  public GetActivityListResult()
  {
    super();
  }

  public static class ActivityListShow implements InnModel{

    public String id;
    public int dialogMode;
    public String homePageText;
    public String intro_img;
    public String desc;
    public String url;
  }
}
