/*
 * Declares an empty class, so only the type itself carries meaning.
 */
package com.zalsatra.genesis.event;

public class UpDataOrderEvent {

}
