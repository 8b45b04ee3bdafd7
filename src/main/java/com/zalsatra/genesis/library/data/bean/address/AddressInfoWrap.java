/*
 * Binds BaseBeanListWrap to order Address items with BaseListInfoMap metadata; it declares no
 * members, so its behaviour comes from the base class.
 */
package com.zalsatra.genesis.library.data.bean.address;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;
import com.zalsatra.genesis.library.data.bean.order.Address;

public class AddressInfoWrap extends BaseBeanListWrap<Address, BaseListInfoMap> {
}
