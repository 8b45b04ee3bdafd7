/*
 * Exposes a GoodSpecs and a GoodSubSpec together, typed as the concrete bean classes rather than
 * interfaces.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

import com.zalsatra.genesis.library.data.bean.good.GoodSpecs;
import com.zalsatra.genesis.library.data.bean.good.GoodSubSpec;

public interface ISpecWrap {
    public GoodSpecs goodSpecs();

    public GoodSubSpec goodSubSpec();
}
