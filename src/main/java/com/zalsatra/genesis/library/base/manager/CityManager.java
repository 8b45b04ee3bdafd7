/*
 * Holds the user-selected city and the GPS-located city in a process-wide singleton. The selected
 * city is loaded lazily from ACache, falling back to a hard-coded default, and each non-null city
 * set is written through to the cache. The located city lives only in memory. Static helpers at
 * the end return ids, names and coordinates as strings, giving "" when no located city is held or
 * location is disabled.
 */
package com.zalsatra.genesis.library.base.manager;

import com.zalsatra.genesis.library.base.BaseApp;
import com.zalsatra.genesis.library.base.cache.ACache;
import com.zalsatra.genesis.library.base.city.bean.City;
import com.zalsatra.genesis.library.base.util.LocationUtil;

/**
 * 城市管理类
 */
public class CityManager {

    /**
     * 选中所属城市缓存
     */
    public static final String MISS_HOME_SELECTED_CITY = "miss_home_selected_city";

    /**
     * 地理定位的城市缓存
     */
    public static final String MISS_HOME_LOCATED_CITY = "miss_home_located_city";

    /**
     * Once getSelectedCity has run, this holds either the cached city or the default.
     */
    private City mSelectedCity;
    /**
     * Memory only; it is empty again after a process restart until a location is saved.
     */
    private City mLocatedCity;

    private static volatile CityManager instance;

    private CityManager() {
    }

    public static CityManager getInstance() {
        if (null == instance) {
            synchronized (CityManager.class) {
                if (null == instance) {
                    instance = new CityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Delegates to the selected city; that city may be the default.
     */
    public boolean isSimpleShop() {
        return null != getSelectedCity() && getSelectedCity().isSimpleShop();
    }

    /**
     * 获取当前选定城市
     *
     * @return mSelectedCity
     */
    public City getSelectedCity() {
        if (null == mSelectedCity) {
            // The instanceof test rejects anything other than a City stored under this key, which
            // sends the code to the default city.
            Object obj = ACache.get(BaseApp.getApp()).getAsObject(MISS_HOME_SELECTED_CITY);
            if (null != obj && obj instanceof City) {
                mSelectedCity = (City) obj;
            } else {
                // The default is kept in memory but not written to the cache, so a later restart
                // falls back to it again.
                mSelectedCity = getDefaultCity();
            }
        }
        return mSelectedCity;
    }

    /**
     * 设置当前选定城市
     *
     * @param city
     */
    public City setSelectedCity(City city) {
        // A null argument is ignored and the current selection is returned unchanged.
        if (null != city) {
            mSelectedCity = city;
            ACache.get(BaseApp.getApp()).put(MISS_HOME_SELECTED_CITY, city);
        }
        return mSelectedCity;
    }

    /**
     * 获取当前定位城市
     *
     * @return mLocatedCity
     */
    public City getLocatedCity() {
        return mLocatedCity;
    }

    /**
     * 设置当前定位城市
     *
     * @param mLocatedCity
     */
    public void setLocatedCity(City mLocatedCity) {
        this.mLocatedCity = mLocatedCity;
    }

    /**
     * 设置当前定位城市，仅城市的经纬度城市名赋值
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param cityName  城市名
     */
    public void setLocatedCity(double latitude, double longitude, String cityName) {
        // Only latitude, longitude and name are set; city_id and the other fields keep City's
        // defaults.
        City city = new City();
        // Coordinates are stored as text, for example 31.23 becomes "31.23".
        city.setLat(String.valueOf(latitude));
        city.setLon(String.valueOf(longitude));
        city.setCity_name(cityName);
        setLocatedCity(city);
    }

    /**
     * 获取默认城市: 上海
     *
     * @return
     */
    public City getDefaultCity() {
        // A new City is returned on each call, so callers may modify it freely.
        City city = new City();
        city.city_id = 1;
        city.city_name = "上海";
        city.city_py = "sh";
        city.istheone = true;
        city.shop_type_id = 2;
        return city;
    }

    /*************************************************************区分以前的用法*****************************************************************/
    /**
     * 保存已定位城市
     *
     * @param location
     */
    public static void saveLocatedCity(City location) {
        // Writes the field directly, with the same effect as setLocatedCity(City).
        getInstance().mLocatedCity = location;
    }

    /**
     * True once any located city has been stored in this process.
     */
    public static boolean isLocatedSuccess() {
        return null != getInstance().mLocatedCity;
    }

    public static String getSelectedCityId() {
        City city = getInstance().getSelectedCity();
        if (null == city) {
            city = getInstance().getDefaultCity();
        }
        // Concatenation turns the id into text, for example the default id 1 gives "1".
        return city.getCity_id() + "";
    }

    public static String getSelectedCityName() {
        City city = getInstance().getSelectedCity();
        if (null == city) {
            city = getInstance().getDefaultCity();
        }
        return city.getCity_name();
    }

    public static String getLocatedCityName() {
        City city = getInstance().getLocatedCity();
        if (null == city)
            return "";
        else
            return city.city_name;
    }

    public static String getLocatedLat() {
        // When location services are off, "" is returned even if a located city is stored.
        if (!LocationUtil.checkLocationEnabled()) {
            return "";
        }
        City city = getInstance().getLocatedCity();
        if (null == city)
            return "";
        else
            return city.lat;
    }

    public static String getLocatedLon() {
        if (!LocationUtil.checkLocationEnabled()) {
            return "";
        }
        City city = getInstance().getLocatedCity();
        if (null == city)
            return "";
        else
            return city.lon;
    }


}
