/*
 * Builds an unshown SweetAlertDialog of the normal type with only its title set, leaving
 * everything else to the caller.
 */
package com.zalsatra.genesis.library.base.util;

import android.content.Context;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 提示框工具类
 */
public class AlertUtil {

    /**
     * 普通提示框，只设标题；按钮文字、内容与点击由调用方设置
     */
    public static SweetAlertDialog buildNormalAlert(Context context, String title) {
        return new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).setTitleText(title);
    }
}
