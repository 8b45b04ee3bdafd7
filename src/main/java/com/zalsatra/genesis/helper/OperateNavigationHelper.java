/*
 * Routes a tapped operation item to the in-app web screen, passing the item's title and jump url.
 */
package com.zalsatra.genesis.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zalsatra.genesis.home.WebJsViewActivity;
import com.zalsatra.genesis.library.data.bean.operate.SubItem;

/**
 * Opens the jump url of a home operation item.
 */

public class OperateNavigationHelper {

    /**
     * Items with a null or empty jump url are ignored, so tapping them does nothing.
     */
    public static void navigate(Context context, SubItem operateItem) {

       if(!TextUtils.isEmpty(operateItem.getJumpUrl())){
           WebJsViewActivity.jump(context,operateItem.getTitle(),operateItem.getJumpUrl());
       }
    }


}
