package com.selvavik.hotel.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HighProModel extends BaseModel {

    private ArrayList<String> titles;
    /**
     * Insertion order is kept. titles is a separate list and is not tied to these keys here.
     */
    private LinkedHashMap<String,ArrayList<HighProModel$ProTag>> highProMap;

    public ArrayList<String> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public LinkedHashMap<String, ArrayList<HighProModel$ProTag>> getHighProMap() {
        return highProMap;
    }

    public void setHighProMap(LinkedHashMap<String, ArrayList<HighProModel$ProTag>> highProMap) {
        this.highProMap = highProMap;
    }
}
