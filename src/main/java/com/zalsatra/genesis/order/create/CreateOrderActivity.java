/*
 * Checkout screen for a set of cart entries. jump packs the entries, an optional default address
 * and the shop id into extras; parseIntent reads them back before initView binds the views and
 * builds the address bar, one good cell per entry, and the bottom bar with the total and the
 * submit button. mSelectAddress is the shared state: the address bar displays it, address events
 * reaching onEvent replace it, and submit sends nothing while it is null. A successful submit
 * broadcasts a cart refresh, opens the pay screen with the returned order and closes this screen.
 */
package com.zalsatra.genesis.order.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.address.MyAddressListActivity;
import com.zalsatra.genesis.event.AddressDeleteEvent;
import com.zalsatra.genesis.event.AddressEvent;
import com.zalsatra.genesis.event.UpdataAddressEvent;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.bean.BaseInfoMap;
import com.zalsatra.genesis.library.base.constant.ApiErrorCode;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.NumCalcUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.data.bean.order.Address;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.bean.shopcart.ShopCartGood;
import com.zalsatra.genesis.library.data.order.CreateOrderWrap;
import com.zalsatra.genesis.library.data.order.OrderApiService;
import com.zalsatra.genesis.library.data.shopcart.ShopCart;
import com.zalsatra.genesis.order.helper.GoodCellHelper;
import com.zalsatra.genesis.order.pay.OrderPayActivity;
import com.zalsatra.genesis.shopcart.ShopCartRefreshEvent;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交订单页面
 */
public class CreateOrderActivity extends BaseActivity {

