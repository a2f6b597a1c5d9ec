/*
 * Plain location record holding coordinates, fix details and address text, filled either from an
 * Amap fix or from a reverse-geocode lookup. The type field records where the value came from,
 * using the three type constants, and equality is decided by coordinates alone.
 */
package com.selvavik.hotel.location;

import com.selvavik.hotel.model.InnModel;

/**
 * 位置封装<br>
 * 经纬度 -> 城市 <br>
 */
public class InnLocation implements InnModel {
    /**
     * 类别:定位得到的经纬度
     */
    public static final int type_locate = 1;
    /**
     * 类别:仅城市名
     */
    public static final int type_city = 2;
    /**
     * 类别:地点
     */
    public static final int type_place = 3;

    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 时间
     */
    private long time;
    /**
     * 精度
     */
    private float accuracy;
    /**
     * 海拔
     */
    private double altitude;
    /**
     * 城市名
     */
    private String city;
    /**
     * 省份
     */
    private String province;
    /**
     * 地址
     */
    private String address;
    /**
     * 地址描述
     */
    private String shortAddress;
    /**
     * 类别
     */
    private int type;

    /**
     * Only the coordinates are set; the type stays 0, which matches none of the type constants.
     */
    public InnLocation(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }

    /**
     * Coordinates default to 0, which LocationUtils.isInvalid treats as invalid because both must
     * be at least 1.
     */
    public InnLocation() {

    }

    /**
     * LocationTask sets this to type_locate on every non-null result it produces.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddr) {
        this.shortAddress = shortAddr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Straight-line distance in meters via LocationUtils; a null destination gives 0 rather than
     * an error.
     */
    public float distanceTo(InnLocation dest) {
        return LocationUtils.distanceBetween(this, dest);
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /**
     * Two locations are equal when latitude and longitude match exactly as doubles, whatever their
     * city, address, time or type; 30.0 and 30.00000001 are not equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof InnLocation) {
            InnLocation loc = (InnLocation) o;
            result = loc.getLatitude() == this.getLatitude() && loc.getLongitude() == this.getLongitude();
        }
        return result;
    }

}
