/*
 * List wrapper that binds Order as its item type with the generic BaseListInfoMap and adds no
 * members.
 */
package com.zalsatra.genesis.library.data.bean.order;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class OrderWrap extends BaseBeanListWrap<Order, BaseListInfoMap> {
}
