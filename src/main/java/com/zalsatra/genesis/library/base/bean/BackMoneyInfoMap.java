/*
 * Adds two lists of BackMoney to the list info map, one for withdrawn entries and one for entries
 * not withdrawn. The getters return the stored references, which stay null until set.
 */
package com.zalsatra.genesis.library.base.bean;

import java.util.List;

public class BackMoneyInfoMap extends BaseListInfoMap {
    private List<BackMoney> noWithdrawals;
    private List<BackMoney> withdrawals;

    public List<BackMoney> getNoWithdrawals() {
        return noWithdrawals;
    }

    public void setNoWithdrawals(List<BackMoney> noWithdrawals) {
        this.noWithdrawals = noWithdrawals;
    }

    public List<BackMoney> getWithdrawals() {
        return withdrawals;
    }

    public void setWithdrawals(List<BackMoney> withdrawals) {
        this.withdrawals = withdrawals;
    }
}
