/*
 * Single-item wrapper whose info map is GoodSkuInfoMap; GoodApiService.getGoodSku returns it.
 */
package com.zalsatra.genesis.library.data.good;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;

public class GoodSkuWrap extends BaseBeanWrap<GoodSkuInfoMap> {
}