    /**
     * Extra keys shared by jump and parseIntent; changing one side alone makes parseIntent read
     * null or the default.
     */
    private static final String DEFAULT_ADDRESS_FLAG = "default_address_flag";
    private static final String SHOP_CART_GOODS_FLAG = "shop_cart_goods_flag";
    private static final String SHOP_ID_FLAG = "shop_id_flag";

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_address_root)
    View ll_address_root;
    @BindView(R.id.ll_cell_root)
    LinearLayout ll_cell_root;
    @BindView(R.id.rl_address_root)
    View rl_address_root;
    @BindView(R.id.tv_name_phone)
    TextView tv_name_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_create_order)
    TextView tv_create_order;
    @BindView(R.id.et_remark)
    EditText et_remark;

    /**
     * Null means no address is chosen: the address bar then shows the prompt and submit stops at a
     * toast.
     */
    private Address mSelectAddress;//当前选中的地址
    ArrayList<ShopCart> shopCartGoods;
    /**
     * -1 when the extra is missing (see parseIntent).
     */
    int shop_id;
    private boolean bFirstEnter = true;                                           //是否第一次进入

    public static void jump(Context aty, ArrayList<ShopCart> shopCartGoods, Address defaultAddress, int shop_id) {
        Intent intent = new Intent(aty, CreateOrderActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(SHOP_CART_GOODS_FLAG, shopCartGoods);
        if (defaultAddress != null)
            bundle.putSerializable(DEFAULT_ADDRESS_FLAG, defaultAddress);
        // The int is boxed as an Integer, which getIntExtra in parseIntent reads back as an int.
        bundle.putSerializable(SHOP_ID_FLAG, shop_id);

        intent.putExtras(bundle);
        aty.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            shopCartGoods = (ArrayList<ShopCart>) intent.getExtras().getSerializable(SHOP_CART_GOODS_FLAG);

            Serializable defaultAddress = intent.getExtras().getSerializable(DEFAULT_ADDRESS_FLAG);
            // Only an Address value is taken; an absent extra or any other type leaves
            // mSelectAddress null.
            if (defaultAddress != null && defaultAddress instanceof Address) {
                mSelectAddress = (Address) defaultAddress;
            }
            shop_id = intent.getIntExtra(SHOP_ID_FLAG, -1);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must run before the setup calls, since they all read the @BindView fields, which stay
        // null until bound.
        ButterKnife.bind(this);
        mToolbar.setMainTitle("结算页面");
        setupAddress();
        setupGoodCell();
        setupBottomBar();
    }

    /**
     * 设置地址栏相关信息
     */
    private void setupAddress() {

        // Called again from onEvent whenever the selection changes, so both branches set every
        // view they touch, visibility included.
        if (mSelectAddress == null) {
            tv_name_phone.setText("请选择地址");
            tv_address.setVisibility(View.GONE);
        } else {
            tv_name_phone.setText("收货人: " + mSelectAddress.getName() + " " + mSelectAddress.getMobile());
            tv_address.setText("收货地址: " + mSelectAddress.getAddress());
            tv_address.setVisibility(View.VISIBLE);
        }
        RxViewUtil.setClick(rl_address_root, v -> {
            //跳转到地址列表界面
            MyAddressListActivity.jumpToMyAddeess(mContext, 0);
        });
    }

    /**
     * 初始化一个cell
     */
    private void setupGoodCell() {
        // Appends one cell per cart entry in list order without clearing ll_cell_root, so it must
        // run only once per screen.
        for (ShopCart good : shopCartGoods) {
            View newCell = GoodCellHelper.generateGoodCell(mContext, good.getTargetGood());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_cell_root.addView(newCell, layoutParams);
        }
    }

    /**
     * 设置底部bar相关信息
     */
    private void setupBottomBar() {
        // Folds each entry's single price and count into totalPrice through NumCalcUtil.calc,
        // starting from 0; an empty list shows a total of 0.
        float totalPrice = 0;
        for (ShopCart good : shopCartGoods) {
            ShopCartGood shopCartGood = good.getTargetGood();
            totalPrice = NumCalcUtil.calc(NumCalcUtil.calc(shopCartGood.getSingle_price(), shopCartGood.getCount(),3),totalPrice,1);
        }

        tv_total_price.setText(HmUtil.formatPriceString(totalPrice,true));

        tv_create_order.setOnClickListener(v -> {
            //创建订单
            if (mSelectAddress == null) {
                HmUtil.showToast("请选择地址");
                return;
            }
            String remark = et_remark.getText().toString();      //获取备注信息
            // The request carries the user id, the shop id, the comma-joined cart ids, the chosen
            // address id and the remark text, which may be empty.
            Observable<CreateOrderWrap> createOrder = ApiServiceFactory.create(OrderApiService.class).submitOrder(UserManager.getUserIdStr(),shop_id,getCartIds(),mSelectAddress.getId(),remark);
            new ApiHelper.Builder()
                    .context(mContext)
                    .loadingType(LoadingType.DIALOG_LOADING)
                    .loadingTip("订单提交中...")
                    .build()
                    .fetch(createOrder, "", new ApiHelper.OnFetchListener<CreateOrderWrap>() {

                        @Override
                        public void onSuccess(CreateOrderWrap data) {
                            //下单成功
                            HmUtil.showToast("订单创建成功");
                            //发送刷新购物车的消息
                            HmUtil.sendEvent(new ShopCartRefreshEvent());
                            //如果请求返回不成功, 那么order是空, 所以跳转界面时需要注意一下
                            Order order = data.getInfoMap().getOrderInfo();
                            // Either way this screen closes; only a non-null order leads to the
                            // pay screen.
                            if (order != null) {
                                OrderPayActivity.jump(mContext,order);
                                //关闭当前的页面
                                finishSelf();
                            } else {
                                HmUtil.showToast("订单创建异常");
                                finishSelf();
                            }
                        }

                        @Override
                        public void onError(HttpError httpError) {
                            HmUtil.showToast(httpError.getErrorMessage());
                            if (httpError != null) {
                                Object rawObject = httpError.getRawObject();
                                // Only an error whose raw object is a BaseBeanWrap with the
                                // NEED_REFRESH_SHOPCART result code triggers a cart refresh; any
                                // other error just shows the toast.
                                if (rawObject instanceof BaseBeanWrap) {
                                    BaseBeanWrap wrap = (BaseBeanWrap) rawObject;
                                    BaseInfoMap infoMap = wrap.getInfoMap();
                                    if (infoMap != null && infoMap.getResCode() == ApiErrorCode.NEED_REFRESH_SHOPCART) {
                                        //通知刷新购物车
                                        HmUtil.sendEvent(new ShopCartRefreshEvent());
                                    }
                                }
                            }
                        }
                    });

        });

        // Starts the page at the top before any keyboard handling.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        // The listener stays registered and runs on every layout pass of the tree, not only when
        // the keyboard opens, so the height check below decides each time.
        et_remark.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = ScreenUtils.getScreenHeight();
                // A visible frame ending more than a quarter of the screen above its bottom is
                // treated as the keyboard being shown; a navigation bar is far smaller.
                int heightDiff = screenHeight - r.bottom;
                // For a 1920-pixel screen the threshold is 480: a frame bottom of 1100 gives a
                // difference of 820 and counts as the keyboard, while a bottom of 1800 gives 120
                // and does not.
                if (heightDiff > screenHeight / 4 && scrollView != null) {
                    // 如果软键盘出现了, 直接全局滑动到底部, 显示软键盘的提示
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    // fullScroll also moves focus to a focusable view at the new edge, so focus is
                    // handed back to the remark box 10 ms later, posted on the UI thread where
                    // onGlobalLayout runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_remark.setFocusable(true);
                            et_remark.setFocusableInTouchMode(true);
                            et_remark.requestFocus();
                        }
                    }, 10);

                }
            }
        });
    }

    @Override
    public void onEvent(Object object) {
        // Three event types change the address; any other object is only passed to super.
        super.onEvent(object);
        //监听事件
        if (object != null && object instanceof AddressEvent) {
            AddressEvent addressEvent = (AddressEvent) object;
            mSelectAddress = addressEvent.mAddress;
            setupAddress();
        } else if (object != null && object instanceof AddressDeleteEvent) {
            //如果没有选中地址, 那么这个事件不用处理
            AddressDeleteEvent event = (AddressDeleteEvent) object;
            // Only deleting the selected address matters; deleting any other one leaves the
            // selection alone. getNextAddress replaces it, and a null there brings the prompt
            // back.
            if (mSelectAddress!=null && mSelectAddress.getId() == event.getAddress_id()) {
                //被删除的是正在选择的地址
                mSelectAddress = event.getNextAddress();
                setupAddress();
            }
        } else if (object != null && object instanceof UpdataAddressEvent) {
            //如果更新的是选中地址, 那么应该重新获取地址, 替换显示
            UpdataAddressEvent event = (UpdataAddressEvent) object;
            // An update replaces the selection only when its id matches, so edits to the chosen
            // address show without picking it again.
            if (mSelectAddress != null && mSelectAddress.getId() == event.mAddress.getId()) {
                mSelectAddress = event.mAddress;
                setupAddress();
            }
        }
    }

    /**
     * Appends each entry's cart id followed by a comma, then drops the final comma: ids 12 and 7
     * give "12,7," and then "12,7".
     */
    private String getCartIds() {
        StringBuilder sb = new StringBuilder();
        for (ShopCart shopCart : shopCartGoods) {
            ShopCartGood good = shopCart.getTargetGood();
            sb.append(good.getCartId());
            sb.append(",");
        }
        //去掉末尾的逗号
        return sb.substring(0, sb.length()-1);
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_create_order;
    }
}
