/*
 * Wraps an OrderMsgInfoMap and turns its counts into a tab index.
 */
package com.zalsatra.genesis.library.data.bean.order;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;

public class OrderMsgWrap extends BaseBeanWrap<OrderMsgInfoMap> {

    /**
     * Takes the first non-empty group in the order confirm, pay, paid. Counts 0, 3 and 5 give 1,
     * and a null map or all zeros give 0.
     */
    public int getShouldSelectTab() {
        OrderMsgInfoMap ret = getInfoMap();
        if (ret == null) return 0;
        int unConfirm = ret.unconfirm_order_num();
        int needPay = ret.need_pay_order_num();
        int hadPaid = ret.had_paid_order_num();
        if (unConfirm > 0) return 0;
        else if (needPay > 0) return 1;
        else if (hadPaid > 0) return 2;
        else return 0;
    }

}
