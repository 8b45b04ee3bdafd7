/*
 * Binds BackMoney items and BackMoneyInfoMap into the generic list wrapper.
 */
package com.zalsatra.genesis.library.base.bean;

public class BackMoneyListWrap extends BaseBeanListWrap<BackMoney, BackMoneyInfoMap> {
}
