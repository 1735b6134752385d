/*
 * Immutable location value exposed through getters only.
 */
package com.garvolix.libs.location.base;

/**
 * 定位结果：经纬度和地址（省、市、区）
 */
public class LocationModel {

    /**
     * In degrees; 0.0 for the no-argument default.
     */
    private double latitude;
    private double longitude;
    /**
     * Geocoder's first address line, or "lat,lng" text with six decimals when there is none.
     */
    private String address;
    /**
     * Province, city and district are null when geocoding gave nothing.
     */
    private String province;
    private String city;
    private String district;

    /** 还没有定位时的默认位置 */
    public LocationModel() {
    }

    public LocationModel(double latitude, double longitude, String address,
                         String province, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
