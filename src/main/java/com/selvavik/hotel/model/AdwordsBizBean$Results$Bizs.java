package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * Element of AdwordsBizBean$Results.results. Every field is a public string.
 */
public class AdwordsBizBean$Results$Bizs implements Serializable{
    public String flag;
    public String imagess;
    public String location;
    public String mpd;
    public String name;
    public String total;
}
