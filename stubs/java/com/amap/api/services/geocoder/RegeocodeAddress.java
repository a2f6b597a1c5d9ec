// Stand-in for the AMap search SDK (an online service, not rebuilt): the parts of an address.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String township;
    private String formatAddress;

    RegeocodeAddress(String province, String city, String formatAddress) {
        this.province = province;
        this.city = city;
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
