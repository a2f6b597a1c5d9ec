package com.selvavik.hotel.model;

/**
 * One title and content pair from the provision list in ActionParam.
 */
public class ActionParam$Provision implements InnModel{
    public String title;
    public String content;
}
