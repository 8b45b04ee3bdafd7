/*
 * Extra data returned alongside the cart list in ShopCartWrap, holding the user's default address
 * next to the base list info.
 */
package com.zalsatra.genesis.library.data.shopcart;

import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;
import com.zalsatra.genesis.library.data.bean.order.Address;

public class ShopCartListInfoMap extends BaseListInfoMap {

    /**
     * 默认地址
     */
    private Address defaultAddress;

    public Address getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(Address defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
