/*
 * Builds a bottom-sheet dialog where the user picks one value per spec group of a good, then adds
 * the matching SKU to the shop cart. The constructor inflates the layout and calls setup().
 * setup() drops SKUs whose spec string does not split into one part per group, then builds a
 * label, a single-select TagFlowLayout for each group, and a quantity picker. Selections live in
 * mSelectSpecMap, keyed by group index. Each select or unselect calls
 * refreshTagWhenSelectChanged(), which greys out values no remaining SKU supports and, once every
 * group is chosen, shows the price and the chosen names.
 */
package com.zalsatra.genesis.good;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.zalsatra.genesis.R;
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
import com.zalsatra.genesis.library.data.bean.shop.HomeGood;
import com.zalsatra.genesis.library.data.good.GoodSkuPrice;
import com.zalsatra.genesis.library.data.good.SpecValue;
import com.zalsatra.genesis.shopcart.ShopCartManager;
import com.zalsatra.genesis.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodSpecHelperPro {
    /**
     * Filter-array placeholder for a group with no constraint; a slot holding it matches any value
     * id in that position.
     */
    private static final String BLANK = "blank";
    public BottomSheetDialog bottomSheetDialog;
    public List<? extends ISpecs> goodSpecs;
    public List<? extends IRealSpec> realSpecs;
    public int goodsId;
    public LinearLayout mRootView;
    public View mContentView;
    public LinearLayout root_root_view;
    public GoodPlusView goodPlusView;
    /**
     * Key is the group's position in goodSpecs and value is the chosen sub-spec; the map size
     * equals goodSpecs.size() only when every group has a choice.
     */
    ArrayMap<Integer, ISubSpecs> mSelectSpecMap = new ArrayMap<>();
    private TextView tv_had_select_spec;
    private View tv_add_to_shop_cart;
    private TextView tv_good_price;
    private Context mContext;
    /**
     * Spec strings list value ids in group order, e.g. "12,30" means id 12 in group 0 and id 30 in
     * group 1.
     */
    private static final String SPLIT = ",";
    /**
     * Holds one layout per group in goodSpecs order, so index i here, in goodSpecs and in
     * mSelectSpecMap all refer to the same group.
     */
    ArrayList<TagFlowLayout> tagFlowLayoutArrayList = new ArrayList<>();

    private GoodSpecHelperPro() {
    }

    /**
     * setup() runs on the freshly inflated view before it becomes the dialog content, so all tags
     * exist before the dialog can be shown.
     */
    public GoodSpecHelperPro(Context context, HomeGood bean) {
        mContext = context;
        bottomSheetDialog = new BottomSheetDialog(mContext);
        goodSpecs = bean.getGoodsSpecAndValueList();
        realSpecs = bean.getGoodsSkuPrice();
        goodsId = bean.getGoodsId();
        mContentView = View.inflate(mContext, R.layout.good_specs_select_dialog_2, null);
        setup();
        bottomSheetDialog.setContentView(mContentView);
        // The design_bottom_sheet container is looked up after setContentView; making it
        // transparent leaves only the inflated layout's own background visible.
        FrameLayout bottomSheet = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Repaints tags each time the dialog opens, so reopening reflects the current selection;
     * mRootView is set by setup() during construction.
     */
    public void show() {
        bottomSheetDialog.show();
        if (null != mRootView) {
            refreshTagWhenSelectChanged();
        }
    }

    public void setup() {
        mRootView = mContentView.findViewById(R.id.root_view);
        ImageView img_close = mContentView.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> bottomSheetDialog.dismiss());
        tv_had_select_spec = mContentView.findViewById(R.id.tv_had_select_spec);
        tv_add_to_shop_cart = mContentView.findViewById(R.id.tv_add_to_shop_cart);
        root_root_view = mContentView.findViewById(R.id.root_root_view);
        tv_good_price = mContentView.findViewById(R.id.tv_good_price);
        // The add action goes through Navigator.navigateNeedLogin with LoginActivity.class; inside
        // it, the dialog closes only after a complete selection is added, otherwise a toast asks
        // the user to choose specs.
        RxViewUtil.setClick(tv_add_to_shop_cart, v -> {
            Navigator.navigateNeedLogin(mContext, () -> {
                if (!isSelectReady()) {
                    HmUtil.showToast("请选择规格属性");
                } else {
                    addSelectGoodToShopCart();
                    bottomSheetDialog.dismiss();
                }
            }, LoginActivity.class);
        });
        // Starts with no selection, so the first refresh treats every group as unconstrained.
        mSelectSpecMap.clear();

        int index = 0;
        // keep only SKUs whose spec string has one value per spec group
        List<GoodSkuPrice> newSkuPriceList = new ArrayList<>();
        // For 2 groups, "12,30" is kept and "12" is dropped; a null spec string or an SKU that is
        // not a GoodSkuPrice throws inside the try and is skipped silently.
        for (IRealSpec spec : realSpecs) {
            int len = goodSpecs.size();
            String s = spec.specString();
            try {
                String[] split = s.split(SPLIT);
                if (split.length == len) {
                    newSkuPriceList.add((GoodSkuPrice) spec);
                }
            } catch (Exception e) {

            }
        }
        // From here on every SKU has exactly goodSpecs.size() parts, which later code relies on
        // when it reads splits[i] by group index.
        realSpecs = newSkuPriceList;

        for (ISpecs spec : goodSpecs) {
            TextView textView = new TextView(mContext);
            textView.setText(spec.name());
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_333333));
            textView.setTextSize(16);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.leftMargin = SizeUtils.dp2px(5);
            params.topMargin = SizeUtils.dp2px(10);
            mRootView.addView(textView, params);


            TagFlowLayout flowLayout = new TagFlowLayout(mContext);
            tagFlowLayoutArrayList.add(flowLayout);
            // Limits each group to a single chosen value.
            flowLayout.setMaxSelectCount(1);
            LinearLayout.LayoutParams flowParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            flowParams.topMargin = SizeUtils.dp2px(5);

            final List<? extends ISubSpecs> subSpecs = spec.descList();
            // Copies the loop counter so the adapter callbacks record the selection under this
            // group's index.
            final int fIndex = index;
            // The raw List cast lets ISubSpecs items feed a SpecValue adapter; getView receives
            // them as SpecValue, so descList entries are expected to be SpecValue instances.
            flowLayout.setAdapter(new TagAdapter<SpecValue>((List) subSpecs) {
                @Override
                public View getView(FlowLayout parent, int position, SpecValue specsDescBean) {
                    TextView tv = new TextView(mContext);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(14);
                    tv.setText(specsDescBean.name());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // Repaints all groups, not only this one, because a choice here changes which
                    // values stay available in the other groups.
                    mSelectSpecMap.put(fIndex, subSpecs.get(position));
                    refreshTagWhenSelectChanged();
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    // Removing the key makes this group unconstrained again, so previously greyed
                    // values elsewhere can become enabled.
                    mSelectSpecMap.remove(fIndex);
                    refreshTagWhenSelectChanged();
                }
            });

            mRootView.addView(flowLayout, flowParams);
            index++;
        }

        // The quantity label and GoodPlusView go into root_root_view rather than mRootView; the
        // picker's count is read when the SKU is added to the cart.
        TextView textView = new TextView(mContext);
        textView.setText("数量");
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_333333));
        textView.setTextSize(16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.leftMargin = SizeUtils.dp2px(12);
        root_root_view.addView(textView, params);
        goodPlusView = new GoodPlusView(mContentView.getContext());
        LinearLayout.LayoutParams plusViewParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(30));
        plusViewParams.leftMargin = SizeUtils.dp2px(12);
        plusViewParams.topMargin = SizeUtils.dp2px(10);
        plusViewParams.bottomMargin = SizeUtils.dp2px(20);
        root_root_view.addView(goodPlusView, plusViewParams);

        refreshTagWhenSelectChanged();
    }

    /**
     * Adds nothing when the selection is incomplete or no SKU matches; otherwise it sends goodsId,
     * the SKU id and the picker count to ShopCartManager.
     */
    private void addSelectGoodToShopCart() {
        if (isSelectReady()) {
            final IRealSpec realSpec = getSelectRealSpec();
            if (realSpec != null) {
                ShopCartManager.getInstance().addGoodToShopCart(goodsId, realSpec.id(), goodPlusView.getCount(), true);
            }
        }
    }

    /**
     * Both branches repaint the tags; the price and the "selected" summary are shown only when
     * every group has a choice, and they come from the matching SKU.
     */
    private void refreshTagWhenSelectChanged() {
        int selectCount = mSelectSpecMap.size();
        int specCount = goodSpecs.size();
        if (selectCount < specCount) {
            refreshTagForFlowLayout();
            tv_good_price.setVisibility(View.GONE);
            tv_had_select_spec.setVisibility(View.GONE);
        } else {
            refreshTagForFlowLayout();
            tv_had_select_spec.setVisibility(View.VISIBLE);
            tv_good_price.setVisibility(View.VISIBLE);
            tv_good_price.setText(HmUtil.formatPriceString(getSelectRealSpec().price(), true));
            tv_had_select_spec.setText("已选: " + getSelectSpecString());
        }

    }


    /**
     * For each group, the chosen tag gets the highlight style. Any other tag is enabled only if
     * some SKU matching the selections in the other groups has that value at this group's
     * position. Example: SKUs "1,10" and "2,11" with value 1 chosen in group 0. Group 1 filters to
     * "1,10", so 10 is enabled and 11 is disabled. Group 0 ignores its own choice, leaving both
     * SKUs, so value 2 stays enabled.
     */
    private void refreshTagForFlowLayout() {


        int specCount = goodSpecs.size();

        for (int i = 0; i < specCount; i++) {
            // SKUs still possible given the selections in every other group
            List<? extends IRealSpec> reals = filterRealSpecListExcpetionIndex(i);
            TagFlowLayout tagFlowLayout = tagFlowLayoutArrayList.get(i);
            ISpecs specs = goodSpecs.get(i);
            List<? extends ISubSpecs> subSpecsList = specs.descList();
            for (int j = 0; j < subSpecsList.size(); j++) {
                ISubSpecs subSpecs = subSpecsList.get(j);
                // Flow layout children are TagView wrappers in adapter order, with the TextView
                // from getView as first child, so child j corresponds to descList entry j.
                TagView tagContainer = (TagView) tagFlowLayout.getChildAt(j);
                TextView tag = (TextView) tagContainer.getChildAt(0);
                // A chosen tag is restyled but its enabled state is left untouched, so it can
                // still be tapped to unselect it.
                if (mSelectSpecMap.containsKey(i) && mSelectSpecMap.get(i).equals(subSpecs)) {
                    tag.setBackgroundResource(R.drawable.round_coffee_stroke_bg);
                    tag.setTextColor(ContextCompat.getColor(mRootView.getContext(), R.color.red_442));
                } else {
                    boolean isExist = false;
                    for (int k = 0; k < reals.size(); k++) {
                        IRealSpec real = reals.get(k);
                        String s = real.specString();
                        if (!TextUtils.isEmpty(s)) {
                            String[] splits = s.split(SPLIT);
                            // Compares ids as strings against the SKU part at this group's
                            // position; the length filter in setup() keeps index i in range.
                            if (null != splits && splits.length > 0 && splits[i].equals("" + subSpecs.id())) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (isExist) {
                        tag.setBackgroundResource(R.drawable.round_dark_gray_stroke_bg);
                        tag.setTextColor(ContextCompat.getColor(mRootView.getContext(), R.color.gray_5B5B5B));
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
     * Returns SKUs consistent with every current selection. With an empty map it returns realSpecs
     * itself rather than a new list.
     */
    private List<? extends IRealSpec> filterRealSpecList() {
        List<IRealSpec> resultList = null;
        if (mSelectSpecMap.isEmpty()) {
            resultList = (List<IRealSpec>) realSpecs;
        } else {
            // Builds one slot per group: the selected id as a string, or BLANK when that group is
            // unchosen.
            String[] filterArray = new String[goodSpecs.size()];
            for (int i = 0; i < goodSpecs.size(); i++) {
                ISubSpecs subSpecs = mSelectSpecMap.get(i);
                if (null != subSpecs) {
                    filterArray[i] = "" + subSpecs.id();
                } else {
                    filterArray[i] = BLANK;
                }
            }


            resultList = new ArrayList<>();
            for (int i = 0; i < realSpecs.size(); i++) {
                IRealSpec real = realSpecs.get(i);
                String s = real.specString();
                if (!TextUtils.isEmpty(s)) {
                    String[] splits = s.split(SPLIT);
                    if (null != splits && splits.length > 0) {
                        boolean isEqual = true;
                        for (int j = 0; j < splits.length; j++) {
                            // BLANK slots accept any value, so for selections {0: id 5} the filter
                            // ["5", BLANK] keeps "5,10" and "5,11" but rejects "6,10".
                            if (!BLANK.equals(filterArray[j])) {
                                if (!filterArray[j].equals(splits[j])) {
                                    isEqual = false;
                                    break;
                                }
                            }
                        }
                        if (isEqual) {
                            resultList.add(real);
                        }
                    }
                }
            }
        }
        return resultList;
    }


    /**
     * Same filtering as filterRealSpecList, but the group at index is forced to BLANK. This keeps
     * a group's own choice from disabling its alternative values when availability is computed for
     * that group.
     */
    private List<? extends IRealSpec> filterRealSpecListExcpetionIndex(int index) {
        List<IRealSpec> resultList = null;
        if (mSelectSpecMap.isEmpty()) {
            resultList = (List<IRealSpec>) realSpecs;
        } else {
            String[] filterArray = new String[goodSpecs.size()];
            for (int i = 0; i < goodSpecs.size(); i++) {
                ISubSpecs subSpecs = mSelectSpecMap.get(i);
                if (null != subSpecs) {
                    filterArray[i] = "" + subSpecs.id();
                } else {
                    filterArray[i] = BLANK;
                }
            }

            filterArray[index] = BLANK;

            resultList = new ArrayList<>();
            for (int i = 0; i < realSpecs.size(); i++) {
                IRealSpec real = realSpecs.get(i);
                String s = real.specString();
                if (!TextUtils.isEmpty(s)) {
                    String[] splits = s.split(SPLIT);
                    if (null != splits && splits.length > 0) {
                        boolean isEqual = true;
                        for (int j = 0; j < splits.length; j++) {
                            // A spec string with more parts than there are groups counts as a
                            // non-match instead of reading past filterArray.
                            if (filterArray.length <= j) {
                                isEqual = false;
                                break;
                            }

                            if (!BLANK.equals(filterArray[j])) {
                                if (!filterArray[j].equals(splits[j])) {
                                    isEqual = false;
                                    break;
                                }
                            }
                        }
                        if (isEqual) {
                            resultList.add(real);
                        }
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Ready means every group has an entry; with zero groups an empty map also counts as ready.
     */
    public boolean isSelectReady() {
        return mSelectSpecMap.size() == goodSpecs.size();
    }

    /**
     * Joins the chosen names in group order with "-", e.g. "Red-XL". When ready, keys 0..count-1
     * are exactly the group indices. Returns an empty string when the selection is incomplete or
     * there are no groups.
     */
    public String getSelectSpecString() {
        String result = "";
        int selectCount = mSelectSpecMap.size();
        if (isSelectReady() && selectCount > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectCount; i++) {
                stringBuilder.append(mSelectSpecMap.get(i).name() + "-");
            }
            // Drops the trailing "-" appended after the last name.
            result = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return result;
    }

    /**
     * Scans the SKUs linearly and returns the first one whose parts equal the chosen ids position
     * by position; it returns null if the selection is incomplete or no SKU matches.
     */
    public IRealSpec getSelectRealSpec() {
        if (isSelectReady() && realSpecs != null) {
            int selectCount = mSelectSpecMap.size();
            for (IRealSpec specs : realSpecs) {
                String[] splits = specs.specString().split(SPLIT);
                boolean isEqual = true;
                for (int i = 0; i < selectCount; i++) {
                    if (!("" + mSelectSpecMap.get(i).id()).equals(splits[i])) {
                        isEqual = false;
                        break;
                    }
                }
                if (isEqual) {
                    return specs;
                }
            }

        }
        return null;
    }
}
