/*
 * Shows the cart as one row per good. Rows of the same shop sit together, and only each shop's
 * first row, flagged isFirst, uses the layout with the shop name and the pay button. Quantity
 * changes and deletions go through ShopCartManager and update the local rows only on success.
 * Paying collects that shop's rows and starts order creation with the stored default address.
 */
package com.zalsatra.genesis.shopcart;

import android.view.View;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.widget.dialog.DefaultDialog;
import com.zalsatra.genesis.library.base.widget.view.GoodPlusView;
import com.zalsatra.genesis.library.data.bean.order.Address;
import com.zalsatra.genesis.library.data.bean.shopcart.ShopCartGood;
import com.zalsatra.genesis.library.data.shopcart.ShopCart;
import com.zalsatra.genesis.order.create.CreateOrderActivity;
import com.zalsatra.genesis.user.UserMessageManager;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseAdapterPro<ShopCart> {

    /**
     * This is the default delivery address passed to order creation. It stays null until the
     * fragment or activity sets it.
     */
    private Address defaultAddress;

    public Address getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(Address defaultAddress) {
        this.defaultAddress = defaultAddress;
    }


    @Override
    protected void bind(final DefaultViewHolder holder, final ShopCart data, int position) {
        final ShopCartGood shopCartGood = data.getTargetGood();

        holder.loadImageRound(R.id.img_content, shopCartGood.getMainImage(), R.drawable.round_default_img_square_small);
        holder.setText(R.id.tv_good_name, shopCartGood.getGoods_name())
                .setText(R.id.tv_good_price, HmUtil.formatPriceString(shopCartGood.getSingle_price(), false));
        holder.setText(R.id.tv_good_spec, shopCartGood.getSpecValueNames());

        final GoodPlusView goodPlusView = (GoodPlusView) holder.findView(R.id.plus_view);
        goodPlusView.setNeedCheckNetworkWhenChange(true);
        // The server is sent the new count, and the local model moves by one only in the success
        // callback, for example from 2 to 3 on a plus tap.
        goodPlusView.setOnChangeListener((count, isAdd) -> {
            if (isAdd) {
                ShopCartManager.getInstance().editGoodToShopCart(shopCartGood.getCartId(), count, () -> {
                    shopCartGood.setCount(shopCartGood.getCount() + 1);
                });
            } else {
                ShopCartManager.getInstance().editGoodToShopCart(shopCartGood.getCartId(), count, () -> {
                    shopCartGood.setCount(shopCartGood.getCount() - 1);
                });
            }
        });

        goodPlusView.setCount(shopCartGood.getCount());

        // Only first rows inflate the layout that holds the shop name and the pay button, so those
        // views are bound only here.
        if (data.isFirst()) {
            holder.setOnClickListener(R.id.tv_goto_pay, v -> {
                ArrayList<ShopCart> shopCartGoods = getSelectShopCartWithShopId(data.getShopId());
                // Every collected row shares this shop id, so the first row's id equals
                // data.getShopId().
                CreateOrderActivity.jump(holder.getContext(), shopCartGoods, defaultAddress, shopCartGoods.get(0).getShopId());
            });

            holder.setText(R.id.tv_shop_name, data.getShopName());
        }

        holder.setOnClickListener(R.id.img_remove, v -> {
            DefaultDialog.showWithDefault(holder.getContext(), new DefaultDialog.InitCallback() {
                @Override
                public void init(final DefaultDialog dialog, View v) {
                    dialog.setContent("是否确认删除");
                    dialog.setOkText("是");
                    dialog.setCancelText("否");
                    RxViewUtil.setClick(dialog.getOkTextView(), v1 -> {
                        dialog.dismiss();
                        // The local row is removed only after the server-side delete succeeds.
                        ShopCartManager.getInstance().removeGoodFromShopCart(holder.getContext(), shopCartGood.getCartId(), () -> {
                            removeShopCartWithCartId(shopCartGood.getCartId());
                            HmUtil.showToast("删除成功");
                        });

                    });

                }
            });

        });
    }

    /**
     * Removes the row whose good has the given cart id while keeping the first-of-shop flag valid.
     * If that row headed its shop and the next row belongs to the same shop, the next row becomes
     * first. For example, removing A1 from [A1 first, A2, B1 first] makes A2 first. When the list
     * becomes empty, a ShopCartRefreshEvent is posted, and ShopCartActivity reloads the cart on
     * it.
     */
    public void removeShopCartWithCartId(int cartId) {
        int index = 0;
        for (ShopCart shopCart : getDataList()) {
            if (shopCart.getTargetGood().getCartId() == cartId) {
                if (shopCart.isFirst() && index < getDataList().size() - 1) {
                    ShopCart nextCart = getData(index + 1);
                    if (shopCart.getShopId() == nextCart.getShopId()) {
                        nextCart.setFirst(true);
                    }
                }
                // The for-each loop removes from the list it is iterating and then breaks at once,
                // so the iterator never advances over the changed list.
                getDataList().remove(index);
                notifyItemRemoved(index);
                UserMessageManager.getInstance().getUserMessage();
                break;
            }
            index++;
        }

        if (getDataList().isEmpty()) {
            HmUtil.sendEvent(new ShopCartRefreshEvent());
        }
    }


    /**
     * Collects, in list order, every row whose shop id matches; no per-row selection is checked.
     */
    private ArrayList<ShopCart> getSelectShopCartWithShopId(int id) {
        List<ShopCart> shopCarts = getDataList();
        ArrayList<ShopCart> resultList = new ArrayList<>();
        for (ShopCart shopCart : shopCarts) {
            if (shopCart.getShopId() == id) {
                resultList.add(shopCart);
            }
        }
        return resultList;
    }


    @Override
    protected int getInflateLayoutId(int position) {
        // The layout follows the isFirst flag, which the fragment sets on each shop's first good
        // and removeShopCartWithCartId moves when that row is deleted.
        return getData(position).isFirst() ? R.layout.adapter_shop_cart : R.layout.adapter_shop_cart_without_shop;
    }

    @Override
    protected boolean needHideLoadMoreFooter() {
        return true;
    }
}
