/*
 * List wrapper whose items are plain BaseBean and whose info map is OrderPayInfoInfoMap.
 */
package com.zalsatra.genesis.library.data.bean.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;

public class OrderPayInfoWrap extends BaseBeanListWrap<BaseBean, OrderPayInfoInfoMap> {
}
