/*
 * Renders each series as a home-style card: a rounded cover image, the series name, and a row of
 * its goods that ShopSubCellHelper builds into the sub-cell container. Tapping the card opens the
 * series detail page with the series id and name.
 */
package com.zalsatra.genesis.shop;

import android.view.View;
import android.widget.LinearLayout;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.home.ShopSubCellHelper;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.data.bean.shop.Series;
import com.zalsatra.genesis.series.SeriesDetailActivity;

public class SeriesListAdapter extends BaseVLayoutAdapter<Series> {


    public SeriesListAdapter() {
    }

    @Override
    protected void bind(final DefaultViewHolder holder, final Series series, int position) {

        holder.loadImageRound(R.id.img_main, series.getSeriesCoverUrl(),
                R.drawable.round_default_img_rectangle);
        LinearLayout linearLayout = holder.getView(R.id.sub_cell_root);
        ShopSubCellHelper.handle(linearLayout, series.getGoodsList());

        // The shared home card layout has a "more" label and a right arrow, and this list hides
        // both.
        holder.setVisiable(R.id.tv_more_,View.GONE);
        holder.setText(R.id.tv_shop_name, series.getSeriesName());
        holder.setVisiable(R.id.img_right_arrow, View.GONE);
        holder.setOnClickListener(v -> {
            SeriesDetailActivity.jumpToSeriesDetail(holder.getContext(), series.getSeriesId(), series.getSeriesName());
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses this one layout, whatever its position.
        return R.layout.adapter_home_list;
    }
}
