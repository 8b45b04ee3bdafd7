/*
 * Holds one public, mutable Address field with no accessors or checks.
 */
package com.zalsatra.genesis.event;

import com.zalsatra.genesis.library.data.bean.order.Address;

public class AddressEvent {
    public Address mAddress;
}
