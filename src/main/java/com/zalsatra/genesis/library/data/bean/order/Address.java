/*
 * Delivery address record that the address and order screens read and write through plain getters
 * and setters. Each region level is stored twice, as the picker's numeric id and as its display
 * name, and the street line in address holds only the part below the district. Nothing here checks
 * or links the fields, so whoever fills one level of the region must keep its id and name in step.
 */
package com.zalsatra.genesis.library.data.bean.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * A delivery address of the user: receiver, mobile, the region ids and names picked from the
 * region picker, and the street address.
 */
public class Address extends BaseBean {
    private int id;
    private String name;
    private String mobile;
    /**
     * Region ids from the picker. The matching names sit in provincesName, cityName and
     * districtName, and no code here keeps the two in step, so set both whenever either changes.
     */
    private int provinces;
    private int city;
    private int district;
    private String provincesName;
    private String cityName;
    private String districtName;
    /**
     * Street part only; province, city and district are held in the fields above.
     */
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvinces() {
        return provinces;
    }

    public void setProvinces(int provinces) {
        this.provinces = provinces;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public String getProvincesName() {
        return provincesName;
    }

    public void setProvincesName(String provincesName) {
        this.provincesName = provincesName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
