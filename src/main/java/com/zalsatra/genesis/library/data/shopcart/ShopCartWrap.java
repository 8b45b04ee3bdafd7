/*
 * Typed response for the cart list: ShopCart groups plus ShopCartListInfoMap extra data.
 */
package com.zalsatra.genesis.library.data.shopcart;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;

public class ShopCartWrap extends BaseBeanListWrap<ShopCart, ShopCartListInfoMap> {

}
