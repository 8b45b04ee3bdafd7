package com.zalsatra.genesis.library;

import android.app.Activity;
import android.app.Dialog;

import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.library.base.cache.CachePloy;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.TokenManager;
import com.zalsatra.genesis.library.base.manager.VersionManager;
import com.zalsatra.genesis.library.data.good.GoodApiService;
import com.zalsatra.genesis.library.data.home.AppUpdateWrap;
import com.zalsatra.genesis.library.data.home.HomeApiService;
import com.zalsatra.genesis.library.data.shopcart.ShopCartApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * ApiHelper against the stand-in server: each cache policy, and the error path (flag != "1",
 * expired token, HTTP and network failures).
 */
public class ApiHelperTest extends AppTestBase {

    /**
     * The server's latest version tells a cached answer from a fresh one.
     */
    @Test
    public void cachePolicies() {
        loginAs("1", "13800000000");
        String key = "version_" + System.nanoTime();
        assertEquals(Arrays.asList("1.6.0"), fetch(CachePloy.FORCE_UPDAE, checkVersion(), key));
        server.setLatestVersion("2.0.0");
        // cached: no request
        assertEquals(Arrays.asList("1.6.0"), fetch(CachePloy.CACHE_STATIC, checkVersion(), key));
        // cache, then the network's answer, which is cached
        assertEquals(Arrays.asList("1.6.0", "2.0.0"), fetch(CachePloy.CACHE_FIRST_THEN_UPDATE, checkVersion(), key));
        server.setLatestVersion("3.0.0");
        // network up: no cache
        assertEquals(Arrays.asList("3.0.0"), fetch(CachePloy.CACHE_FIRST, checkVersion(), key));
        server.setLatestVersion("4.0.0");
        // neither reads nor writes the cache
        assertEquals(Arrays.asList("4.0.0"), fetch(CachePloy.NONE_CACHE, checkVersion(), key));
        server.stop();
        // network down: the cache, if there is one
        assertEquals(Arrays.asList("3.0.0"), fetch(CachePloy.CACHE_FIRST, checkVersion(), key));
        assertEquals(Arrays.asList("网络连接失败，请检查网络"), fetch(CachePloy.CACHE_FIRST, checkVersion(), key + "_none"));
    }

    @Test
    public void errorPath() {
        loginAs("1", "13800000000");
        // flag != "1": the server's reason
        assertEquals(Arrays.asList("商品不存在"), fetch(CachePloy.NONE_CACHE,
                ApiServiceFactory.create(GoodApiService.class).getGoodDetail(9999), null));

        // an expired token: cleared, fetched again and the request sent once more
        TokenManager.saveToken("stale-token");
        server.expireToken("stale-token");
        assertEquals(Arrays.asList("1.6.0"), fetch(CachePloy.NONE_CACHE, checkVersion(), null));
        assertNotEquals("stale-token", TokenManager.getToken());
        assertEquals(2, server.requests().stream().filter(r -> r.contains("checkAppVersion")).count());

        // HTTP failure: a path the server does not serve (a user id with a '/'), then no server
        assertEquals(Arrays.asList("服务器异常(404)"), fetch(CachePloy.NONE_CACHE,
                ApiServiceFactory.create(ShopCartApiService.class).getShopCartList("1/2"), null));
        server.stop();
        assertEquals(Arrays.asList("网络连接失败，请检查网络"), fetch(CachePloy.NONE_CACHE, checkVersion(), null));
    }

    private static Observable<AppUpdateWrap> checkVersion() {
        return ApiServiceFactory.create(HomeApiService.class)
                .checkVersion(VersionManager.APP_CLIENT_TYPE, "1.5.0", VersionManager.APP_NAME);
    }

    /**
     * What ApiHelper hands the listener until its loading dialog closes: each answer's version, or
     * the error message.
     */
    private static <T> List<String> fetch(CachePloy ploy, Observable<T> request, String cacheKey) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        new ApiHelper.Builder<T>().context(activity).loadingType(LoadingType.DIALOG_LOADING).cachePloy(ploy).build()
                .fetch(request, cacheKey, new ApiHelper.OnFetchListener<T>() {
                    @Override
                    public void onSuccess(T data) {
                        got.add(data instanceof AppUpdateWrap ? ((AppUpdateWrap) data).getInfoMap().getRsappVersion() : "ok");
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        got.add(httpError.getErrorMessage());
                    }
                });
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return got;
    }
}
