/*
 * Covers checkout and payment from start to finish. openCart logs in and opens the cart from home,
 * checkout taps a shop's 去结算, and next builds each started activity, so the flow runs through the
 * order, address list and pay screens in the order the app chains them. The checks read on-screen
 * texts and toasts, and also query the server's own record of orders and carts through call, get
 * and post. The payment tests build WeChat's answer as a Bundle and send it to WXPayEntryActivity,
 * and count the UpDataOrderEvent posts that reach onPaid through EventBus.
 */
package com.zalsatra.genesis.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.address.MyAddressListActivity;
import com.zalsatra.genesis.event.UpDataOrderEvent;
import com.zalsatra.genesis.order.pay.OrderPayActivity;
import com.zalsatra.genesis.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create order from the cart's 去结算, and paying for it (issue 7, parts 1 and 3).
 */
public class OrderTest extends AppTestBase {

    /**
     * Only payWithWeChat registers this test with EventBus, so the count stays 0 in the other
     * tests.
     */
    private int paidEvents;

    @Subscribe
    public void onPaid(UpDataOrderEvent event) {
        paidEvents++;
    }

    /** Cart -> 去结算 -> address chosen in the list (mode 0) -> remark -> 提交订单 -> pay screen. */
    @Test
    public void createOrderFromCart() throws Exception {
        Activity cart = openCart();
        Activity create = checkout(cart, 0);
        List<String> shown = texts(create.getWindow().getDecorView());
        // The first seeded address, the shop's two rows with their counts and the total must all
        // be among the screen's texts. On failure, the message prints everything that was shown.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("收货人: 张三 13800000000",
                "收货地址: 建国路88号2单元1201", "白蜡木实木双人床", "x1", "实木床头柜", "x2", "¥4097.00")));

        create.findViewById(R.id.rl_address_root).performClick();
        // Passing an expected class also checks that the tap opened the address list.
        Activity list = next(create, MyAddressListActivity.class);
        assertTrue(texts(list.getWindow().getDecorView()).contains("选择收货地址"));
        RecyclerView rows = list.findViewById(R.id.address_rv);
        // The address list holds two seeded addresses. Tapping the second one picks it and closes
        // the list.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        // The pick shows on the order screen at once, without a wait.
        assertEquals("收货人: 李四 13900000001", text(create, R.id.tv_name_phone));

        ((EditText) create.findViewById(R.id.et_remark)).setText("周末送货");
        create.findViewById(R.id.tv_create_order).performClick();
        waitFor(create::isFinishing);
        assertEquals("订单创建成功", ShadowToast.getTextOfLatestToast());
        // The server's list of orders with orderStatus=2 is read, and its first entry is taken as
        // the order just created.
        JsonNode order = get("hj/order/list?userId=1&orderStatus=2").get("resultList").get(0);
        assertEquals("周末送货", order.get("orderRemark").asText());
        assertEquals("李四", order.get("consigneeName").asText());
        // The pay screen is started by the order screen and must show the same order number that
        // the server stored.
        Activity pay = next(create, OrderPayActivity.class);
        assertEquals(order.get("orderNo").asText(), text(pay, R.id.tv_order_num));
        // the cart was told to refresh: the ordered rows are gone
        waitFor(() -> !texts(cart.getWindow().getDecorView()).contains("实木床头柜"));
        assertTrue(texts(cart.getWindow().getDecorView()).contains("云朵懒人沙发"));
    }

    /** A cart changed elsewhere (resCode 101), deleting the chosen address, and no address left. */
    @Test
    public void createOrderErrors() throws Exception {
        Activity cart = openCart();
        Activity create = checkout(cart, 0);
        // Deleting one of the ordered rows on the server, as another client would, makes the
        // submit below fail as a changed cart.
        post("hj/shoppingCart/delete?userId=1&cartId=2");
        create.findViewById(R.id.tv_create_order).performClick();
        waitFor(() -> "购物车商品已变化，请刷新购物车后重新下单".equals(ShadowToast.getTextOfLatestToast()));
        // The app also reloads the cart, so the deleted row leaves it, while the order screen
        // stays open.
        waitFor(() -> !texts(cart.getWindow().getDecorView()).contains("实木床头柜"));
        assertFalse(create.isFinishing());

        create.findViewById(R.id.rl_address_root).performClick();
        Activity list = next(create, MyAddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.address_rv);
        waitFor(() -> rows.getChildCount() == 2);
        // Deleting the first address, the one chosen, makes the order screen switch to the
        // remaining one.
        rows.getChildAt(0).findViewById(R.id.tv_address_delete).performClick();
        waitFor(() -> "收货人: 李四 13900000001".equals(text(create, R.id.tv_name_phone)));
        waitFor(() -> rows.getChildCount() == 1);
        // Deleting the last address leaves the placeholder text on the order screen and hides the
        // address line.
        rows.getChildAt(0).findViewById(R.id.tv_address_delete).performClick();
        waitFor(() -> "请选择地址".equals(text(create, R.id.tv_name_phone)));
        assertEquals(View.GONE, create.findViewById(R.id.tv_address).getVisibility());
        // With no address, the submit stops at once with a toast, so the toast is read without a
        // wait.
        create.findViewById(R.id.tv_create_order).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    /** WeChat: PayReq, WeChat's answer, polling until the server reports the order paid. */
    @Test
    public void payWithWeChat() throws Exception {
        EventBus.getDefault().register(this);
        Activity pay = orderAndPayScreen(0);
        assertEquals("北欧原木家居", text(pay, R.id.tv_shop_name));
        // On this screen the prices show one decimal place, where the order screen showed
        // ¥4097.00.
        assertEquals("¥4097.0", text(pay, R.id.total_price_tv));
        assertEquals("¥4097.0", text(pay, R.id.paid_price_tv));
        payWeChat(pay);
        waitFor(() -> "正在打开微信...".equals(ShadowToast.getTextOfLatestToast()));

        // errCode 0 is a successful answer. The app then shows a polling dialog and asks the
        // server for the order's state.
        answerFromWeChat(0, null);
        Dialog polling = ShadowDialog.getLatestDialog();
        assertTrue(polling.isShowing());
        idleFor(3000); // the first poll (after 2 s) finds the order unpaid
        assertFalse(pay.isFinishing());
        // markPaid returns true here, since the server knows the order number shown on the pay
        // screen.
        assertTrue(server.markPaid(text(pay, R.id.tv_order_num)));
        // the polls after 5 s and 8 s both find it paid before the main thread takes their answers
        Thread.sleep(6000);
        waitFor(pay::isFinishing);
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        // Exactly one event is expected, even though two polls found the order paid.
        assertEquals(1, paidEvents);
        assertFalse(polling.isShowing());
    }

    /** Alipay fails (no billing service), a shop without WeChat Pay, WeChat answering an error. */
    @Test
    public void payFailures() throws Exception {
        Activity pay = orderAndPayScreen(1);
        // With no payment method chosen, this tap goes to Alipay, which fails in the test
        // environment.
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        payWeChat(pay);
        waitFor(() -> "该店铺暂未开通微信支付".equals(ShadowToast.getTextOfLatestToast()));

        // An answer with errCode -1 shows its errStr as the toast and leaves the pay screen open
        // with no dialog showing.
        answerFromWeChat(-1, "签名错误");
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
    }

    /**
     * This logs in the seeded user and waits for three cart rows: two for the first shop and one
     * for the second.
     */
    private Activity openCart() throws Exception {
        loginAs("1", "13800000000");
        Activity home = launch();
        home.findViewById(R.id.ll_shop_cart).performClick();
        Activity cart = next(home, null);
        RecyclerView rows = cart.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 3);
        return cart;
    }

    /** Taps the shop's 去结算 (0: 北欧原木家居, 1: 云朵布艺沙发馆). */
    private Activity checkout(Activity cart, int shop) throws Exception {
        RecyclerView rows = cart.findViewById(R.id.recycler_view);
        // Rows 0 and 2 lead their shops and hold the 去结算 button. Row 1 is the first shop's second
        // item.
        rows.getChildAt(shop == 0 ? 0 : 2).findViewById(R.id.tv_goto_pay).performClick();
        return next(cart, null);
    }

    private Activity orderAndPayScreen(int shop) throws Exception {
        Activity create = checkout(openCart(), shop);
        create.findViewById(R.id.tv_create_order).performClick();
        waitFor(create::isFinishing);
        Activity pay = next(create, OrderPayActivity.class);
        // The pay screen fills in its prices after a request, so a ¥ prefix shows the answer has
        // arrived.
        waitFor(() -> text(pay, R.id.total_price_tv).startsWith("¥"));
        return pay;
    }

    private void payWeChat(Activity pay) throws Exception {
        Thread.sleep(600); // RxViewUtil drops a second tap within 500 ms
        pay.findViewById(R.id.rl_weixin_root).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
    }

    /** WeChat's answer as WeChat sends it to the app's WXPayEntryActivity. */
    private void answerFromWeChat(int errCode, String errStr) throws Exception {
        // toBundle writes the PayResp fields into the extras. The lines after it add the message
        // keys the entry activity reads alongside them.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        int sdkVersion = 0x28000000;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is the lowercase hex MD5 of characters 1 through 8 of the version's decimal
        // digits, followed by the package name and a fixed suffix. It is stored as the UTF-8 bytes
        // of that hex text.
        String sum = ("" + sdkVersion + "com.tencent.mm" + "mMcShCsTr").substring(1, 9);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sum.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        extras.putByteArray("_mmessage_checksum", hex.toString().getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras);
        // The entry activity must finish itself after taking the answer, otherwise the assert
        // fails.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * Unlike MyOrderListTest's next, this one takes an expected class and skips the class check
     * when it is null.
     */
    private static Activity next(Activity from, Class<?> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        if (expected != null) {
            assertEquals(expected, cls);
        }
        return Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idleFor(long ms) {
        // This lets wall-clock time pass through waitFor rather than Thread.sleep, so the wait
        // runs in the same way as every other wait in these tests.
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Calls the API stand-in directly, as another client of the same user would. */
    private JsonNode call(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    private JsonNode get(String path) throws Exception {
        return call("GET", path);
    }

    private void post(String path) throws Exception {
        // The test fails unless the server's answer carries infoMap.flag equal to "1".
        assertEquals("1", call("POST", path).get("infoMap").get("flag").asText());
    }
}
