/*
 * Robolectric tests for choosing spec tags and adding goods to the cart. One path uses the goods
 * detail's bottom panel and the other the shop grid's cart icon. Results are checked through
 * toasts, the home cart badge and the stub server's raw cart JSON. Helpers walk the view tree to
 * find views: text by exact match, the nearest clickable ancestor, the cell that holds a cart
 * icon, and every TagFlowLayout in tree order. Each test logs in as user 1, the same user whose
 * cart serverCart fetches.
 */
package com.zalsatra.genesis.good;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.widget.view.flowlayout.TagFlowLayout;
import com.zalsatra.genesis.popwindow.BottomPopupWindowView;
import com.zalsatra.genesis.shop.ShopDetailActivity;
import com.zalsatra.genesis.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick spec and add to cart (issue 6, part 2). */
public class SpecTest extends AppTestBase {

    /** Home -> goods detail -> spec panel: incomplete choice refused, the chosen SKU's price, added, badge 4 -> 5. */
    @Test
    public void pickSpecInGoodsDetailAndAdd() throws Exception {
        loginAs("1", "13800000000");
        Activity home = launch();
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        // More than two items are needed so that position 1 exists to scroll to.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        feed.scrollToPosition(1);
        waitFor(() -> find(home.getWindow().getDecorView(), "¥2899.00") != null);
        // The price text itself has no listener; click() climbs to the row that does.
        click(find(home.getWindow().getDecorView(), "¥2899.00"));
        Activity detail = Robolectric.buildActivity(GoodDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> find(root, "白蜡木实木双人床") != null);
        BottomPopupWindowView popup = detail.findViewById(R.id.bottom_popup);
        // a pull to refresh loads the detail again, with a new spec panel
        View firstPanel = tags(popup).get(0);
        for (Fragment fragment : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodDetailFragment) {
                ((GoodDetailFragment) fragment).onPullToRefresh();
            }
        }
        waitFor(() -> tags(popup).get(0) != firstPanel);

        detail.findViewById(R.id.ll_spec_root).performClick();
        assertTrue(popup.isShowing());
        // Nothing is chosen yet, so adding is refused with a toast.
        detail.findViewById(R.id.tv_add_to_shop_cart).performClick();
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());
        List<TagFlowLayout> tags = tags(popup);
        assertEquals(2, tags.size());
        // no SKU has 12 with 22
        tags.get(0).getChildAt(1).performClick();
        assertFalse(tags.get(1).getChildAt(1).isEnabled());
        // Going back to the first value re-enables that option, so the pair picked next is a real
        // SKU.
        tags.get(0).getChildAt(0).performClick();
        tags.get(1).getChildAt(1).performClick();
        // The detail page shows the price without a currency sign, while the grid sheet shows it
        // with ¥.
        assertEquals("3299.00", ((TextView) detail.findViewById(R.id.tv_good_price)).getText().toString());

        // Real wall-clock time passes here; idling the looper would not advance System time.
        Thread.sleep(600);
        detail.findViewById(R.id.tv_add_to_shop_cart).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        waitFor(() -> "5".equals(((TextView) home.findViewById(R.id.tv_shop_cart_count_tip)).getText().toString()));
        // A plain substring match, so it depends on the server writing skuId before count with no
        // spaces.
        assertTrue(serverCart().contains("\"skuId\":102,\"count\":2"));
    }

    /** Goods detail of goods without specs: the add button adds their first SKU. */
    @Test
    public void goodsWithoutSpecsAddFirstSku() throws Exception {
        loginAs("1", "13800000000");
        Intent intent = new Intent().putExtra("flag_good_id", 4);
        Activity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        waitFor(() -> find(detail.getWindow().getDecorView(), "落地衣帽架") != null);
        // Goods without specs hide the spec row, and the add button works without a choice.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_spec_root).getVisibility());
        detail.findViewById(R.id.tv_add_to_shop_cart).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverCart().contains("\"skuId\":401,\"count\":1"));
    }

    /** Shop goods grid cart icon: login first when logged out; spec sheet for goods with specs, else the first SKU. */
    @Test
    public void goodsGridCartIcon() throws Exception {
        Activity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("flag_shop_id", 1)).setup().get();
        View root = shop.getWindow().getDecorView();
        RecyclerView grid = shop.findViewById(R.id.recycler_view);
        // More than three cells are needed before scrolling to the last one, where the goods
        // without specs sits.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 3);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> find(root, "落地衣帽架") != null);

        cartIcon(root, "白蜡木实木双人床").performClick();
        // Logged out, so the icon sends the user to login instead of opening a sheet.
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        loginAs("1", "13800000000");
        Thread.sleep(600);
        cartIcon(root, "白蜡木实木双人床").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View sheetRoot = sheet.getWindow().getDecorView();
        sheetRoot.findViewById(R.id.tv_add_to_shop_cart).performClick();
        // The sheet's refusal text differs from the detail panel's.
        assertEquals("请选择规格属性", ShadowToast.getTextOfLatestToast());
        List<TagFlowLayout> tags = tags(sheetRoot);
        tags.get(0).getChildAt(1).performClick();
        assertFalse(tags.get(1).getChildAt(1).isEnabled());
        // Group one's second value with group two's first value is the SKU priced 2899.00.
        tags.get(1).getChildAt(0).performClick();
        assertEquals("¥2899.00", ((TextView) sheetRoot.findViewById(R.id.tv_good_price)).getText().toString());
        Thread.sleep(600);
        sheetRoot.findViewById(R.id.tv_add_to_shop_cart).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isShowing());
        assertTrue(serverCart().contains("\"skuId\":103,\"count\":1"));

        // Clears the earlier success toast so the next wait cannot pass on it.
        ShadowToast.reset();
        // Goods without specs open no sheet; their first SKU is added directly.
        cartIcon(root, "落地衣帽架").performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverCart().contains("\"skuId\":401,\"count\":1"));
    }

    /** The seeded user's cart as the server holds it. */
    private String serverCart() throws Exception {
        try (Scanner in = new Scanner(new URL(server.url() + "hj/shoppingCart/list/1").openStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body makes next() throw
            // NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Climbs from the goods-name text to the first ancestor whose subtree holds a cart icon, which
     * is the grid cell for that goods.
     */
    private static View cartIcon(View root, String goodsName) {
        View cell = find(root, goodsName);
        while (cell.findViewById(R.id.img_shop_cart) == null) {
            cell = (View) cell.getParent();
        }
        return cell.findViewById(R.id.img_shop_cart);
    }

    private static List<TagFlowLayout> tags(View root) {
        List<TagFlowLayout> out = new ArrayList<>();
        collectTags(root, out);
        return out;
    }

    /**
     * Depth-first in child order, so index 0 is the first group in the layout; it does not descend
     * into a TagFlowLayout, so nested ones are skipped.
     */
    private static void collectTags(View v, List<TagFlowLayout> out) {
        if (v instanceof TagFlowLayout) {
            out.add((TagFlowLayout) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTags(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void click(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Returns the first exact full-text match in pre-order, or null when no TextView matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
