/*
 * Builds the content of a bottom pop-up where a shopper picks one value per product specification
 * and a quantity, then adds the matching SKU to the shop cart. setupBottom must run before setup:
 * setup reads the add-to-cart view from the bottom view that setupBottom inflates. setup drops
 * SKUs whose comma-separated spec ids do not match the number of specification rows, then builds
 * one title and one single-choice tag row per specification. Every selection change goes through
 * refreshTagWhenSelectChanged. That refresh greys out values no remaining SKU offers, shows the
 * price once all rows are chosen, and notifies the OnSpecSelectListener.
 */
package com.zalsatra.genesis.good;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.callback.ICallback;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.widget.view.GoodPlusView;
import com.zalsatra.genesis.library.base.widget.view.flowlayout.FlowLayout;
import com.zalsatra.genesis.library.base.widget.view.flowlayout.TagAdapter;
import com.zalsatra.genesis.library.base.widget.view.flowlayout.TagFlowLayout;
import com.zalsatra.genesis.library.base.widget.view.flowlayout.TagView;
import com.zalsatra.genesis.library.data.bean.interfaces.IRealSpec;
import com.zalsatra.genesis.library.data.bean.interfaces.ISpecs;
import com.zalsatra.genesis.library.data.bean.interfaces.ISubSpecs;
import com.zalsatra.genesis.library.data.good.GoodDetailInfoMap;
import com.zalsatra.genesis.library.data.good.GoodSkuPrice;
import com.zalsatra.genesis.library.data.good.SpecValue;
import com.zalsatra.genesis.popwindow.BottomPopupWindowView;
import com.zalsatra.genesis.shopcart.ShopCartManager;
import com.zalsatra.genesis.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodSpecPopHelper {

    /**
     * Separator of the per-row value ids inside an SKU's specString, e.g. "12,34" for row 0 = 12
     * and row 1 = 34.
     */
    private static final String SPLIT = ",";
    /**
     * Wildcard marker placed in a filter array for a row that matches any value.
     */
    private static final String BLANK = "blank";
    private GoodDetailInfoMap goodDetailInfoMap;

    public void show() {
        bottomPopupWindowView.showPopouView();
    }

    private BottomPopupWindowView bottomPopupWindowView;

    public View getTv_add_to_shop_cart() {
        return tv_add_to_shop_cart;
    }

    private View tv_add_to_shop_cart;

    private TextView tv_had_select_spec;

    private TextView tv_good_price;

    public View mContentView;
    public LinearLayout mRootView;
    public List<? extends ISpecs> goodSpecs;
    public List<? extends IRealSpec> realSpecs;
    /**
     * Maps a specification row index (0-based, same order as goodSpecs) to the value chosen in
     * that row. Each row puts under its own index and the flow layouts allow one choice, so a size
     * equal to goodSpecs.size() means every key 0..n-1 is present.
     */
    ArrayMap<Integer, ISubSpecs> mSelectSpecMap = new ArrayMap<>();

    public LinearLayout root_root_view;

    /**
     * Flow layouts in the same order as goodSpecs, so index i here is row i of the selection map.
     */
    ArrayList<TagFlowLayout> tagFlowLayoutArrayList = new ArrayList<>();

    public void setOnSpecSelectListener(OnSpecSelectListener onSpecSelectListener) {
        this.onSpecSelectListener = onSpecSelectListener;
    }

    private OnSpecSelectListener onSpecSelectListener;

    private View bottomView;

    public GoodPlusView goodPlusView;

    public void setupBottom(Context context, BottomPopupWindowView popWindow){
        bottomPopupWindowView = popWindow;
        bottomView = LayoutInflater.from(context)
                .inflate(R.layout.layout_bottom_view, null);
        tv_add_to_shop_cart = bottomView.findViewById(R.id.tv_add_to_shop_cart);
        popWindow.setBaseView(bottomView);
    }

    /**
     * Requires setupBottom to have run first, because bottomView is dereferenced here.
     */
    public void setup(Context context, BottomPopupWindowView popWindow, GoodDetailInfoMap infoMap) {
        bottomPopupWindowView = popWindow;
        this.goodDetailInfoMap = infoMap;

        mContentView = LayoutInflater.from(context)
                .inflate(R.layout.good_specs_select_dialog, null);
        bottomPopupWindowView.setContextView(mContentView);
        tv_add_to_shop_cart = bottomView.findViewById(R.id.tv_add_to_shop_cart);
        tv_had_select_spec = (TextView) mContentView.findViewById(R.id.tv_had_select_spec);
        tv_good_price = (TextView) mContentView.findViewById(R.id.tv_good_price);
        mRootView = (LinearLayout) mContentView.findViewById(R.id.root_view);
        root_root_view = (LinearLayout) mContentView.findViewById(R.id.root_root_view);
        goodSpecs = infoMap.getGoodsSpecAndValueList();

        realSpecs = infoMap.getGoodsSkuPrice();

        // 只保留规格数量与商品规格数一致的 SKU
        List<GoodSkuPrice> newSkuPriceList = new ArrayList<>();
        // SKUs are kept only when their id count equals the row count. With rows color and size,
        // "12,34" is kept and "12" is dropped. Any exception, such as a null specString or an SKU
        // that is not a GoodSkuPrice, just skips that entry. The later index-based lookups rely on
        // this length match.
        for (IRealSpec iRealSpec:realSpecs) {
            int len = goodSpecs.size();
            String specString = iRealSpec.specString();
            try {
                if (specString.split(SPLIT).length == len){
                    newSkuPriceList.add((GoodSkuPrice) iRealSpec);
                }
            } catch (Exception e) {

            }

        }

        realSpecs = newSkuPriceList;

        setup();

        // The cart action is handed to Navigator.navigateNeedLogin together with
        // LoginActivity.class. The callback then decides between adding directly and opening the
        // pop-up to finish the selection.
        RxViewUtil.setClick(tv_add_to_shop_cart, v ->
                Navigator.navigateNeedLogin(context, new ICallback() {
                    @Override
                    public void call() {
                        if(!infoMap.hasSpecs()){
                            // 没有规格，直接加入购物车
                            addSelectGoodToShopCart();
                        } else {
                            // 有规格
                            if (bottomPopupWindowView.isShowing()){
                                if(isSelectReady()){
                                    addSelectGoodToShopCart();
                                    // The pop-up is closed only after a successful add from inside
                                    // it. When nothing is selected yet it stays open with a toast.
                                    bottomPopupWindowView.disMissPopupView();
                                } else {
                                    HmUtil.showToast("请选择商品属性");
                                }

                            } else {
                                // 无弹出
                                if(isSelectReady()){
                                    // 已选完毕，去加入购物车
                                    addSelectGoodToShopCart();
                                } else {
                                    // 未选完毕，则去显示弹出框
                                    bottomPopupWindowView.showPopouView();
                                }
                            }
                        }
                    }
                }, LoginActivity.class));
    }

    /**
     * Without specifications the first SKU is added with quantity 1. With specifications the SKU
     * matching all choices is added with the quantity from goodPlusView. Nothing is added if no
     * SKU matches.
     */
    private void addSelectGoodToShopCart(){
        if(!goodDetailInfoMap.hasSpecs()){
            // 没有规格
            List<GoodSkuPrice> goodSkuPrices = goodDetailInfoMap.getGoodsSkuPrice();
            if (goodSkuPrices == null || goodSkuPrices.size() == 0){
                HmUtil.showToast("参数异常");
            } else {
                GoodSkuPrice skuPrice = goodSkuPrices.get(0);
                ShopCartManager.getInstance().addGoodToShopCart(goodDetailInfoMap.getGoodsId(), skuPrice.getSkuId(), 1, true);
            }
        } else {
            if(isSelectReady()){
                // 已选完毕
                IRealSpec realSpec = getSelectRealSpec();
                if (realSpec != null){
                    ShopCartManager.getInstance().addGoodToShopCart(goodDetailInfoMap.getGoodsId(), realSpec.id(), goodPlusView.getCount(), true);
                }

            }
        }
    }

    /**
     * Builds the selectable rows and the quantity control inside mContentView. Views are appended
     * to mRootView and root_root_view, so it expects the freshly inflated content view from the
     * public setup.
     */
    private void setup() {
        Context context = mRootView.getContext();

        ImageView img_close = (ImageView) mContentView.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> bottomPopupWindowView.disMissPopupView());

        tv_had_select_spec = (TextView) mContentView.findViewById(R.id.tv_had_select_spec);

        //初始化
        mSelectSpecMap.clear();
        // Each detail load inflates a new content view, so rows of an earlier one are dropped.
        tagFlowLayoutArrayList.clear();
        int index = 0;
        for (ISpecs spec : goodSpecs) {
            // 标题
            TextView textView = new TextView(context);
            textView.setText(spec.name());
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
            textView.setTextSize(16);
            LinearLayout.LayoutParams params_textView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params_textView.leftMargin = SizeUtils.dp2px(5);
            params_textView.topMargin = SizeUtils.dp2px(5);
            mRootView.addView(textView, params_textView);

            // 标签
            TagFlowLayout flowLayout = new TagFlowLayout(context);
            tagFlowLayoutArrayList.add(flowLayout);
            flowLayout.setMaxSelectCount(1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = SizeUtils.dp2px(1);
            List<? extends ISubSpecs> subSpecs = spec.descList();
            // Captured row index, used as the selection-map key by this row's select and unselect
            // callbacks.
            final int fIndex = index;
            // The raw cast lets the ISubSpecs list back a SpecValue adapter. getView creates one
            // TextView per value, and refreshTagForFlowLayout later finds it as child 0 of the
            // matching TagView.
            flowLayout.setAdapter(new TagAdapter<SpecValue>((List) subSpecs) {
                @Override
                public View getView(FlowLayout parent, int position, SpecValue s) {
                    TextView tv = new TextView(context);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(14);
                    tv.setText(s.name());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // Replacing the entry keeps at most one value per row. The refresh then
                    // recomputes which values in every row are still reachable.
                    mSelectSpecMap.put(fIndex, subSpecs.get(position));
                    refreshTagWhenSelectChanged();
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    mSelectSpecMap.remove(fIndex);
                    refreshTagWhenSelectChanged();
                }
            });

            mRootView.addView(flowLayout, params);
            index++;
        }

        // 数量

        TextView textView = new TextView(context);
        textView.setText("数量");
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
        textView.setTextSize(16);
        LinearLayout.LayoutParams params_textView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_textView.leftMargin = SizeUtils.dp2px(12);
        root_root_view.addView(textView, params_textView);

        // Created before the final refresh because the all-selected branch reads its count.
        goodPlusView = new GoodPlusView(mContentView.getContext());

        LinearLayout.LayoutParams countDes = new LinearLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(30));
        countDes.leftMargin = SizeUtils.dp2px(13);
        countDes.topMargin = SizeUtils.dp2px(5);
        countDes.bottomMargin = SizeUtils.dp2px(15);

        root_root_view.addView(goodPlusView, countDes);

        goodPlusView.setOnChangeListener(new GoodPlusView.OnChangeListener() {
            @Override
            public void onChange(int count, boolean isAdd) {
               // Quantity changes are reported only once every row has a value, along with the
               // matched SKU.
               if(isSelectReady() && onSpecSelectListener != null){
                   onSpecSelectListener.onSelectFinish(mSelectSpecMap, goodPlusView.getCount(), getSelectRealSpec());
               }
            }
        });

        // Initial pass over the empty selection. When there are zero specification rows the map
        // size 0 equals the row count, so this already takes the all-selected branch.
        refreshTagWhenSelectChanged();
    }

    /**
     * Styles the tags on every call. Below a full selection it hides price and selection text and
     * reports onUnSelect. With a full selection it shows the matched SKU's price and the chosen
     * names, then reports onSelectFinish.
     */
    private void refreshTagWhenSelectChanged() {
        int selectCount = mSelectSpecMap.size();
        int specCount = goodSpecs.size();
        if (selectCount < specCount) {
            refreshTagForFlowLayout();
            tv_good_price.setVisibility(View.GONE);
            tv_had_select_spec.setVisibility(View.GONE);
            if (onSpecSelectListener != null){
                onSpecSelectListener.onUnSelect();
            }
        } else {
            // 全部选完
            refreshTagForFlowLayout();
            tv_had_select_spec.setVisibility(View.VISIBLE);
            tv_good_price.setVisibility(View.VISIBLE);
            tv_good_price.setText(HmUtil.formatPriceString(getSelectRealSpec().price(),true));
            tv_had_select_spec.setText("已选: " + getSelectSpecString());
            if(onSpecSelectListener != null){
                onSpecSelectListener.onSelectFinish(mSelectSpecMap, goodPlusView.getCount(), getSelectRealSpec());
            }
        }
    }

    /**
     * True when every row has a chosen value. This is also true when the product has no rows.
     */
    public boolean isSelectReady() {
        return mSelectSpecMap.size() == goodSpecs.size();
    }

    /**
     * Joins the chosen value names in row order with an em dash and then cuts off the trailing
     * one: with Red and XL the builder holds "Red—XL—", giving "Red—XL". An incomplete or empty
     * selection yields "".
     */
    public String getSelectSpecString() {
        int selectCount = mSelectSpecMap.size();
        String specString = "";
        if (isSelectReady() && selectCount > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectCount; i++) {
                // get(i) is non-null here because a full selection holds every key from 0 to
                // size-1.
                sb.append(mSelectSpecMap.get(i).name() + "—");
            }
            specString = sb.substring(0, sb.length() - 1);
        }
        return specString;
    }

    /**
     * Returns the first SKU whose ids equal the chosen value ids position by position. Choices 1
     * and 4 match "1,4" but not "1,3". It returns null when the selection is incomplete, realSpecs
     * is null, or nothing matches.
     */
    public IRealSpec getSelectRealSpec() {
        if (isSelectReady() && realSpecs != null) {
            int selectCount = mSelectSpecMap.size();
            for (IRealSpec spec : realSpecs) {
                String[] splits = spec.specString().split(SPLIT);
                boolean isEqual = true;
                for (int i = 0; i < selectCount; i++) {
                    if (i < splits.length) {
                        String id = mSelectSpecMap.get(i).id() + "";
                        if (!id.equals(splits[i])) {
                            isEqual = false;
                            break;
                        }
                    } else {
                        isEqual = false;
                        break;
                    }

                }

                if (isEqual) {
                    return spec;
                }
            }
        }
        return null;
    }

    /**
     * For each row i it filters the SKUs by the choices in all other rows, leaving row i open. A
     * value in row i is then selected-styled if chosen, enabled if some filtered SKU has its id at
     * position i, and otherwise grey and disabled. Example: SKUs "1,3", "1,4" and "2,3" with Blue
     * = 2 chosen in row 0. Row 1 keeps only "2,3", so value 3 is enabled and 4 is disabled. Row 0
     * ignores its own choice, so Red = 1 stays enabled.
     */
    private void refreshTagForFlowLayout() {
        int specCount = goodSpecs.size();
        for (int i = 0; i < specCount; i++) {
            List<? extends IRealSpec> filterRealSpecList = filterRealSpecListExcpetionIndex(i);
            TagFlowLayout tagFlowLayout = tagFlowLayoutArrayList.get(i);
            ISpecs specs = goodSpecs.get(i);
            List<? extends ISubSpecs> subSpecsList = specs.descList();
            for (int j = 0; j < subSpecsList.size(); j++) {
                ISubSpecs subSpecs = subSpecsList.get(j);
                // Tags are located by child position, so this relies on the flow layout holding
                // one TagView per value in descList order.
                TagView tagContainer = (TagView) tagFlowLayout.getChildAt(j);
                TextView tag = (TextView) tagContainer.getChildAt(0);
                if (mSelectSpecMap.containsKey(i) && mSelectSpecMap.get(i).equals(subSpecs)) {
                    // 选中
                    tag.setBackgroundResource(R.drawable.round_coffee_stroke_bg);
                    tag.setTextColor(ContextCompat.getColor(mRootView.getContext(), R.color.red_442));
                } else {
                    // 未选中 // 尝试寻找是否有效
                    boolean isExist = false;
                    for (IRealSpec realSpec : filterRealSpecList) {
                        String specString = realSpec.specString();
                        // SKUs with an empty specString cannot offer any value and are skipped.
                        if (TextUtils.isEmpty(specString)) {
                            continue;
                        }
                        String[] split = specString.split(SPLIT);
                        //未选择完全
                        if (split == null || split.length < i) {
                            isExist = false;
                        } else {
                            String s = split[i];
                            if (s.equals(subSpecs.id() + "")) {
                                isExist = true;
                                break;
                            }
                        }
                    }

                    if (isExist) {
                        tag.setBackgroundResource(R.drawable.round_dark_gray_stroke_bg);
                        tag.setTextColor(ContextCompat.getColor(mRootView.getContext(), R.color.gray_444444));
                        // Enabling or disabling the container decides whether this value can be
                        // tapped in the flow layout.
                        tagContainer.setEnabled(true);
                    } else {
                        tag.setBackgroundResource(R.drawable.round_less_gray_stroke_bg);
                        tag.setTextColor(ContextCompat.getColor(mRootView.getContext(), R.color.gray_CCCCCC));
                        tagContainer.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Keeps the SKUs that agree with every chosen row, with unchosen rows acting as BLANK
     * wildcards. An empty selection returns realSpecs itself rather than a new list.
     */
    private List<? extends IRealSpec> filterRealSpecList() {
        List resultList;
        if (mSelectSpecMap.isEmpty()) {
            resultList = realSpecs;
        } else {
            String filterArray[] = new String[goodSpecs.size()];
            for (int i = 0; i < goodSpecs.size(); i++) {
                ISubSpecs subSpecs = mSelectSpecMap.get(i);
                if (subSpecs != null) {
                    filterArray[i] = subSpecs.id() + "";
                } else {
                    filterArray[i] = BLANK;
                }
            }
            resultList = new ArrayList<IRealSpec>();
            for (int i = 0; i < realSpecs.size(); i++) {
                IRealSpec realSpec = realSpecs.get(i);
                String specString = realSpec.specString();
                if (TextUtils.isEmpty(specString)) {
                    continue;
                }
                String[] split = specString.split(SPLIT);
                if (split == null || split.length <= 0) {
                    continue;
                }
                boolean isEqual = true;
                for (int j = 0; j < split.length; j++) {
                    // Comparison runs over the SKU's own id count. A position matches when the
                    // filter is BLANK or equals the SKU id there.
                    if ((BLANK.equals(filterArray[j])) || (filterArray[j].equals(split[j]))) {

                    } else {
                        isEqual = false;
                        break;
                    }
                }
                if (isEqual) {
                    resultList.add(realSpec);
                }
            }
        }
        return resultList;
    }

    /**
     * Same filter as filterRealSpecList, except row exceptionIndex is forced to BLANK. Its result
     * therefore lists every SKU the other choices still allow, whatever is picked in that row.
     */
    private List<? extends IRealSpec> filterRealSpecListExcpetionIndex(int exceptionIndex) {
        List resultList;
        if (mSelectSpecMap.isEmpty()) {
            resultList = realSpecs;
        } else {
            String filterArray[] = new String[goodSpecs.size()];
            for (int i = 0; i < goodSpecs.size(); i++) {
                ISubSpecs subSpecs = mSelectSpecMap.get(i);
                if (subSpecs != null) {
                    filterArray[i] = subSpecs.id() + "";
                } else {
                    filterArray[i] = BLANK;
                }
            }
            // Clearing this row's own choice lets alternative values in the same row stay enabled,
            // so the shopper can switch instead of having to unselect first.
            filterArray[exceptionIndex] = BLANK;
            resultList = new ArrayList<IRealSpec>();
            for (int i = 0; i < realSpecs.size(); i++) {
                IRealSpec realSpec = realSpecs.get(i);
                String specString = realSpec.specString();
                if (TextUtils.isEmpty(specString)) {
                    continue;
                }
                String[] split = specString.split(SPLIT);
                if (split == null || split.length <= 0) {
                    continue;
                }
                boolean isEqual = true;
                for (int j = 0; j < split.length; j++) {
                    // Guard for an SKU with more ids than rows: such an SKU is treated as not
                    // matching instead of reading past the filter array.
                    if (filterArray.length <= j) {
                        isEqual = false;
                        break;
                    }
                    if ((BLANK.equals(filterArray[j])) || (filterArray[j].equals(split[j]))) {

                    } else {
                        isEqual = false;
                        break;
                    }
                }
                if (isEqual) {
                    resultList.add(realSpec);
                }
            }
        }
        return resultList;
    }

    /**
     * Callback for the host screen. onSelectFinish carries the selection map, quantity and matched
     * SKU, possibly null, each time a full selection is refreshed or the quantity changes.
     * onUnSelect fires on each refresh while any row is still unchosen.
     */
    public interface OnSpecSelectListener {
        void onSelectFinish(ArrayMap<Integer, ISubSpecs> selectSpecMap, int count, IRealSpec realSpec);

        void onUnSelect();
    }
}
