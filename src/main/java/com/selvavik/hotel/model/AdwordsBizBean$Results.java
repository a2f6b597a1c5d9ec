package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * Both lists hold Serializable elements, so the whole result can be serialized. Either list may be
 * null.
 */
public class AdwordsBizBean$Results implements Serializable{
    public List<AdwordsBizBean$Results$Bizs> results;
    public List<AdwordsBizBean$Results$Hizs> hotels;
}
