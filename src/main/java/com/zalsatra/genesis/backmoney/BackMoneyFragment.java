/*
 * Cash-back list built on the vlayout base fragment: one header row, with BackMoneyAdapter as the
 * main content. Data comes from getbackMoneyList for the current user. Paging is off and no
 * toolbar is shown, so the base class loads a single page, and the empty state ignores the header
 * and footer.
 */
package com.zalsatra.genesis.backmoney;

import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalsatra.genesis.library.base.adapter.BaseVLayoutAdapter;
import com.zalsatra.genesis.library.base.bean.BackMoney;
import com.zalsatra.genesis.library.base.bean.BackMoneyListWrap;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.controller.fragment.BaseNormalVlayoutFragment;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.data.order.OrderApiService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BackMoneyFragment extends BaseNormalVlayoutFragment<BackMoney, BackMoneyListWrap, BackMoneyAdapter> {
    private FooterBackMoenyAdapter footerBackMoenyAdapter;
    private HeadBackMoenyAdapter headBackMoenyAdapter;
    private BackMoneyAdapter backMoneyAdapter;
    private String cashBackIds;

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    /**
     * The header adapter gets one blank BackMoney, so it has exactly one item and its header row
     * is drawn even before data arrives.
     */
    @Override
    protected List<DelegateAdapter.Adapter> getHeaderAdapterList() {
        List<DelegateAdapter.Adapter> headadapters = new ArrayList<>();
        headBackMoenyAdapter = new HeadBackMoenyAdapter();
        headBackMoenyAdapter.add(new BackMoney());
        headadapters.add(headBackMoenyAdapter);
        return headadapters;
    }


    @Override
    protected boolean needToolbar() {
        return false;
    }

    /**
     * Created lazily and kept, so repeated calls from the base class return the same adapter
     * instance.
     */
    @Override
    protected BaseVLayoutAdapter getMainContentAdapter() {
        if (backMoneyAdapter == null) {
            backMoneyAdapter = new BackMoneyAdapter();
        }
        return backMoneyAdapter;
    }

    @Override
    protected Observable<BackMoneyListWrap> getMainContentObservable(int topage) {
        return ApiServiceFactory.create(OrderApiService.class)
                .getbackMoneyList(UserManager.getUserIdStr());
    }

    @Override
    protected boolean needShowEmptyIgnoreHeaderAndFooter() {
        return true;
    }

    @Override
    protected boolean needLoadMore() {
        return false;
    }

    /**
     * Uses the same request as the main content. The success callback does nothing with the
     * result, and a failure only shows the server message as a toast.
     */
    private void getBackmoneyList() {
        new ApiHelper.Builder().context(mContext).build()
                .fetch(ApiServiceFactory.create(OrderApiService.class)
                        .getbackMoneyList(UserManager.getUserIdStr()), "", new ApiHelper.OnFetchListener<BackMoneyListWrap>() {
                    @Override
                    public void onSuccess(BackMoneyListWrap data) {
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        HmUtil.showToast(httpError.getErrorMessage());
                    }
                });
    }


    /**
     * Posts payout details with a dialog loader. On success it only shows the success dialog,
     * using this fragment's manager; unlike the activity, it does not reload or send an event.
     */
    private void SavaBackmoney(String usernamee, int type, String account, String bankName) {
        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.DIALOG_LOADING).loadingTip("提交中...").build()
                .fetch(ApiServiceFactory.create(OrderApiService.class).SavabackMoneyInfo(UserManager.getUserIdStr(),
                        usernamee, type, account, bankName), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                    @Override
                    public void onSuccess(BaseBeanWrap data) {
                        BackSuccesssDialog backSuccesssDialog = BackSuccesssDialog.create(getFragmentManager());
                        backSuccesssDialog.show();
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        HmUtil.showToast(httpError.getErrorMessage());
                    }
                });
    }

}
