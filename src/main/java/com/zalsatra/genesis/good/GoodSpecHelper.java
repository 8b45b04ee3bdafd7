/*
 * Builds a bottom dialog where a shopper picks one value per spec group of a good, sees which
 * values can still be reached, and adds the matching SKU to the shop cart. build wires a view
 * listener; once the dialog layout is bound, it copies the good's spec groups, SKUs and id into
 * the helper and calls setup. setup creates one tag row per group plus a quantity stepper. Every
 * tag selection change writes mSelectSpecMap, keyed by group position, and calls
 * refreshTagWhenSelectChanged, which restyles the tags and shows the price and chosen names once
 * every group has a value. SKUs are matched by splitting their comma-separated spec strings and
 * comparing part i with the id chosen in group i.
 */
package com.zalsatra.genesis.good;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

import me.shaohui.bottomdialog.BottomDialog;

public class GoodSpecHelper {
  private static final String SPLIT=",";
  public LinearLayout mRootView, root_root_view;
  public View            mContentView;
  private TextView tv_had_select_spec, tv_good_price;
  private View    tv_add_to_shop_cart;
  public BottomDialog bottomDialog;

  /**
   * Chosen value per spec group, keyed by the group's position in goodSpecs. Each flow layout
   * allows one selection, so a group holds at most one entry, and the selection is complete when
   * the map's size equals the group count.
   */
  ArrayMap<Integer, ISubSpecs> mSelectSpecMap =new ArrayMap<>();
  public BottomSheetDialog bottomSheetDialog;


  public void setBottomDialog(BottomDialog bottomDialog) {
    this.bottomDialog = bottomDialog;
  }

  public void setBottomSheetDialog(BottomSheetDialog bottomSheetDialog) {
    this.bottomSheetDialog = bottomSheetDialog;
  }

  public BottomDialog getBottomDialog() {
    return bottomDialog;
  }

  public List<? extends ISpecs>   goodSpecs;
  /**
   * SKUs of the good; setup replaces this with only those whose spec string has one part per
   * group.
   */
  public List<? extends IRealSpec> realSpecs;
  /**
   * One flow layout per spec group, in goodSpecs order, so index i here, in goodSpecs and in
   * mSelectSpecMap all refer to the same group.
   */
  ArrayList<TagFlowLayout> tagFlowLayoutArrayList  = new ArrayList<>();
  public  GoodPlusView     goodPlusView;
  public  int              goodsId;

  private GoodSpecHelper() {}

  /**
   * Creates the helper and its dialog; views and data are filled in only when the dialog calls
   * bindView, so fields such as mRootView stay null until then.
   */
  public static GoodSpecHelper build(FragmentManager fragmentManager, HomeGood good) {
    GoodSpecHelper helper = new GoodSpecHelper();
    helper.setBottomDialog(BottomDialog.create(fragmentManager).setLayoutRes(R.layout.good_specs_select_dialog_2));
    helper.getBottomDialog().setViewListener(new BottomDialog.ViewListener() {
      @Override
      public void bindView(View v) {
        helper.mContentView=v;
        helper.mRootView=(LinearLayout) v.findViewById(R.id.root_view);
        helper.goodSpecs=good.getGoodsSpecAndValueList();
        helper.realSpecs=good.getGoodsSkuPrice();
        helper.goodsId=good.getGoodsId();
        helper.setup();

      }
    });
    return helper;
  }


  /**
   * On a first show the view may not be bound yet, so the refresh runs only when an earlier bind
   * has set mRootView; setup already refreshes after binding.
   */
  public void show() {
    bottomDialog.show();
    if (mRootView != null) {
      refreshTagWhenSelectChanged();
    }
  }


