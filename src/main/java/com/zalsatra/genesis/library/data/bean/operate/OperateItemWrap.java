/*
 * Binds BaseBeanWrap to a single OperateItInfoMap, adding no members.
 */
package com.zalsatra.genesis.library.data.bean.operate;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;

public class OperateItemWrap extends BaseBeanWrap<OperateItInfoMap> {
}
