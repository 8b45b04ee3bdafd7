/*
 * Binds a list of goods to a horizontal LinearLayout row, reusing the row's existing child cells
 * and inflating new ones only when there are too few. handle decides the row's visibility and how
 * many cells to show. generateSubCell inflates a new cell, and setupSubCell fills any cell with an
 * image and a price, plus a tap that opens the goods detail screen. Extra cells are hidden rather
 * than removed, so a later, longer list can reuse them.
 */
package com.zalsatra.genesis.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.good.GoodDetailActivity;
import com.zalsatra.genesis.library.base.util.GlideUtil;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.data.bean.shop.HomeGood;

import java.util.List;

public class ShopSubCellHelper {

    public static void handle(LinearLayout rootView, List<HomeGood> goodList) {

        // A null list hides the row and returns. An empty list also hides the row but goes on with
        // a need of 0, so every existing child is set to GONE.
        if (goodList != null && goodList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        if (goodList == null) {
            return;
        }

        // 需要的元素
        final int curSubViewCount = rootView.getChildCount();
        final int needSubViewCount = goodList.size();

        // Example: with 5 children and 3 goods, children 0 to 2 are rebound and shown, and
        // children 3 and 4 are set to GONE.
        if (curSubViewCount >= needSubViewCount) {

            for (int i = 0; i < curSubViewCount; i++) {
                View childView = rootView.getChildAt(i);

                if (i < needSubViewCount) {
                    childView.setVisibility(View.VISIBLE);
                    setupSubCell(childView, goodList.get(i));
                } else {
                    childView.setVisibility(View.GONE);
                }
            }
        } else {
            // 当前数量小于需要的数量
            for (int i = 0; i < needSubViewCount; i++) {
                HomeGood good = goodList.get(i);
                if (i < curSubViewCount) {
                    View childView = rootView.getChildAt(i);
                    childView.setVisibility(View.VISIBLE);
                    setupSubCell(childView, good);
                } else {
                    View newCellView = generateSubCell(rootView, good);
                    // Each new cell is a third of the screen width minus 10dp. For example, on a
                    // 1080px screen at density 3 this gives 360 - 30 = 330px. Reused cells keep
                    // whatever params they already have.
                    int width =  ScreenUtils.getScreenWidth()/3 - SizeUtils.dp2px(10);
                    // 添加这个View
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rootView.addView(newCellView, llp);
                }
            }
        }
    }

    private static View generateSubCell(LinearLayout rootView, HomeGood good) {
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        // attachToRoot is false, so the cell gets its layout params from the addView call in
        // handle.
        View subCell = inflater.inflate(R.layout.item_shop_bottom_sub_cell, rootView, false);
        setupSubCell(subCell, good);
        return subCell;
    }

    private static void setupSubCell(View subCell, HomeGood good) {

        ImageView img_content = subCell.findViewById(R.id.img_content);
        GlideUtil.loadImageWithRound(img_content, good.getMainImage(), R.drawable.round_default_img_square_small);
        // Rebinding replaces the earlier listener, so a tap always opens the goods currently bound
        // to the cell.
        subCell.setOnClickListener(v -> {
            GoodDetailActivity.jumpToGoodDetail(subCell.getContext(), good.getGoodsId());
        });

        TextView tv_good_price = subCell.findViewById(R.id.tv_good_price);
        tv_good_price.setText(HmUtil.formatPriceString(good.getSinglePrice(), true));
        TextView tv_special_tag = subCell.findViewById(R.id.tv_special_tag);
        // The special tag and the gray price are hidden on every bind.
        tv_special_tag.setVisibility(View.GONE);
        TextView tv_good_gray_price = subCell.findViewById(R.id.tv_good_gray_price);
        tv_good_gray_price.setVisibility(View.GONE);
    }
}
