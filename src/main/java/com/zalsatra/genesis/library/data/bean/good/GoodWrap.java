/*
 * Binds BaseBeanListWrap to Good items with BaseListInfoMap metadata, declaring nothing of its
 * own.
 */
package com.zalsatra.genesis.library.data.bean.good;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class GoodWrap extends BaseBeanListWrap<Good, BaseListInfoMap> {
}
