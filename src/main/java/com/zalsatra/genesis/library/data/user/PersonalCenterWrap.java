/*
 * Typed response for the personal center request, wrapping a PersonalCenterInfoMap.
 */
package com.zalsatra.genesis.library.data.user;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;

public class PersonalCenterWrap extends BaseBeanWrap<PersonalCenterInfoMap> {

}
