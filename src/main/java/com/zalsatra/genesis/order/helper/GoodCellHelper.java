/*
 * Builds and fills the order-creation item row (layout item_create_order_good) for a product from
 * either the shopping cart (ShopCartGood) or an existing order (OrderGood). Each generate or set
 * method inflates a fresh row with no parent and hands it to the matching setup method. The setup
 * method looks up the image, name, unit price, quantity and spec views by id and writes the bean's
 * values into them. Because the setup methods are public, they can also refill a row the caller
 * already holds, so both bean types share one layout and one set of view ids.
 */
package com.zalsatra.genesis.order.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.util.GlideUtil;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.widget.view.ScaleImageView;
import com.zalsatra.genesis.library.data.bean.order.OrderGood;
import com.zalsatra.genesis.library.data.bean.shopcart.ShopCartGood;

public class GoodCellHelper {

    /**
     * Inflating with a null root means the layout_* attributes on the row's root are not turned
     * into layout params; the caller attaches the returned view to its own container.
     */
    public static View generateGoodCell(Context context, ShopCartGood good) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_create_order_good, null);
        setupGoodCell(view, good);
        return view;
    }

    public static View generateOrderGoodCell(Context context, OrderGood orderGood) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_create_order_good, null);
        setupOrderGoodCell(view, orderGood);
        return view;
    }

    /**
     * Produces the same row as generateOrderGoodCell, filled from the same OrderGood fields.
     */
    public static View setCenterGoodCell(Context context, OrderGood good) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_create_order_good, null);
        setupOrderGoodCell(view, good);
        return view;
    }

    public static void setupGoodCell(View view, ShopCartGood good) {
        ScaleImageView img_content = view.findViewById(R.id.img_content);
        GlideUtil.loadImageWithRound(img_content, good.getMainImage(), R.drawable.round_default_img_square_small);

        TextView tv_good_name = view.findViewById(R.id.tv_good_name);
        tv_good_name.setText(good.getGoods_name());

        TextView tv_good_price = view.findViewById(R.id.tv_good_price);
        tv_good_price.setText(HmUtil.formatPriceString(good.getSingle_price(), false));

        TextView tv_good_count = view.findViewById(R.id.tv_good_count);
        // Quantity is shown with an x prefix, so a count of 3 reads "x3".
        tv_good_count.setText("x" + good.getCount());

        TextView tv_good_spec = view.findViewById(R.id.tv_good_spec);
        tv_good_spec.setText(good.getSpecValueNames());
    }

    public static void setupOrderGoodCell(View view, OrderGood orderGood) {
        ScaleImageView img_content = view.findViewById(R.id.img_content);
        GlideUtil.loadImageWithRound(img_content, orderGood.getUrl()
                , R.drawable.round_default_img_square_small);

        TextView tv_good_name = view.findViewById(R.id.tv_good_name);
        tv_good_name.setText(orderGood.getGoodsName());

        TextView tv_good_price = view.findViewById(R.id.tv_good_price);
        tv_good_price.setText(HmUtil.formatPriceString(orderGood.getSinglePrice(), false));

        TextView tv_good_count = view.findViewById(R.id.tv_good_count);
        tv_good_count.setText("x" + orderGood.getBuyCount());

        TextView tv_good_spec = view.findViewById(R.id.tv_good_spec);
        tv_good_spec.setText(orderGood.getSpecInfo());
    }

}
