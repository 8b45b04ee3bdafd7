/*
 * A quantity stepper that inflates layout_plus_shop_cart into this LinearLayout and keeps a count
 * in mCount, starting at 1. The plus and minus views change the count by one, update the count
 * text and the minus view's color, and then report the new count and direction to an optional
 * OnChangeListener. setCount changes the count without notifying the listener. When
 * needCheckNetworkWhenChange is set, a tap is refused with a toast while NetworkUtils reports no
 * connection.
 */
package com.zalsatra.genesis.library.base.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.zalsatra.genesis.library.base.R;
import com.zalsatra.genesis.library.base.util.HmUtil;

public class GoodPlusView extends LinearLayout {
    private TextView tv_reduce;
    private TextView tv_count;
    private TextView tv_plus;

    /**
     * The minus button never takes the count below 1, but setCount accepts any value.
     */
    private int mCount= 1;

    private boolean needCheckNetworkWhenChange = false;

    public void setNeedCheckNetworkWhenChange(boolean needCheckNetworkWhenChange){
        this.needCheckNetworkWhenChange = needCheckNetworkWhenChange;
    }

    public interface OnChangeListener{
        void onChange(int count, boolean isPlus);
    }

    private OnChangeListener onChangeListener;

    public GoodPlusView(Context context) {
        this(context,null);
    }

    public GoodPlusView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodPlusView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public int getCount(){
        return mCount;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void setup(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_plus_shop_cart,this,true);
        tv_reduce = (TextView) view.findViewById(R.id.tv_reduce);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_plus = (TextView) view.findViewById(R.id.tv_plus);
        tv_plus.setOnClickListener(v -> {
            if(needCheckNetworkWhenChange&&!NetworkUtils.isConnected()){
                HmUtil.showToast("当前网络不可用，请检测网络设置");
                return;
            }
            ++mCount;
            tv_count.setText(""+mCount);
            // Once the count is above 1, the minus view gets gray_5B5B5B, the same color setCount
            // uses for counts above 1.
            tv_reduce.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_5B5B5B));
            if(onChangeListener!=null){
                onChangeListener.onChange(mCount,true);
            }
        });

        tv_reduce.setOnClickListener(v -> {
            // The lower bound is checked before the network, so tapping minus at 1 shows no toast.
            // Example: at 2, a tap gives 1, the minus view turns gray_CCCCCC and the listener
            // receives (1, false).
            if(mCount<=1){
                return;
            }
            if(needCheckNetworkWhenChange&&!NetworkUtils.isConnected()){
                HmUtil.showToast("当前网络不可用，请检测网络设置");
                return;
            }
            --mCount;
            tv_count.setText(""+mCount);
            if(mCount<=1){
                tv_reduce.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_CCCCCC));
            }
            if(onChangeListener!=null){
                onChangeListener.onChange(mCount,false);
            }
        });
    }

    /**
     * Sets the count and the minus color directly, with no network check and no listener call. A
     * count of 1 or less gets gray_CCCCCC, and anything higher gets gray_5B5B5B.
     */
    public void setCount(int count) {
        this.mCount = count;
        tv_count.setText(""+count);
        if(count<=1){
            tv_reduce.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_CCCCCC));
        }else{
            tv_reduce.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_5B5B5B));
        }
    }
}
