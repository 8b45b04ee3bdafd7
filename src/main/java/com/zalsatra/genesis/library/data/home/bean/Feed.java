package com.zalsatra.genesis.library.data.home.bean;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * An item of a feed list answer (FeedWrap); nothing reads its fields yet.
 */
public class Feed extends BaseBean {
}
