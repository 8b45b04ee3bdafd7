/*
 * Binds Shop rows in the home list and picks the series layout or the plain one for each row from
 * hasSeries. Series rows show a rounded cover and open the series detail; plain rows open the shop
 * detail. Both kinds fill the goods sub-cells, the shop name and the tv_more_ link to the shop
 * detail, while operation items are left unbound.
 */
package com.zalsatra.genesis.home;

import android.view.View;
import android.widget.LinearLayout;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.data.bean.shop.Shop;
import com.zalsatra.genesis.series.SeriesDetailActivity;
import com.zalsatra.genesis.shop.ShopDetailActivity;

public class HomeListAdapter extends BaseAdapterPro<Shop> {


    @Override
    protected void bind(DefaultViewHolder holder, Shop data, int position) {

        // Operation items get no binding, though they still inflate a layout chosen by hasSeries
        // in getInflateLayoutId.
        if (data.isOperateItem()) {


        } else {

            LinearLayout linearLayout = holder.getView(R.id.sub_cell_root);


            if (data.hasSeries()) {
                holder.loadImageRound(R.id.img_main, data.getSeriesCoverUrl(), R.drawable.round_default_img_rectangle);
                ShopSubCellHelper.handle(linearLayout, data.getGoodsList());
                holder.setOnClickListener(v -> SeriesDetailActivity.jumpToSeriesDetail(holder.getContext(), data.getSeriesId(), data.getSeriesName()));


            } else {
                ShopSubCellHelper.handle(linearLayout, data.getGoodsList());
                holder.setOnClickListener(v -> ShopDetailActivity.jumpToShopDetail(holder.getContext(), data.getShopId(), data.getShopName()));
            }


            holder.setOnClickListener(R.id.tv_more_, v -> ShopDetailActivity.jumpToShopDetail(holder.getContext(), data.getShopId(), data.getShopName()));
            holder.setText(R.id.tv_shop_name, data.getShopName());
        }
    }


    @Override
    protected int getInflateLayoutId(int position) {
        Shop shop = getData(position);
        // Must agree with bind: img_main is set only for rows whose shop has a series.
        return shop.hasSeries() ? R.layout.adapter_home_list : R.layout.adapter_home_list_without_series;
    }


    @Override
    protected boolean needHideLoadMoreFooter() {
        return false;
    }


}
