/*
 * Public-field holder grouping a user, banner SubItems, user coupons and a cash-back count; the
 * count starts at 0 and the lists stay null until assigned.
 */
package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.user.User;
import com.zalsatra.genesis.library.data.bean.operate.SubItem;
import com.zalsatra.genesis.library.data.user.UserCoupons;

import java.util.List;

public class HeadCenterInfo {
    public User mUser;
    public List<SubItem> banner;
    public List<UserCoupons> userCoupons;
    public int cashBackCounts = 0;
}
