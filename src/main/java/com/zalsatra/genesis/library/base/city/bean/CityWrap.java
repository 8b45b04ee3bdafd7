/*
 * List wrapper that pairs City items with the generic BaseListInfoMap rather than a City-specific
 * map.
 */
package com.zalsatra.genesis.library.base.city.bean;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class CityWrap extends BaseBeanListWrap<City, BaseListInfoMap> {
}