  public void setup() {
    Context context = mRootView.getContext();
    ImageView img_close = (ImageView) mContentView.findViewById(R.id.img_close);
    img_close.setOnClickListener(v -> bottomDialog.dismiss());
    tv_had_select_spec = (TextView) mContentView.findViewById(R.id.tv_had_select_spec);
    tv_add_to_shop_cart = mContentView.findViewById(R.id.tv_add_to_shop_cart);
    root_root_view=(LinearLayout) mContentView.findViewById(R.id.root_root_view);
    tv_good_price = (TextView) mContentView.findViewById(R.id.tv_good_price);
    // The add-to-cart click first passes the login gate. Only then does it check that every group
    // has a value, showing a toast if not; otherwise it adds the SKU and closes the dialog.
    RxViewUtil.setClick(tv_add_to_shop_cart,v->{
      //需要登录;
      Navigator.navigateNeedLogin(context, ()->{
        if (!isSelectReady()) {
          HmUtil.showToast("请选择规格属性");
        } else {
          //添加到购物车;
          addSelectGoodToShopCart();
          bottomDialog.dismiss();
        }

      },LoginActivity.class);
    });
    // Starts each newly bound view with nothing chosen, so the price and selection text stay
    // hidden until every group is picked again.
    mSelectSpecMap.clear();
    // setup runs again for each freshly inflated view, so rows of an earlier one are dropped.
    tagFlowLayoutArrayList.clear();
    int index = 0;
    List<GoodSkuPrice> newSkuPriceList = new ArrayList<>();
    //只保留规格数量与商品规格数一致的 SKU;
    for(IRealSpec iRealSpec : realSpecs){
      int len = goodSpecs.size();
      String specStr = iRealSpec.specString();
      try{
        String [] strs = specStr.split(SPLIT);
        if(strs.length == len || len == 0 && specStr.isEmpty()){
          newSkuPriceList.add((GoodSkuPrice) iRealSpec);
        }
      }catch (Exception e){
        continue;
      }
    }
    realSpecs = newSkuPriceList;
    //end;
    for (ISpecs spec : goodSpecs) {
      TextView specNameTextView = new TextView(context);
      specNameTextView.setText(spec.name());
      specNameTextView.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
      specNameTextView.setTextSize(16);
      LinearLayout.LayoutParams layoutNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutNameParams.leftMargin = SizeUtils.dp2px(5);
      layoutNameParams.topMargin = SizeUtils.dp2px(10);
      mRootView.addView(specNameTextView, layoutNameParams);
      final TagFlowLayout flowLayout = new TagFlowLayout(context);
      tagFlowLayoutArrayList.add(flowLayout);
      flowLayout.setMaxSelectCount(1);
      LinearLayout.LayoutParams flowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      flowParam.topMargin = SizeUtils.dp2px(5);
      final List<? extends ISubSpecs> subSpecs = spec.descList();
      // Copies the group position so each adapter's callbacks update that group's entry in
      // mSelectSpecMap.
      final int fIndex = index;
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
          // Replaces any earlier value for this group, then restyles every row, since availability
          // in the other groups depends on this choice.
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

      mRootView.addView(flowLayout, flowParam);
      index += 1;
    }

    TextView specNameTextView = new TextView(context);
    specNameTextView.setText("数量");
    specNameTextView.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
    specNameTextView.setTextSize(16);
    LinearLayout.LayoutParams layoutNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutNameParams.leftMargin = SizeUtils.dp2px(12);
    root_root_view.addView(specNameTextView, layoutNameParams);
    // Quantity stepper whose count is sent with the SKU when adding to the cart.
    goodPlusView=new GoodPlusView(mContentView.getContext());
    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(30));
    lp.leftMargin=SizeUtils.dp2px(12);
    lp.topMargin=SizeUtils.dp2px(10);
    lp.bottomMargin=SizeUtils.dp2px(20);
    root_root_view.addView(goodPlusView, lp);


