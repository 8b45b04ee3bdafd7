/*
 * Shows the current user's addresses in a RecyclerView and handles add, edit and delete from that
 * list. The list is fetched at start, and fetched again whenever an UpdataAddressEvent arrives, so
 * changes made in SaveAddressActivity show up once that event is posted. A delete does not
 * refetch: it drops the row locally and announces the next address through an AddressDeleteEvent.
 * In choose mode, tapping a row also sends its address back as an AddressEvent and closes the
 * screen.
 */
package com.zalsatra.genesis.address;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.event.AddressDeleteEvent;
import com.zalsatra.genesis.event.AddressEvent;
import com.zalsatra.genesis.event.UpdataAddressEvent;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.widget.view.SimpleBaseAdapter;
import com.zalsatra.genesis.library.data.bean.address.AddressInfoWrap;
import com.zalsatra.genesis.library.data.bean.order.Address;
import com.zalsatra.genesis.library.data.user.UserApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址列表. Mode 0 (下单选择地址): a tap on an address sends it as an AddressEvent and closes.
 * Mode 1 (个人中心): the list only. Both modes add, edit and delete.
 */
public class MyAddressListActivity extends BaseActivity {

    private static final String MODE_FLAG = "mode_flag";
    public static final int MODE_CHOOSE = 0;

    private int mMode;
    private AddressAdapter mAdapter;

    /**
     * Starts this screen in the given mode: 0 is choose mode, and any other value gives the plain
     * list.
     */
    public static void jumpToMyAddeess(Context context, int mode) {
        Intent intent = new Intent(context, MyAddressListActivity.class);
        intent.putExtra(MODE_FLAG, mode);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra gives mode 1, the plain list. mMode is set only here, so every row bound
        // in one activity gets the same click behaviour.
        mMode = intent.getIntExtra(MODE_FLAG, 1);
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_my_address_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle(mMode == MODE_CHOOSE ? "选择收货地址" : "我的地址");
        RecyclerView recyclerView = findById(R.id.address_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressAdapter();
        recyclerView.setAdapter(mAdapter);
        // Passing null to SaveAddressActivity starts a new address instead of editing an existing
        // one.
        RxViewUtil.setClick(findViewById(R.id.add_address_tv),
                v -> SaveAddressActivity.jumpToSaveAddeess(mContext, null));
    }

    @Override
    protected void initFetch() {
        loadAddressList();
    }

    private void loadAddressList() {
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class)
                        .getAddressList(UserManager.getAppUserId(mContext)), "", new ApiHelper.OnFetchListener<AddressInfoWrap>() {
                    @Override
                    public void onSuccess(AddressInfoWrap data) {
                        // The server's list replaces the whole list on screen.
                        mAdapter.setDataList(data.getResultList());
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        // An error that has no message is dropped without a toast.
                        if (httpError != null && httpError.getErrorMessage() != null) {
                            HmUtil.showToast(httpError.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * After the delete, the address now at the deleted one's place (or the last one) goes with
     * the AddressDeleteEvent as the next address; null when none is left.
     */
    private void deleteAddress(final Address address) {
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("删除中...")
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class)
                        .deleteAddress(UserManager.getAppUserId(mContext), address.getId()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                    @Override
                    public void onSuccess(BaseBeanWrap data) {
                        // Works on a copy, so the adapter's rows change only through the
                        // setDataList call below.
                        List<Address> rest = new ArrayList<>(mAdapter.getDataList());
                        int position = rest.indexOf(address);
                        rest.remove(address);
                        // Takes the row that moved into the deleted slot, or the new last row.
                        // Deleting B from [A,B,C] (position 1) leaves [A,C], and min(max(1,0),1)=1
                        // picks C. Deleting C (position 2) leaves [A,B], and min(2,1)=1 picks B.
                        // If the address is not found (position -1), max(-1,0)=0 picks the first
                        // row. Removal and lookup use Address equality.
                        Address next = rest.isEmpty() ? null : rest.get(Math.min(Math.max(position, 0), rest.size() - 1));
                        mAdapter.setDataList(rest);
                        HmUtil.sendEvent(new AddressDeleteEvent(address.getId(), next));
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        if (httpError != null && httpError.getErrorMessage() != null) {
                            HmUtil.showToast(httpError.getErrorMessage());
                        }
                    }
                });
    }

    @Override
    public void onEvent(Object object) {
        super.onEvent(object);
        // 新增或修改了地址, 重新加载
        if (object instanceof UpdataAddressEvent) {
            loadAddressList();
        }
    }

    private class AddressAdapter extends SimpleBaseAdapter<Address> {

        @Override
        protected void bind(DefaultViewHolder holder, final Address data, int position) {
            // Name and mobile are separated by two spaces. The detail line joins province, city,
            // district and street with no separator.
            holder.setText(R.id.tv_address_name_phone, data.getName() + "  " + data.getMobile());
            holder.setText(R.id.tv_address_detail, data.getProvincesName() + data.getCityName()
                    + data.getDistrictName() + data.getAddress());
            // Edit passes this row's address to SaveAddressActivity. Delete runs at once, with no
            // confirmation step.
            holder.findView(R.id.tv_address_edit).setOnClickListener(
                    v -> SaveAddressActivity.jumpToSaveAddeess(mContext, data));
            holder.findView(R.id.tv_address_delete).setOnClickListener(v -> deleteAddress(data));
            // Only in choose mode does the row itself respond to taps. Because mMode never
            // changes, a recycled holder never keeps a listener from the other mode.
            if (mMode == MODE_CHOOSE) {
                holder.itemView.setOnClickListener(v -> {
                    AddressEvent event = new AddressEvent();
                    event.mAddress = data;
                    HmUtil.sendEvent(event);
                    finish();
                });
            }
        }

        @Override
        protected int getInflateLayoutId(int position) {
            return R.layout.item_my_address;
        }
    }
}
