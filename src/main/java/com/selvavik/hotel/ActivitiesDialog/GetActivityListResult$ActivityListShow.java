package com.selvavik.hotel.ActivitiesDialog;

import com.selvavik.hotel.model.InnModel;

public class GetActivityListResult$ActivityListShow implements InnModel{

    /**
     * id keys the shared image cache. Only items with a non-empty url are preloaded.
     */
    public String id;
    public int dialogMode;
    public String homePageText;
    public String intro_img;
    public String desc;
    public String url;
}
