package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * Element of AdwordsBizBean$Results.hotels. lat and lnt are strings here, unlike the double fields
 * in Hotel.
 */
public class AdwordsBizBean$Results$Hizs implements Serializable{
    public String hid;
    public String imagess;
    public String lat;
    public String lnt;
    public String name;
    public String score;
}
