/*
 * Response wrapper whose info map is a BackMoneyInfoMap, checked through BaseBeanWrap's status
 * methods.
 */
package com.zalsatra.genesis.library.base.bean;

public class BackMoneyWrap extends BaseBeanWrap<BackMoneyInfoMap> {
}
