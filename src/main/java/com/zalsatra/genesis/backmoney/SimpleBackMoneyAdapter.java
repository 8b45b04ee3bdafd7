/*
 * List adapter that renders each BackMoney row as a friend label followed by the mobile number
 * passed through HmUtil.hidlenMobile4Among. It also shows an amount whose format depends on the
 * NoBack flag.
 */
package com.zalsatra.genesis.backmoney;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.BackMoney;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.widget.view.SimpleBaseAdapter;

public class SimpleBackMoneyAdapter extends SimpleBaseAdapter<BackMoney> {

    /**
     * True by default. bind reads it for each row, so changing it only affects rows bound
     * afterwards.
     */
    private boolean NoBack =true;//收米

    public void setNoBack(boolean noBack) {
        NoBack = noBack;
    }

    @Override
    protected void bind(DefaultViewHolder holder, BackMoney data, int position) {
        String moblie = "好友   "+HmUtil.hidlenMobile4Among(data.getMobile());
        holder.setText(R.id.back_username_tv,moblie);
        // For an amount of 20, true shows "¥ 20" and false shows "-¥20", with no space after the
        // currency sign.
        if (NoBack) {
            holder.setText(R.id.back_price_tv,"¥ "+data.getAmount());
        }else{
            holder.setText(R.id.back_price_tv,"-"+"¥"+data.getAmount());
        }

    }

    @Override
    protected int getInflateLayoutId(int position) {
        return R.layout.item_back_money;
    }
}
