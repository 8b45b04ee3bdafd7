/*
 * List response envelope whose items are Feed beans, paired with the plain BaseListInfoMap
 * metadata.
 */
package com.zalsatra.genesis.library.data.home.bean;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class FeedWrap extends BaseBeanListWrap<Feed,BaseListInfoMap> {
}
