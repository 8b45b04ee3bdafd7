/*
 * Holds three order counts (awaiting confirmation, awaiting payment and paid) and exposes them
 * through the IOrderMsg accessors. OrderMsgWrap.getShouldSelectTab reads those accessors to pick a
 * tab. The setters only store values, and nothing keeps the counts non-negative.
 */
package com.zalsatra.genesis.library.data.bean.order;

import com.zalsatra.genesis.library.base.bean.BaseInfoMap;
import com.zalsatra.genesis.library.data.bean.interfaces.IOrderMsg;

public class OrderMsgInfoMap extends BaseInfoMap implements IOrderMsg {
    private int waitingConfirmCounts;
    private int waitingPayCounts;
    private int paidCounts;

    public void setWaitingConfirmCounts(int waitingConfirmCounts) {
        this.waitingConfirmCounts = waitingConfirmCounts;
    }

    public void setWaitingPayCounts(int waitingPayCounts) {
        this.waitingPayCounts = waitingPayCounts;
    }

    public void setPaidCounts(int paidCounts) {
        this.paidCounts = paidCounts;
    }

    /**
     * Each IOrderMsg method returns its matching field unchanged, so a count reads as zero until
     * its setter runs.
     */
    @Override
    public int unconfirm_order_num() {
        return waitingConfirmCounts;
    }

    @Override
    public int need_pay_order_num() {
        return waitingPayCounts;
    }

    @Override
    public int had_paid_order_num() {
        return paidCounts;
    }
}
