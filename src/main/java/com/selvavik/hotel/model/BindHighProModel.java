package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * proTags stays null until it is set.
 */
public class BindHighProModel extends BaseModel {

    private ArrayList<BindHighProModel$ProTag> proTags;

    public ArrayList<BindHighProModel$ProTag> getProTags() {
        return proTags;
    }

    public void setProTags(ArrayList<BindHighProModel$ProTag> proTags) {
        this.proTags = proTags;
    }
}
