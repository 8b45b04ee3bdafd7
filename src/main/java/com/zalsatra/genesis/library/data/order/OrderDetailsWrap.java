/*
 * Typed response envelope returned by getOderDetails, carrying an OrderDetailsInfoMap payload.
 */
package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;

public class OrderDetailsWrap extends BaseBeanWrap<OrderDetailsInfoMap>{
}
