/*
 * Binds BaseBeanListWrap to Provinces items with BaseListInfoMap metadata, adding no members of
 * its own.
 */
package com.zalsatra.genesis.library.data.address;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class ProvincesWrap extends BaseBeanListWrap<Provinces, BaseListInfoMap> {
}
