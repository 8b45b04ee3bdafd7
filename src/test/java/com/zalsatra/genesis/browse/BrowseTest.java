/*
 * Robolectric tests that browse from the launcher against each test's own server. They cover the
 * home feed and its banners, the banner web page with its JavaScript share bridge, shop, series
 * and goods detail, and the empty, offline and error branches of these screens. home clears the
 * cached first feed page, then launches and waits for ten feed items plus the header row. row
 * scrolls an adapter position into view before returning its item view, and open builds the
 * activity a screen started. One private field of the web page is read by reflection, and post
 * calls the server's HTTP API directly to register a new user.
 */
package com.zalsatra.genesis.browse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.good.GoodDetailActivity;
import com.zalsatra.genesis.guide.GuideActivity;
import com.zalsatra.genesis.home.HomeFragment;
import com.zalsatra.genesis.home.WebJsViewActivity;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.config.AppConfig;
import com.zalsatra.genesis.library.base.manager.ACacheManager;
import com.zalsatra.genesis.library.base.manager.DiskCacheManager;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.widget.view.SimpleToolbar;
import com.zalsatra.genesis.library.data.bean.order.OrderGood;
import com.zalsatra.genesis.series.SeriesDetailActivity;
import com.zalsatra.genesis.shop.ShopDetailActivity;
import com.zalsatra.genesis.user.LoginActivity;
import com.zalsatra.genesis.util.AndroidJavaScript;
import com.zalsatra.genesis.util.AppBannerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 5, the browsing jobs from the launcher: home, banner web page with its JS share, shop,
 * series and goods detail, with the branches they rest on.
 */
public class BrowseTest extends AppTestBase {

    // ---- 1. home ----

    @Test
    public void homeShowsShopsBannersBadgeRefreshesAndAsksBeforeExit() throws Exception {
        // Logged in, so the home screen asks for the cart count and shows the badge.
        loginAs("1", "13800000000");
        Activity home = home();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        TextView badge = home.findViewById(R.id.tv_shop_cart_count_tip);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The cart count for seeded user 1.
        assertEquals("4", badge.getText().toString());

        // header: three carousel pages, the "server" banner (id 3) apart below them
        View header = row(list, 0);
        // The banner widget's child 0 is its ViewPager; the server supplies three carousel pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) header.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.home_banner_server_iv).getVisibility());
        header.findViewById(R.id.home_banner_server_iv).performClick();
        // web builds the activity this click started and reads the URL its WebView loaded.
        assertEquals(server.url() + "web/service.html", web(home).getLastLoadedUrl());

        // a shop with a series: cover and the series' goods; one without: its own goods
        View withSeries = row(list, 1);
        // Row 1 is the shop with a series: its name, the more link split over two views, then two
        // goods prices.
        assertEquals(Arrays.asList("北欧原木家居", "更多", ">", "¥2899.00", "¥399.00"), texts(withSeries));
        assertEquals(View.VISIBLE, withSeries.findViewById(R.id.img_main).getVisibility());
        View withoutSeries = row(list, 3);
        // The row without a series has no cover view at all, not merely a hidden one.
        assertNull(withoutSeries.findViewById(R.id.img_main));
        // This layout shows the more link as a single text.
        assertEquals(Arrays.asList("匠心真皮工坊", "更多 >", "¥2599.00", "¥699.00"), texts(withoutSeries));
        withoutSeries.performClick();
        // Tapping the row opens the detail of that shop, id 3.
        assertEquals(3, shadowOf(home).getNextStartedActivity().getIntExtra("flag_shop_id", 0));

        // page 2 (scrolled down from the top), then a pull reloads page 1 and the refresh ends
        list.scrollToPosition(0);
        // The scroll sits inside the wait so the list keeps moving down until the next page loads;
        // 12 items means page 2 added 2 to the first 10.
        waitFor(() -> {
            list.scrollBy(0, 2000);
            return adapter(list).getDataList().size() == 12;
        });
        // Back to the top so the pull below starts where the list cannot scroll further up.
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        pull(home);
        // Back to 10 items: the refresh replaced both pages with page 1.
        waitFor(() -> adapter(list).getDataList().size() == 10);
        // Lets the refresh header's closing motion finish before the offset is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, list.getRootView().findViewById(R.id.coordinator).getTranslationY(), 0);

        // logged out, the next refresh hides the badge
        UserManager.quitLogin(home);
        // While logged out, the refresh hides the badge instead of keeping the old count.
        pull(home);
        waitFor(() -> badge.getVisibility() == View.GONE);

        // back: a hint instead of leaving (a second press within 2 s ends the process: not run here)
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A single back press only shows the hint; the activity stays.
        assertFalse(home.isFinishing());
    }

