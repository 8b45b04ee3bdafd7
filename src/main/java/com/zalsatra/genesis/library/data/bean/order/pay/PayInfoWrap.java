/*
 * List wrapper that pairs PayInfo items with the PayInfoMap info map.
 */
package com.zalsatra.genesis.library.data.bean.order.pay;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;

public class PayInfoWrap extends BaseBeanListWrap<PayInfo, PayInfoMap> {
}
