/*
 * Binds home goods into a two-column grid. Each cell shows the good's image, name and formatted
 * price, and tapping the cell opens the good's detail page. The cart icon goes through the
 * login-gated navigator. There, goods with specs open a spec picker, and goods without specs are
 * added straight to the cart using their first SKU price entry with quantity one.
 */
package com.zalsatra.genesis.shop;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.good.GoodDetailActivity;
import com.zalsatra.genesis.good.GoodSpecHelperPro;
import com.zalsatra.genesis.library.base.adapter.BaseGridAdapter;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.callback.ICallback;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.data.bean.shop.HomeGood;
import com.zalsatra.genesis.library.data.good.GoodSkuPrice;
import com.zalsatra.genesis.shopcart.ShopCartManager;
import com.zalsatra.genesis.user.LoginActivity;

import java.util.List;

public class GoodListAdapter extends BaseGridAdapter<HomeGood> {

    @Override
    protected void bind(final DefaultViewHolder holder, final HomeGood good, int position) {


        holder.loadImageRound(R.id.img_content,good.getMainImage(),R.drawable.round_default_img_square_small);
        holder.setText(R.id.tv_good_name,good.getGoodsName());
        holder.setText(R.id.tv_good_price, HmUtil.formatPriceString(good.getSinglePrice(),false));

        holder.setOnClickListener(v -> {
            GoodDetailActivity.jumpToGoodDetail(holder.getContext(), good.getGoodsId());
        });


        RxViewUtil.setClick(holder.findView(R.id.img_shop_cart), v -> {
            // The adding logic is handed over as a callback together with LoginActivity, so it
            // runs through Navigator's login path instead of directly on the click.
            Navigator.navigateNeedLogin(mContext, new ICallback() {
                @Override
                public void call() {

                    if (good.hasSpecs()) {
                        GoodSpecHelperPro goodSpecHelperPro = new GoodSpecHelperPro(holder.getContext(), good);
                        goodSpecHelperPro.show();
                    } else {
                        // Without specs there is nothing to choose, so the first SKU price entry
                        // is taken. A null or empty list means there is no SKU id to add, so only
                        // a toast is shown.
                        List<GoodSkuPrice> goodSkuPrices = good.getGoodsSkuPrice();
                        if (goodSkuPrices != null && goodSkuPrices.size() != 0) {
                            GoodSkuPrice skuPrice = goodSkuPrices.get(0);
                            ShopCartManager.getInstance().addGoodToShopCart(good.getGoodsId(),skuPrice.getSkuId(),1,true);

                        } else {
                            HmUtil.showToast("参数异常");
                        }
                    }
                }
            }, LoginActivity.class);
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The parity of the position picks the layout: positions 0 and 2 get the left-column
        // layout, and 1 and 3 get the right one, so cells alternate between the two.
        return position%2==0? R.layout.item_good_list_left:R.layout.item_good_list_right;
    }


}
