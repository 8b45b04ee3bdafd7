/*
 * Adapter for the footer section of the back-money list. Each bound item gets a click handler on
 * its get_back_money view that forwards to an optional OngetBackMoneyListener. Every position
 * reports the footer layout id as its view type.
 */
package com.zalsatra.genesis.backmoney;

import android.view.View;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.BackMoney;

public class FooterBackMoenyAdapter extends BaseVLayoutAdapter<BackMoney> {


    private OngetBackMoneyListener ongetBackMoneyListener;

    public void setOngetBackMoneyListener(OngetBackMoneyListener ongetBackMoneyListener) {
        this.ongetBackMoneyListener = ongetBackMoneyListener;
    }


    @Override
    protected void bind(DefaultViewHolder holder, BackMoney data, int position) {
        holder.setOnClickListener(R.id.get_back_money, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the view is clicked, not when it is bound, so a
                // listener set after binding is still used. With null, the click does nothing.
                if (ongetBackMoneyListener !=null) {
                    ongetBackMoneyListener.onClick();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.footerview_back_money;
    }

    public  interface OngetBackMoneyListener{
        void onClick();
    }
}
