package com.zalsatra.genesis.order;

/**
 * 只是一个普普通通的标记
 */
public class CancelOrderRefreshEvent {
}
