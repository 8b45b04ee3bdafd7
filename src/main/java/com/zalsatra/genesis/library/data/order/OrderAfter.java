package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * An after-sales application of an order (OrderDetail.orderAfterSales); nothing reads its fields
 * yet.
 */
public class OrderAfter extends BaseBean {
}
