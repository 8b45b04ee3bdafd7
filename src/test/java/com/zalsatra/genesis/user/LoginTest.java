/*
 * Drives the SMS-code login screen under Robolectric against the stub server that AppTestBase
 * provides. Screens are never launched for real: a click only records an Intent on the starting
 * activity's shadow, and the test builds the next activity from that Intent itself. requestCode
 * and type fill the fields, the server's last captcha for a phone supplies the correct code, and
 * each outcome is read back from the latest toast through ShadowToast.
 */
package com.zalsatra.genesis.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.shopcart.ShopCartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code (issue 6, part 1). */
public class LoginTest extends AppTestBase {

    /** Home's cart entry while logged out: login by code, then the cart opens and the badge shows the user's cart. */
    @Test
    public void loginFromHomeCartThenOpensCart() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.ll_shop_cart).performClick();
        // The click only records the Intent, so building LoginActivity from it keeps any extras
        // the home screen put in it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        String code = requestCode(login, "13800000000");
        type(login, R.id.et_password, code);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        // Login is an asynchronous server call, and the screen finishes itself only when it
        // succeeds.
        waitFor(login::isFinishing);

        assertEquals("1", UserManager.getUser(RuntimeEnvironment.getApplication()).getUser_id());
        // After login the app goes on to the cart that the logged-out click asked for, and starts
        // it from home.
        assertEquals(ShopCartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The badge is filled by a later request, so the test polls for it instead of asserting at
        // once.
        waitFor(() -> "4".equals(((TextView) home.findViewById(R.id.tv_shop_cart_count_tip)).getText().toString()));
    }

    /** Code button and login button checks, empty fields, a wrong code, the countdown's end, the protocol page. */
    @Test
    public void loginChecksAndProtocolPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView codeButton = login.findViewById(R.id.send_code_tv);
        android.view.View loginButton = login.findViewById(R.id.btn_login);

        loginButton.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1380000");
        codeButton.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A rejected number leaves the button text unchanged, which shows that no countdown
        // started.
        assertEquals("获取验证码", codeButton.getText().toString());

        Thread.sleep(600);
        String code = requestCode(login, "13900002222");
        assertFalse(codeButton.isEnabled());
        Thread.sleep(600);
        loginButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "12");
        // Two digits keep the login button disabled, while the six-digit code below enables it.
        assertFalse(loginButton.isEnabled());
        // Builds a wrong code with the same six-digit shape: "123456" gives "123457", and "999999"
        // wraps to "000000".
        type(login, R.id.et_password, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        assertTrue(loginButton.isEnabled());
        Thread.sleep(600);
        loginButton.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isLoginIn(login));

        // Advances the paused main looper's clock by 61 seconds, past the countdown, without any
        // real waiting. The button then shows its first text again and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());

        login.findViewById(R.id.tv_go_userprotocol).performClick();
        Activity protocol = Robolectric.buildActivity(UserProtocolActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        TextView text = protocol.findViewById(R.id.user_protoc_tv);
        // The agreement text arrives after the screen opens, so it is polled.
        waitFor(() -> text.getText().toString().startsWith("用户服务协议"));
    }

    /** Types the phone, asks for a code and returns the code the server sent. */
    private static String requestCode(LoginActivity login, String phone) {
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.send_code_tv).performClick();
        // The send is an asynchronous request, so the test polls for its toast. The button text
        // then ending in the seconds suffix shows that the countdown has begun.
        waitFor(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((TextView) login.findViewById(R.id.send_code_tv)).getText().toString().endsWith("秒"));
        // The code comes from what the stub server recorded for this phone, not from anything the
        // app shows.
        return StubServer.lastCaptcha(phone);
    }

    /**
     * setText runs the field's TextWatchers just as typing would, so the screen's button states
     * follow the new text.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
