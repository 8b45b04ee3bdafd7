/*
 * Response envelope for submitOrder; its payload deserializes as CreateOrderInfoMap.
 */
package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;

public class CreateOrderWrap extends BaseBeanWrap<CreateOrderInfoMap> {
}
