package com.zalsatra.genesis.library.base.bean;

/**
 * One cash-back record: the friend's mobile and the amount (whole yuan).
 */
public class BackMoney extends BaseBean {
    private String mobile;
    private int amount;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
