/*
 * Counts of orders awaiting payment, already paid, and not yet confirmed.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

public interface IOrderMsg {
    public int need_pay_order_num();

    public int had_paid_order_num();

    public int unconfirm_order_num();
}
