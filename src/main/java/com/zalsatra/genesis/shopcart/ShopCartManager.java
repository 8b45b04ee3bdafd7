/*
 * Keeps one process-wide cart helper that sends add, quantity-edit and delete requests for the
 * current user's cart and holds a local list of cart goods. Each network method builds its own
 * ApiHelper and ShopCartApiService, and on success asks UserMessageManager to reload the user
 * message; none of these methods read or change the local list. The local list grows only through
 * updateShopCart, and both updateShopCart and refreshShopCartFromCloud broadcast a
 * ShopCartChangeEvent that carries the summed count from getCount.
 */
package com.zalsatra.genesis.shopcart;

import android.content.Context;

import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.callback.ICallback;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.data.bean.shopcart.ShopCartGood;
import com.zalsatra.genesis.library.data.shopcart.ShopCartApiService;
import com.zalsatra.genesis.user.UserMessageManager;

import java.util.ArrayList;

public class ShopCartManager {
    //volatile参数的目的是为了实现低开销的读/写锁模式
    private static volatile ShopCartManager instance;
    /**
     * No lock guards this list; within this class it is read only by getCount and grown only by
     * updateShopCart, which inserts at index 0, and nothing here removes entries.
     */
    private ArrayList<ShopCartGood> shopCartGoodsCache = new ArrayList<>();

    public static ShopCartManager getInstance() {
        //先检查实例是否存在，不存在才进入下面的同步块
        if (instance == null) { //第一重判空
            //同步块，线程安全的创建实例
            synchronized (ShopCartManager.class) {
                //再次检查实例是否存在，如果不存在才真的创建实例
                if (instance == null) { //第二重判空
                    instance = new ShopCartManager();
                }
            }
        }
        return instance;
    }

    private ShopCartManager() {
    }

    /**
     * Sums each good's own count rather than counting entries: goods with counts 2 and 3 give 5,
     * and an empty cache gives 0.
     */
    public int getCount() {
        int count = 0;
        for (ShopCartGood shopcart : shopCartGoodsCache) {
            count += shopcart.getCount();
        }
        return count;
    }

    /**
     * 在商城或详情页面加入购物车
     *
     * @param goodId
     * @param specId
     * @param goodsNum
     */
    public void addGoodToShopCart(int goodId, int specId, int goodsNum, boolean isShowToast) {
        // Built without a context or loading type, unlike removeGoodFromShopCart, which sets a
        // dialog loading type and a tip.
        ApiHelper apiHelper = new ApiHelper.Builder().build();
        ShopCartApiService apiService = ApiServiceFactory.create(ShopCartApiService.class);
        apiHelper.fetch(apiService.addToShopCart(goodId, specId, UserManager.getUserIdStr(), goodsNum), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap data) {
                if (isShowToast) {
                    HmUtil.showToast("加入购物车成功");
                }
                // The user message is reloaded after every successful add, whether or not a toast
                // was shown.
                UserMessageManager.getInstance().getUserMessage();
            }

            @Override
            public void onError(HttpError httpError) {
                if (isShowToast) {
                    // Appending an empty string turns a null message into the text "null" rather
                    // than passing null to showToast.
                    HmUtil.showToast(httpError.getErrorMessage() + "");
                }
            }
        });
    }

    /**
     * 修改购物车商品数量
     */
    public void editGoodToShopCart(int shopCartId, int num, ICallback callback) {

        ApiHelper apiHelper = new ApiHelper.Builder().build();
        ShopCartApiService apiService = ApiServiceFactory.create(ShopCartApiService.class);
        apiHelper.fetch(apiService.editShopCart(shopCartId, UserManager.getUserIdStr(), num), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap data) {
                // The user message reload runs before the optional callback; on failure neither
                // runs, because onError is empty.
                UserMessageManager.getInstance().getUserMessage();
                if (callback != null) {
                    callback.call();
                }
            }

            @Override
            public void onError(HttpError httpError) {
            }
        });
    }

    /**
     * 删除购物车商品
     *
     * @param context
     * @param shopCartId
     * @param callback
     */
    public void removeGoodFromShopCart(Context context, int shopCartId, ICallback callback) {
        // The context is passed together with a dialog loading type and the deleting tip, so a
        // loading dialog can be shown while the delete is pending.
        ApiHelper apiHelper = new ApiHelper.Builder().context(context).loadingTip("删除中...").loadingType(LoadingType.DIALOG_LOADING).build();
        ShopCartApiService apiService = ApiServiceFactory.create(ShopCartApiService.class);
        apiHelper.fetch(apiService.deleteFromShopCart(shopCartId, UserManager.getUserIdStr()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap data) {
                // Here the callback runs before the user message reload, the reverse of the order
                // in editGoodToShopCart; a null callback is skipped.
                if (callback != null) {
                    callback.call();
                }
                UserMessageManager.getInstance().getUserMessage();
            }

            @Override
            public void onError(HttpError httpError) {
                // Delete errors are always toasted, while add errors are toasted only when
                // isShowToast is true.
                HmUtil.showToast(httpError.getErrorMessage());
            }
        });
    }

    public void updateShopCart(ShopCartGood newShopCartGood) {
        boolean isExist = false;
        for (ShopCartGood shopcart : shopCartGoodsCache) {
            // A duplicate is decided by ShopCartGood.equals, not by reference; when a match is
            // found, the cached entry is kept and the new object is discarded.
            if (shopcart.equals(newShopCartGood)) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            shopCartGoodsCache.add(0, newShopCartGood);
        }

        // The event is sent even when nothing was added, so listeners receive the current total
        // either way.
        HmUtil.sendEvent(new ShopCartChangeEvent(getCount()));
    }

    /**
     * 拉取或刷新购物车
     */
    public void refreshShopCartFromCloud() {
        UserManager.getUserIdStr();

        HmUtil.sendEvent(new ShopCartChangeEvent(getCount()));
    }
 }
