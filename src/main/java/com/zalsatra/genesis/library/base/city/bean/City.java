package com.zalsatra.genesis.library.base.city.bean;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * A city as CityManager keeps it (cached on disk); lat and lon are kept as strings.
 */
public class City extends BaseBean {
    public int city_id;
    public String city_name;
    public String city_py;
    /**
     * True when the city is served by a single shop.
     */
    public boolean istheone;
    public int shop_type_id;
    public String lat;
    public String lon;

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * A single-shop city (istheone).
     */
    public boolean isSimpleShop() {
        return istheone;
    }
}
