/*
 * Relative endpoint paths for the shopping cart calls in ShopCartApiService: listing, adding,
 * updating and deleting entries.
 */
package com.zalsatra.genesis.library.data.shopcart;

public class ShopCartApiConstant {

    /**
     * 用户购车列表查询
     */
    public static final String SHOPCART_LIST = "/hj/shoppingCart/list";
    /**
     * 用户新增商品
     */
    public static final String ADD_TO_SHOPCART = "/hj/shoppingCart/add";
    /**
     * 更新商品记录
     */
    public static final String EDIT_SHOPCART = "/hj/shoppingCart/update";
    /**
     * 用户删除商品
     */
    public static final String DELETE_FROM_SHOPCART = "/hj/shoppingCart/delete";

}
