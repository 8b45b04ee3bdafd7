/*
 * Fills five view fields of a LoginActivity from views found by id under a root view, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as root; the
 * other accepts any root. unbind may run once per instance, because it clears the target reference
 * before the fields and throws when that reference is already null.
 */
package com.zalsatra.genesis.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsatra.genesis.R;

/**
 * Fills the activity's view fields from its layout and clears them again on unbind. One instance
 * serves one target.
 */
public class LoginActivity_ViewBinding implements Unbinder {

    private LoginActivity target;

    /**
     * Searches the whole window hierarchy, so the activity's content view must already be set.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type, and the quoted field
        // name goes into that failure message; the field and id names differ for the code and
        // protocol texts.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.tv_get_mobile_code = Utils.findRequiredViewAsType(source, R.id.send_code_tv, "field 'tv_get_mobile_code'", TextView.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        target.tv_get_userprotocol = Utils.findRequiredViewAsType(source, R.id.tv_go_userprotocol, "field 'tv_get_userprotocol'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call hits the check above instead of clearing
        // them again.
        this.target = null;

        target.et_phone = null;
        target.et_password = null;
        target.tv_get_mobile_code = null;
        target.btn_login = null;
        target.tv_get_userprotocol = null;
    }
}