    @Test
    public void guideOpensOnFirstLaunchOnly() throws Exception {
        // Removes the mark the base set-up stored, so this launch counts as the first.
        ACacheManager.clearCacheByKey(AppConfig.IS_APP_FIRST_LAUNCH);
        Activity home = launch();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps without animation to the last of the three guide pages, whose tap closes the
        // guide.
        pager.setCurrentItem(2, false);
        page(pager, 2).performClick();
        assertTrue(guide.isFinishing());

        Activity again = launch();
        // Finishing the guide stored the mark, so the second launch starts no other screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- 2. banner -> web page -> JS share ----

    @Test
    public void bannerWebPageSharesFirstPaidGoodsBehindLogin() throws Exception {
        Activity home = home();
        ViewPager pager = carousel(home);
        // page 1 has no jump url: nothing opens
        pager.setCurrentItem(1, false);
        page(pager, 1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // page 2's url has no scheme: http:// is put before it; the API headers go only over https
        pager.setCurrentItem(2, false);
        page(pager, 2).performClick();
        WebJsViewActivity webPage = (WebJsViewActivity) open(home);
        ShadowWebView web = shadowOf((android.webkit.WebView) webPage.findViewById(R.id.webview));
        assertEquals(server.url() + "web/share.html", web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().isEmpty());

        ((AndroidJavaScript) web.getJavascriptInterface("jsCallOC")).postMessage("1", "share");
        // Sharing while logged out opens the login screen first.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        loginAs("1", "13800000000");
        // Runs the action held back until login, as a completed login would.
        Navigator.DEFAULT.callAfterLogin();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享返现", shadowOf(board).getTitle().toString());
        // The share board offers two choices.
        assertEquals(2, shadowOf(board).getItems().length);
        // orderGood is private; reflection shows which order's goods the board would share.
        Field good = WebJsViewActivity.class.getDeclaredField("orderGood");
        good.setAccessible(true);
        // order 104, the newest paid one
        assertEquals("北欧实木餐桌", ((OrderGood) good.get(webPage)).getGoodsName());
    }

    @Test
    public void webPageShareWithoutShareableOrderSaysSo() throws Exception {
        // A number with no seeded orders, registered through the server's own captcha and login
        // calls so the user starts empty.
        String mobile = "13900000009";
        post("hj/user/getCaptcha?mobile=" + mobile);
        // lastCaptcha hands back the code the server made for this number in the getCaptcha call
        // above.
        String userId = post("hj/user/login?mobile=" + mobile + "&checkCode=" + server.lastCaptcha(mobile))
                .get("resultList").get(0).get("user_id").asText();
        loginAs(userId, mobile);
        Activity home = home();
        // Page 0 of the carousel opens the same share page.
        page(carousel(home), 0).performClick();
        WebJsViewActivity webPage = (WebJsViewActivity) open(home);
        ShadowWebView web = shadowOf((android.webkit.WebView) webPage.findViewById(R.id.webview));
        assertEquals(server.url() + "web/share.html", web.getLastLoadedUrl());
        ((AndroidJavaScript) web.getJavascriptInterface("jsCallOC")).postMessage("1", "share");
        // Polls the toast, which appears only after the order lookup answers.
        waitFor(() -> "当前用户尚无可分享的订单".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- 3. shop detail ----

    @Test
    public void shopDetailFromHomeMoreOpensSeriesAndGoods() throws Exception {
        Activity home = home();
        // The more link in row 1 opens that row's shop.
        row(home.findViewById(R.id.recycler_view), 1).findViewById(R.id.tv_more_).performClick();
        Activity shop = open(home);
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        // 7 items for this shop: two series rows, the all-goods header and four goods.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("北欧原木家居", ((SimpleToolbar) shop.findViewById(R.id.tool_bar)).mTextMiddleTitle.getText().toString());
        assertEquals("原木卧室系列", texts(row(list, 0)).get(0));
        assertEquals("北欧餐厅系列", texts(row(list, 1)).get(0));
        assertEquals(Arrays.asList("所有商品"), texts(row(list, 2)));
        assertTrue(texts(row(list, 6)).contains("落地衣帽架"));

        row(list, 1).performClick();
        // Row 1 is the second series, id 2.
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("flag_series_id", 0));
        row(list, 3).performClick();
        // Row 3 is the first goods item, id 1.
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("flag_good_id", 0));
    }

    @Test
    public void invalidShopClosesAndOfflineShopShowsOfflineBackground() throws Exception {
        Activity home = home();
        // Shop id 0 is turned away: a toast, and the screen closes itself.
        ShopDetailActivity.jumpToShopDetail(home, 0, "");
        Activity invalid = open(home);
        assertEquals("无效店铺", ShadowToast.getTextOfLatestToast());
        assertTrue(invalid.isFinishing());

        // Shop 13 comes back from the server as offline, so the empty state shows its offline
        // look.
        ShopDetailActivity.jumpToShopDetail(home, 13, "老城旧物铺");
        Activity offline = open(home);
        View loading = offline.findViewById(R.id.common_loading_view);
        waitFor(() -> loading.findViewById(R.id.layout_common_load_empty).getVisibility() == View.VISIBLE);
        // getCreatedFromResId tells which drawable resource the background was made from.
        assertEquals(R.drawable.ic_shop_offline, shadowOf(loading.getBackground()).getCreatedFromResId());
        assertEquals("该店铺已下线", ((TextView) loading.findViewById(R.id.tv_load_empty_tips)).getText().toString());
    }

    // ---- 4. series detail ----

    @Test
    public void seriesDetailFromHomeCell() throws Exception {
        Activity home = home();
        row(home.findViewById(R.id.recycler_view), 1).performClick();
        Activity series = open(home);
        RecyclerView list = series.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("原木卧室系列", ((SimpleToolbar) series.findViewById(R.id.tool_bar)).mTextMiddleTitle.getText().toString());
        assertTrue(texts(row(list, 0)).contains("白蜡木实木双人床"));
        assertTrue(texts(row(list, 1)).contains("实木床头柜"));
    }

    @Test
    public void seriesWithoutIdClosesAndPageOneErrorRetries() throws Exception {
        Activity home = home();
        // Built with no series id extra, so the screen toasts and finishes.
        Activity missing = Robolectric.buildActivity(SeriesDetailActivity.class,
                new Intent(home, SeriesDetailActivity.class)).setup().get();
        assertEquals("系列不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        // Points the app at an address where requests fail, so loading page 1 ends in the error
        // layout.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        SeriesDetailActivity.jumpToSeriesDetail(home, 3, "云朵沙发系列");
        Activity series = open(home);
        View error = series.findViewById(R.id.layout_common_load_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // Restored before the retry; the retry's success shows the app reads this setting again
        // for each request.
        System.setProperty("api.base.url", server.url());
        series.findViewById(R.id.btn_retry).performClick();
        RecyclerView list = series.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A successful retry hides the error layout again.
        assertEquals(View.GONE, error.getVisibility());
    }

    // ---- 5. goods detail ----

    @Test
    public void goodsDetailFromHomeThumbnailWithBanners() throws Exception {
        Activity home = home();
        // the app's start fetched the operation banners from this server
        waitFor(() -> AppBannerManager.getInstance().getGoodBanners() != null
                && AppBannerManager.getInstance().getGoodBanners().get(0).getImage().startsWith(server.url()));
        ((ViewGroup) row(home.findViewById(R.id.recycler_view), 1).findViewById(R.id.sub_cell_root)).getChildAt(0).performClick();
        Activity good = open(home);
        RecyclerView list = good.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View header = row(list, 0);
        assertEquals("白蜡木实木双人床", text(header, R.id.tv_good_name));
        assertEquals("2899.00", text(header, R.id.tv_good_price));
        assertEquals("¥3999.00", text(header, R.id.tv_original_price));
        // The original price is drawn struck through.
        assertTrue((((TextView) header.findViewById(R.id.tv_original_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_spec_root).getVisibility());
        assertEquals("材质:  白蜡木\n风格:  北欧\n安装:  送货上门安装", text(header, R.id.tv_good_params));
        // The indicator counts from 1: page index 0 shows 1/3 and index 1 shows 2/3.
        assertEquals("1/3", text(header, R.id.tv_page_indicator));
        ViewPager images = (ViewPager) ((ViewGroup) header.findViewById(R.id.banner)).getChildAt(0);
        images.setCurrentItem(1, false);
        assertEquals("2/3", text(header, R.id.tv_page_indicator));

        // The banners fetched at start are shown on the goods header.
        assertEquals(View.VISIBLE, header.findViewById(R.id.activity_bannane_sv).getVisibility());
        header.findViewById(R.id.server_bannane_sv).performClick();
        assertEquals(server.url() + "web/service.html", web(good).getLastLoadedUrl());
    }

    @Test
    public void offlineGoodsShowsOfflineImage() throws Exception {
        Activity home = home();
        // Goods 10 comes back from the server as off the shelf.
        GoodDetailActivity.jumpToGoodDetail(home, 10);
        Activity good = open(home);
        View empty = good.findViewById(R.id.layout_common_load_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Offline goods swap the empty image's background for the offline drawable.
        assertEquals(R.drawable.ic_good_offline,
                shadowOf(empty.findViewById(R.id.base_no_data_img).getBackground()).getCreatedFromResId());
        assertEquals("该商品已下架", text(empty, R.id.tv_load_empty_tips));
    }

    // ---- helpers ----

    /** The launcher with its feed and banner header from this test's server. */
    private Activity home() throws Exception {
        // the feed is cached per page across tests: start from the server's answer
        DiskCacheManager.getInstance().remove(HomeFragment.class.getName() + "_page_1");
        // Launched only after the cache entry is gone, so the feed must come from this test's
        // server.
        Activity home = launch();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // 10 data items plus the header row give 11 adapter items.
        waitFor(() -> list.getAdapter() != null && adapter(list).getDataList().size() == 10
                && list.getAdapter().getItemCount() == 11);
        return home;
    }

    @SuppressWarnings("unchecked")
    private static BaseAdapterPro<Object> adapter(RecyclerView list) {
        // Cast so the data list behind the feed can be counted apart from its header.
        return (BaseAdapterPro<Object>) list.getAdapter();
    }

    /** The item view at an adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the list bind the position; the wait covers the layout pass that
        // binding needs.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ViewPager carousel(Activity home) {
        View header = row(home.findViewById(R.id.recycler_view), 0);
        return (ViewPager) ((ViewGroup) header.findViewById(R.id.banner)).getChildAt(0);
    }

    /** The page view of a pager at a position (pages sit side by side, one pager width apart). */
    private static View page(ViewPager pager, int position) {
        // Idling first lets pending layout place the pages before their edges are compared.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Page n's left edge sits at n pager widths, e.g. a 1080-pixel pager puts page 2 at
            // 2160; only pages the pager currently holds can be found.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test when that page is not among the pager's children.
        throw new AssertionError("no page " + position);
    }

    /** Builds the activity started last (by any screen). */
    private static Activity open(Activity from) {
        // Robolectric hands back the recorded intent and removes it, so each started screen is
        // opened once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped so callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    private static ShadowWebView web(Activity from) {
        return shadowOf((android.webkit.WebView) open(from).findViewById(R.id.webview));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drags the home's refresh layout down, past its header, and lifts. */
    private static void pull(Activity home) {
        // Touches go straight to the refresh layout, at its horizontal middle.
        View layout = home.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Starts 300 pixels down; the moves take the finger to 350 and then 600, and it lifts at
        // 600.
        float y = 300;
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y + 50},
                {MotionEvent.ACTION_MOVE, y + 300}, {MotionEvent.ACTION_UP, y + 300}}) {
            // All four events share the timestamp t; step[0] holds the action code as a float and
            // is cast back.
            MotionEvent event = MotionEvent.obtain(t, t, (int) step[0], x, step[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void back(Activity home) {
        // A down and an up event together make one full key press.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A POST to this test's server; its answer. */
    private JsonNode post(String path) throws Exception {
        // A plain HTTP call to the server, outside the app's own client.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        // The body is parsed as JSON; callers read the new user's id from its resultList.
        try (InputStream in = connection.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }
}
