/*
 * Carries an address id and an optional next Address, set through the constructor and changed
 * through plain getters and setters. Nothing is validated.
 */
package com.zalsatra.genesis.event;

import android.support.annotation.Nullable;

import com.zalsatra.genesis.library.data.bean.order.Address;

public class AddressDeleteEvent {
    int address_id;
    /**
     * May be null, so callers of getNextAddress must check it before use.
     */
    @Nullable
    Address nextAddress;

    public AddressDeleteEvent(int address_id, Address nextAddress) {
        this.address_id = address_id;
        this.nextAddress = nextAddress;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public Address getNextAddress() {
        return nextAddress;
    }

    public void setNextAddress(Address nextAddress) {
        this.nextAddress = nextAddress;
    }
}
