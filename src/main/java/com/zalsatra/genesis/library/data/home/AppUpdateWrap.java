/*
 * Response envelope for the version check, pairing BaseBean list items with an AppUpdateInfoMap.
 */
package com.zalsatra.genesis.library.data.home;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;

public class AppUpdateWrap extends BaseBeanListWrap<BaseBean,AppUpdateInfoMap> {
}
