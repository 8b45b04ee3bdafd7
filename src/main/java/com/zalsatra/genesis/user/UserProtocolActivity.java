/*
 * Shows the app's user agreement text on a screen with a toolbar title. initView sets the title,
 * finds the text view and calls loadInfo. loadInfo shows the activity's own loading state and
 * fetches the agreement through UserApiService. It then fills the text view, shows the empty-data
 * view, or toasts the error.
 */
package com.zalsatra.genesis.user;

import android.view.View;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.data.user.UserApiService;
import com.zalsatra.genesis.library.data.user.UserPeotolInfo;
import com.zalsatra.genesis.library.data.user.UserPeotolWrap;

/**
 * UserProtocolActivity  APP用户协议
 *
 */

public class UserProtocolActivity extends BaseActivity {
    private TextView user_protoclol;
    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("APP用户协议");
        user_protoclol=findViewById(R.id.user_protoc_tv);
        loadInfo();
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_user_protoclol;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
    @Override
    protected boolean needLoading() {
        return true;
    }

    private void loadInfo(){
        showLoading();
       // LoadingType.NO_LOADING stops ApiHelper from showing a second indicator, because
       // showLoading on the line above already covers the wait. Both callbacks call hideLoading.
       new ApiHelper.Builder().context(mContext).loadingType(LoadingType.NO_LOADING).build().fetch(ApiServiceFactory.create(UserApiService.class).loadUserPeotol(), "", new ApiHelper.OnFetchListener<UserPeotolWrap>() {
           @Override
           public void onSuccess(UserPeotolWrap data) {
               hideLoading();
               // A reply that arrives but reports failure shows the empty view instead of a blank
               // text area.
               if (data.isRequestSuccess()){
                   UserPeotolInfo peotolInfo=data.getInfoMap().getUserProtocol();
                   // The view lookup may have returned null, so the text is set only when the view
                   // exists.
                   if (user_protoclol!=null){
                       user_protoclol.setText(peotolInfo.getDescriptions());
                   }

               }else{
                   showDataEmpty();
               }
           }

           @Override
           public void onError(HttpError e) {
               hideLoading();
               // An error without a message is dropped with no toast, and the screen is left with
               // loading hidden.
               if (e!=null && e.getErrorMessage()!=null){
                   HmUtil.showToast(e.getErrorMessage());
               }
           }
       });
    }
}
