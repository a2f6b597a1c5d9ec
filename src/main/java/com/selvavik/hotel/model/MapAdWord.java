package com.selvavik.hotel.model;

import java.util.List;

/**
 * 地图地点搜索的返回: status 0 为成功, data 为地点 {title, category, location {lat, lng}}.
 */
public class MapAdWord {
    public int status;
    public List<Data> data;

    public static class Data {
        public String title;
        public String category;
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }
}
