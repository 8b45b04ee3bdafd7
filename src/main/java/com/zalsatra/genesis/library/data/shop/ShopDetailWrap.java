/*
 * Typed response for the shop detail request: a list of HomeGood items plus ShopDetailInfoMap
 * extra data.
 */
package com.zalsatra.genesis.library.data.shop;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.data.bean.shop.HomeGood;

public class ShopDetailWrap extends BaseBeanListWrap<HomeGood, ShopDetailInfoMap> {

}
