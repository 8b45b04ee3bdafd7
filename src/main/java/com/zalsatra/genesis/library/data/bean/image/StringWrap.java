/*
 * Binds BaseBeanListWrap to plain String items with BaseListInfoMap metadata, adding no members.
 */
package com.zalsatra.genesis.library.data.bean.image;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class StringWrap extends BaseBeanListWrap<String, BaseListInfoMap> {
}
