/*
 * List wrapper that binds HomeGood as its item type with the generic BaseListInfoMap.
 */
package com.zalsatra.genesis.library.data.bean.shop;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class HomeGoodWrap extends BaseBeanListWrap<HomeGood, BaseListInfoMap> {
}
