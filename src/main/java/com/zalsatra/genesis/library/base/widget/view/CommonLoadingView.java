/*
 * A RelativeLayout that covers a page with one of three state panels: loading, empty data and
 * network error. The panels are inflated from layout_wrap_common_loading into the view itself.
 * Each show method hides the other panels first, so callers switch state with showLoading,
 * showDataEmpty or showNetworkError, and isNoDataOrNetErrorShowing reads the result back. A
 * one-row placeholder RecyclerView, a retry button and the empty panel's tip text and image are
 * exposed separately. None of the state methods change the RecyclerView's visibility.
 */
package com.zalsatra.genesis.library.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.genesis.library.base.R;
import com.zalsatra.genesis.library.base.adapter.BaseCommonLoadEmptyViewHolder;
import com.zalsatra.genesis.library.base.animation.FrameAnimation;
import com.zalsatra.genesis.library.base.widget.view.interfaces.ILoadingView;

public class CommonLoadingView extends RelativeLayout implements ILoadingView {

    private ImageView mLoadingImageView;

    private View mLoadingView;
    private View mDataEmptyView;
    private View retry_btn;
    private View mNetworkErrorView;
    private TextView tv_load_empty_tips;
    private ImageView base_no_data_img;

    public CommonLoadingView(Context context) {
        this(context,null);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance, after the
     * superclass has applied the attributes.
     */
    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx){
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // attachToRoot is true, so the returned view is this layout itself and the lookups below
        // search its inflated children.
        View view = inflater.inflate(R.layout.layout_wrap_common_loading,this,true);
        mLoadingView = view.findViewById(R.id.layout_common_loading);
        mDataEmptyView = view.findViewById(R.id.layout_common_load_empty);
        mNetworkErrorView = view.findViewById(R.id.layout_common_load_error);
        tv_load_empty_tips = (TextView) view.findViewById(R.id.tv_load_empty_tips);
        base_no_data_img = (ImageView) view.findViewById(R.id.base_no_data_img);
        setupLoadEmptyRecyclerView(view);
        retry_btn = view.findViewById(R.id.btn_retry);
        // 有焦点的View 空页面获取不到用户触摸
        mLoadingView.setOnClickListener(l -> {

        });
        mDataEmptyView.setOnClickListener(l -> {

        });
        mNetworkErrorView.setOnClickListener(l->{

        });
        // The indicator image must be found before loadFrameAnim runs, because it hands this view
        // to the frame animation.
        mLoadingImageView = (ImageView) view.findViewById(R.id.img_indicator_view);
        loadFrameAnim();

    }

    private RecyclerView mEmptyRecyclerView;

    /**
     * The adapter always reports one item and binds nothing, so the list shows a single
     * list_common_load_empty_item row as a fixed placeholder.
     */
    private void setupLoadEmptyRecyclerView(View view) {
        mEmptyRecyclerView = (RecyclerView) view.findViewById(R.id.empty_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        mEmptyRecyclerView.setLayoutManager(layoutManager);
        mEmptyRecyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseCommonLoadEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_common_load_empty_item  , parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
    }

    public void showLoadEmptyRecyclerView(){
        if(mEmptyRecyclerView!=null) {
            mEmptyRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadEmptyRecyclerView(){
        if(mEmptyRecyclerView!=null) {
            mEmptyRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     *  帧动画
     */
    private void loadFrameAnim(){
        // 添加播放的帧动画
        FrameAnimation frameAnimation = new FrameAnimation(mLoadingImageView,getRes(),30,true);
        // The frames come from getRes. Every listener callback is empty, so nothing reacts to
        // start, end or repeat.
        frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationRepeat() {
            }
        });
    }

    /**
     * A view holds one click listener, so this replaces any earlier one on btn_retry.
     */
    public void setRetryClickListener(OnClickListener onClickListener){
        retry_btn.setOnClickListener(onClickListener);
    }

    /**
     *  帧动画
     */
    private int[] getRes(){
        // Each entry of loading_anim is read as a resource id, and an entry that is not a resource
        // yields -1. recycle releases the TypedArray, so it must come after the loop has copied
        // the ids out.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.loading_anim);
        int len = typedArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }

    public void setLoadEmptyTips(String tips){
        if(tv_load_empty_tips!=null){
            tv_load_empty_tips.setText(tips);
        }
    }

    /**
     * Sets the background of base_no_data_img, not its image source.
     */
    public void setLoadEmptyImage(int srcId){
        if(base_no_data_img!=null){
            base_no_data_img.setBackgroundResource(srcId);
        }
    }

    /**
     * Hides the empty and error panels, and sets loading visible only when it is not already
     * visible.
     */
    @Override
    public void showLoading() {
        hideDataEmpty();
        hideNetworkError();
        if(mLoadingView.getVisibility()!=View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showDataEmpty() {
        hideAll();
        mDataEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDataEmpty() {
        mDataEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        hideAll();
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Searches only inside the loading panel for btn_retry. setRetryClickListener instead uses the
     * view found in the whole layout.
     */
    public TextView getRetryButton(){
        return (TextView)mLoadingView.findViewById(R.id.btn_retry);
    }

    @Override
    public void hideNetworkError() {
        mNetworkErrorView.setVisibility(View.GONE);
    }

    /**
     * showDataEmpty and showNetworkError call this first, so only their own panel is visible
     * afterward.
     */
    private void hideAll(){
        hideLoading();
        hideDataEmpty();
        hideNetworkError();
    }

    /**
     * Returns true while either the empty panel or the error panel is visible. Loading alone gives
     * false.
     */
    public boolean isNoDataOrNetErrorShowing(){
        return  mDataEmptyView.getVisibility() == View.VISIBLE
                ||
                mNetworkErrorView.getVisibility() == View.VISIBLE;
    }
}