    // Initial styling with an empty selection: every value that appears at its position in some
    // SKU is enabled.
    refreshTagWhenSelectChanged();
  }

  //添加到购物车;
  private void addSelectGoodToShopCart() {
    if (isSelectReady()) {
      IRealSpec selectRealSpec=getSelectRealSpec();
      if(selectRealSpec!=null){
        ShopCartManager.getInstance().addGoodToShopCart(goodsId, selectRealSpec.id(), goodPlusView.getCount(), true);
      }

    }
  }

  //refresh
  private void refreshTagWhenSelectChanged() {
    int selectCount = mSelectSpecMap.size();
    int specCount = goodSpecs.size();
    // 如果没有选择完成;
    if (selectCount < specCount) {
      refreshTagForFlowLayout();
      tv_good_price.setVisibility(View.GONE);
      tv_had_select_spec.setVisibility(View.GONE);
    } else {
      refreshTagForFlowLayout();
      tv_had_select_spec.setVisibility(View.VISIBLE);
      tv_good_price.setVisibility(View.VISIBLE);
      tv_good_price.setText(HmUtil.formatPriceString(getSelectRealSpec().price(), true));
      tv_had_select_spec.setText("已选: "+getSelectSpecString());
    }
  }

  //刷新tag
  private void refreshTagForFlowLayout() {
    int specCount = goodSpecs.size();
    for (int i=0;i<specCount;i++) {
      List<? extends IRealSpec> reals = filterRealSpecListExcpetionIndex(i);
      TagFlowLayout tagFlowLayout = tagFlowLayoutArrayList.get(i);
      ISpecs specs = goodSpecs.get(i);
      List<? extends ISubSpecs> subSpecsList = specs.descList();
      for (int j = 0; j < subSpecsList.size(); j++) {
        ISubSpecs subSpecs = subSpecsList.get(j);
        // Each child is cast to a TagView whose first child is the TextView built in getView, in
        // the same order as descList.
        TagView tagContainer = (TagView) tagFlowLayout.getChildAt(j);
        TextView tag = (TextView) tagContainer.getChildAt(0);
        if (mSelectSpecMap.containsKey(i) && mSelectSpecMap.get(i).equals(subSpecs)) {
          //选中;
          tag.setBackgroundResource(R.drawable.round_coffee_stroke_bg);
          tag.setTextColor(ContextCompat.getColor(mRootView.getContext(), R.color.red_442));
        } else {
          //没有选中, 再判断是否有这样的商品;
          boolean isExist = false;
          for (int k = 0; k < reals.size(); k++) {
            IRealSpec real = reals.get(k);
            String specString = real.specString();
            // SKUs with no spec string cannot offer any value, so they are skipped.
            if (TextUtils.isEmpty(specString)) {
              continue;
            }
            String[] split = specString.split(SPLIT);
            if (split != null && split.length > 0) {
              // Part i of the SKU holds the id for group i; ids are compared as decimal strings.
              if (split[i].equals(subSpecs.id() + "")) {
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
            // Marks values that no SKU matching the other groups' choices contains, and disables
            // their containers.
            tag.setBackgroundResource(R.drawable.round_less_gray_stroke_bg);
            tag.setTextColor(ContextCompat.getColor(mRootView.getContext(), R.color.gray_CCCCCC));
            tagContainer.setEnabled(false);
          }
        }
      }
    }
  }

  /**
   * Wildcard marker in filter arrays for groups with no choice; a slot holding it matches any SKU
   * part.
   */
  private static final String BLANK="blank";

  /**
   * Returns the SKUs whose parts equal the chosen id in every chosen group, with unchosen groups
   * as wildcards. With nothing chosen it returns realSpecs itself rather than a new list.
   */
  private List<? extends IRealSpec> filterRealSpecList() {
    List<IRealSpec> result;

    if (mSelectSpecMap.isEmpty()) {
      return realSpecs;
    }

    String[] filterArray = new String[goodSpecs.size()];
    for (int i = 0; i < goodSpecs.size(); i++) {
      ISubSpecs subSpecs = mSelectSpecMap.get(i);
      if (subSpecs != null) {
        filterArray[i] = subSpecs.id() + "";
      } else {
        filterArray[i] = BLANK;
      }
    }
    result = new ArrayList<>();
    for (int i = 0; i < realSpecs.size(); i++) {
      IRealSpec realSpec = realSpecs.get(i);
      String specString = realSpec.specString();

      if (TextUtils.isEmpty(specString)) {
        continue;
      }

      String[] split = specString.split(SPLIT);
      if (split != null && split.length > 0) {
        boolean isEqual = true;
        // Indexes filterArray by SKU part, so it relies on setup having kept only SKUs with one
        // part per group.
        for (int j = 0; j < split.length; j++) {
          if (!BLANK.equals(filterArray[j])) {
            if (!filterArray[j].equals(split[j])) {
              isEqual = false;
              break;
            }
          }
        }
        if (isEqual) {
          result.add(realSpec);
        }
      }
    }
    return result;
  }

  /**
   * Uses the same matching as filterRealSpecList, but also treats group index as a wildcard. The
   * result is the set of SKUs still reachable if only that group's choice changed.
   */
  private List<? extends IRealSpec> filterRealSpecListExcpetionIndex(int index) {
    List<IRealSpec> result;
    if (mSelectSpecMap.isEmpty()) {
      return realSpecs;
    }

    String[] filterArray = new String[goodSpecs.size()];
    for (int i = 0; i < goodSpecs.size(); i++) {
      ISubSpecs subSpecs = mSelectSpecMap.get(i);
      if (subSpecs != null) {
        filterArray[i] = subSpecs.id() + "";
      } else {
        filterArray[i] = BLANK;
      }
    }
    filterArray[index] = BLANK;
    result = new ArrayList<>();
    for (int i = 0; i < realSpecs.size(); i++) {
      IRealSpec realSpec = realSpecs.get(i);
      String specString = realSpec.specString();
      if (TextUtils.isEmpty(specString)) {
        continue;
      }
      String[] split = specString.split(SPLIT);
      if (split != null && split.length > 0) {
        boolean isEqual = true;
        for (int j = 0; j < split.length; j++) {
          // A SKU with more parts than there are groups is rejected instead of reading past
          // filterArray.
          if (filterArray.length > j) {
            if (!BLANK.equals(filterArray[j])) {
              if (!filterArray[j].equals(split[j])) {
                isEqual = false;
                break;
              }
            }
          } else {
            isEqual = false;
            break;
          }
        }
        if (isEqual) {
          result.add(realSpec);
        }
      }
    }
    return result;
  }

  /**
   * True when every group has a value. With no groups it is true at once, so a good without specs
   * can be added directly.
   */
  public boolean isSelectReady() {
    int selectCount = mSelectSpecMap.size();
    int specCount = goodSpecs.size();
    return selectCount == specCount;
  }

  public String getSelectSpecString() {
    StringBuilder sb;
    int selectCount = mSelectSpecMap.size();
    if (isSelectReady() && selectCount > 0) {
      sb = new StringBuilder();
      // Reading keys 0 to selectCount-1 works because a ready selection has exactly one entry per
      // group position.
      for (int i = 0; i < selectCount; i++) {
        sb.append(mSelectSpecMap.get(i).name() + "-");
      }
      // Drops the trailing dash, e.g. "Red-M-" becomes "Red-M".
      return sb.substring(0, sb.length() - 1);
    }
    return "";
  }

  /**
   * Returns the first SKU whose leading parts equal the chosen ids in group order, or null when
   * the selection is incomplete or no SKU matches. With no groups the inner loop never runs, so
   * the first SKU is returned.
   */
  public IRealSpec getSelectRealSpec() {
    if(isSelectReady()&&realSpecs!=null) {
      int selectCount = mSelectSpecMap.size();
      for (IRealSpec spec:realSpecs) {
        String []arr=spec.specString().split(SPLIT);
        boolean isEqual = true;
        for (int i = 0; i < selectCount; i++) {
          if (!(mSelectSpecMap.get(i).id()+"").equals(arr[i])) {
            isEqual = false;
            break;
          }
        }
        if(isEqual) {
          return spec;
        }
      }
    }
    return null;
  }
}
