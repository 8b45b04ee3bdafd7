/*
 * Binds BaseBeanListWrap to LogisticsStatus items with BaseListInfoMap metadata, declaring no
 * members of its own.
 */
package com.zalsatra.genesis.library.data.bean.logistics;

import com.zalsatra.genesis.library.base.bean.BaseBeanListWrap;
import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;

public class LogisticsStatusWrap extends BaseBeanListWrap<LogisticsStatus, BaseListInfoMap> {
}
