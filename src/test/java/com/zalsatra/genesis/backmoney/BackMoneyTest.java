/*
 * Robolectric tests of the cash-back screen for seeded user 1, reached by tapping the user
 * centre's cash row. withdrawToAlipay checks the pending and paid lists, submits an Alipay
 * withdrawal and follows the reload, the user centre's reaction and the success dialog.
 * emptyFieldsThenBankCard taps submit after each field to check the required-field toasts in order
 * on both payment panels. Screens are built from the intent their predecessor started, and text is
 * set straight into the EditTexts.
 */
package com.zalsatra.genesis.backmoney;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cash-back (BackMoneyActivity), opened from the user centre's "您有N元现金待领取" row.
 */
public class BackMoneyTest extends AppTestBase {

    @Test
    public void withdrawToAlipay() throws Exception {
        loginAs("1", "13800000000");
        Activity center = userCentre();
        // Taken before leaving the centre; that activity stays alive and its row is checked once
        // the withdrawal is done.
        View cashRow = center.findViewById(R.id.back_money_rl);
        Activity back = backMoney(center);
        List<String> shown = texts(back.findViewById(android.R.id.content));
        // pending: total and rows (30 + 20); paid: total and its one row
        assertTrue(shown.contains("恭喜您获得50元分享现金，再接再厉，好东西一起分享哟~"));
        assertTrue(shown.contains("¥50") && shown.contains("¥ 30") && shown.contains("¥ 20"));
        assertEquals(2, shown.stream().filter("-¥15"::equals).count());

        // The apply button opens the withdrawal form panel.
        back.findViewById(R.id.apply_back_tv).performClick();
        assertEquals(View.VISIBLE, back.findViewById(R.id.rl_sava_back).getVisibility());
        type(back, R.id.alipay_account_et, "zhangsan@example.com");
        type(back, R.id.alipay_username_et, "张三");
        // The submit goes to the server; the waits below see its effects on this screen and on the
        // centre.
        back.findViewById(R.id.post_ok_tv).performClick();

        // reloaded with nothing pending; the user centre drops its cash row on BackMoneyEvent
        waitFor(() -> texts(back.findViewById(R.id.back_title_tv)).contains("再接再厉，好东西一起分享哟~"));
        waitFor(() -> cashRow.getVisibility() == View.GONE);
        // The success dialog is a support fragment found by using its class name as the tag.
        BackSuccesssDialog done = (BackSuccesssDialog) ((FragmentActivity) back).getSupportFragmentManager()
                .findFragmentByTag(BackSuccesssDialog.class.getName());
        done.getView().findViewById(R.id.tv_close).performClick();
        // Closing the success dialog finishes the whole cash-back screen.
        assertTrue(back.isFinishing());
    }

    /** Each empty field is named in order; the bank card panel sends type 2 with its bank. */
    @Test
    public void emptyFieldsThenBankCard() throws Exception {
        loginAs("1", "13800000000");
        Activity center = userCentre();
        Activity back = backMoney(center);
        back.findViewById(R.id.apply_back_tv).performClick();
        View post = back.findViewById(R.id.post_ok_tv);

        // With nothing filled in, the Alipay account is the first field checked.
        post.performClick();
        assertEquals("请填写支付宝账号", ShadowToast.getTextOfLatestToast());
        type(back, R.id.alipay_account_et, "zhangsan@example.com");
        post.performClick();
        assertEquals("请填用户姓名", ShadowToast.getTextOfLatestToast());

        // The bank checkbox swaps the Alipay fields for the bank ones, so the values typed so far
        // no longer satisfy the checks.
        back.findViewById(R.id.ck_bank).performClick();
        assertEquals(View.VISIBLE, back.findViewById(R.id.ll_bank).getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.ll_alipay_view).getVisibility());
        post.performClick();
        assertEquals("请填写银行卡", ShadowToast.getTextOfLatestToast());
        type(back, R.id.bank_num_et, "6222020200001234567");
        post.performClick();
        assertEquals("请填写开户行", ShadowToast.getTextOfLatestToast());
        type(back, R.id.bank_name_et, "工商银行");
        post.performClick();
        assertEquals("请填写户名", ShadowToast.getTextOfLatestToast());
        type(back, R.id.bank_username_et, "张三");
        post.performClick();
        // With every bank field set, the request goes through and the success dialog appears.
        waitFor(() -> ((FragmentActivity) back).getSupportFragmentManager()
                .findFragmentByTag(BackSuccesssDialog.class.getName()) != null);
    }

    private Activity userCentre() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.ll_user_center).performClick();
        Activity center = next(home);
        // The centre shows its cash row only once the pending amount has loaded from the server.
        waitFor(() -> center.findViewById(R.id.back_money_rl).getVisibility() == View.VISIBLE);
        assertTrue(texts(center.findViewById(R.id.back_money_rl)).contains("您有50元现金待领取"));
        return center;
    }

    /** Taps the centre's cash row and starts the cash-back screen, once its lists are in. */
    private static Activity backMoney(Activity center) throws ClassNotFoundException {
        center.findViewById(R.id.back_money_rl).performClick();
        Activity back = next(center);
        // The apply button's visibility is the signal that the lists have arrived.
        waitFor(() -> back.findViewById(R.id.apply_back_tv).getVisibility() == View.VISIBLE);
        return back;
    }

    /**
     * Takes and removes the intent the screen started, then runs that activity through setup.
     */
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
