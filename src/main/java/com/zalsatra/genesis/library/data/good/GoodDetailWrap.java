/*
 * Single-item wrapper whose info map is GoodDetailInfoMap; GoodApiService.getGoodDetail returns
 * it.
 */
package com.zalsatra.genesis.library.data.good;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;

public class GoodDetailWrap extends BaseBeanWrap<GoodDetailInfoMap> {

}
