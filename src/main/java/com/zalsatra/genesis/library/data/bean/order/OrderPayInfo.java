package com.zalsatra.genesis.library.data.bean.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * The pay state of one order (OrderPayInfoInfoMap.orderPayInfo); nothing reads its fields yet.
 */
public class OrderPayInfo extends BaseBean {
}
