/*
 * Exercises the cart screen against the test server. Quantity taps, the checkout handoff and
 * deletes are checked both on screen and in the server's cart JSON, which serverCart reads. delete
 * opens the confirm dialog, taps its 是 button found by text through clickText, and waits for the
 * success toast. post changes the server's cart directly, before the screen loads it.
 */
package com.zalsatra.genesis.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.data.bean.order.Address;
import com.zalsatra.genesis.library.data.shopcart.ShopCart;
import com.zalsatra.genesis.order.create.CreateOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart (issue 6, part 3). */
public class CartTest extends AppTestBase {

    /** Home's cart entry (logged in: at once): rows by shop, + and - down to 1, checkout with the shop's rows, delete. */
    @Test
    public void cartFromHome() throws Exception {
        loginAs("1", "13800000000");
        Activity home = launch();
        home.findViewById(R.id.ll_shop_cart).performClick();
        // Building from the intent that home started checks that the tap led to the cart without a
        // login step in between.
        Activity cart = Robolectric.buildActivity(ShopCartActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        // texts gives a row's texts in view order, so a shop's first row starts with the shop name
        // and 去结算 before its goods.
        assertEquals(Arrays.asList("北欧原木家居", "去结算", "白蜡木实木双人床"), texts(list.getChildAt(0)).subList(0, 3));
        assertEquals(Arrays.asList("实木床头柜", "399.00", "-", "2"), texts(list.getChildAt(1)).subList(0, 4));
        assertEquals(Arrays.asList("云朵布艺沙发馆", "去结算", "云朵懒人沙发"), texts(list.getChildAt(2)).subList(0, 3));

        View row = list.getChildAt(0);
        row.findViewById(R.id.tv_plus).performClick();
        // This matches a raw substring of the JSON, so it depends on the server's field order and
        // spacing.
        waitFor(() -> serverCart().contains("\"cartId\":1,\"goodsId\":1,\"skuId\":102,\"count\":2"));
        row.findViewById(R.id.tv_reduce).performClick();
        waitFor(() -> serverCart().contains("\"skuId\":102,\"count\":1"));
        row.findViewById(R.id.tv_reduce).performClick();
        // A reduce at count 1 is not applied, so the count stays at 1. Only the screen is checked
        // here, not the server.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

        row.findViewById(R.id.tv_goto_pay).performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        List<ShopCart> rows = null;
        Address address = null;
        // The extra keys are not named here, so the row list and the address are found by their
        // types.
        for (String key : order.getExtras().keySet()) {
            Object value = order.getExtras().get(key);
            if (value instanceof List) rows = (List<ShopCart>) value;
            if (value instanceof Address) address = (Address) value;
        }
        // Checkout passes both of the first shop's rows, where the second row is cart id 2, along
        // with address id 1.
        assertEquals(2, rows.size());
        assertEquals(2, rows.get(1).getTargetGood().getCartId());
        assertEquals(1, address.getId());

        delete(row);
        assertFalse(serverCart().contains("\"cartId\":1,"));
        // the shop's next row leads it now, with the shop's name and 去结算
        waitFor(() -> list.getChildCount() == 2
                && texts(list.getChildAt(0)).subList(0, 3).equals(Arrays.asList("北欧原木家居", "去结算", "实木床头柜")));
    }

    /** Deleting the last row reloads the cart, which then shows it is empty. */
    @Test
    public void deletingLastRowReloads() throws Exception {
        loginAs("1", "13800000000");
        // Deleting cart ids 1 and 2 on the server leaves only the second shop's single row.
        post("hj/shoppingCart/delete?userId=1&cartId=1");
        post("hj/shoppingCart/delete?userId=1&cartId=2");
        Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        delete(list.getChildAt(0));
        waitFor(() -> texts(cart.getWindow().getDecorView()).contains("暂无数据"));
    }

    /** Taps delete on a row, confirms, waits for the success toast. */
    private static void delete(View row) {
        // The toasts are reset so that an earlier 删除成功 toast cannot satisfy the wait below.
        ShadowToast.reset();
        row.findViewById(R.id.img_remove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否确认删除"));
        clickText(dialog.getWindow().getDecorView(), "是");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickText(View v, String text) {
        // This walks the whole view tree and clicks every TextView whose text matches, not just
        // the first one.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /** The seeded user's cart as the server holds it. */
    private String serverCart() {
        try (Scanner in = new Scanner(new URL(server.url() + "hj/shoppingCart/list/1").openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole response as one string.
            return in.useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void post(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        // Only the HTTP status is checked, not the flag in the JSON body.
        assertEquals(200, connection.getResponseCode());
    }
}
