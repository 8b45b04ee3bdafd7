/*
 * An empty class with no fields; any meaning comes from its type.
 */
package com.zalsatra.genesis.order;

public class OrderRefreshEvent {
}
