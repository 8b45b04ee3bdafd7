/*
 * List wrapper that binds ShopCartGood as its item type with the generic BaseListInfoMap.
 */
package com.zalsatra.genesis.library.data.bean.shopcart;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class ShopCartGoodWrap extends BaseBeanListWrap<ShopCartGood, BaseListInfoMap> {

}
