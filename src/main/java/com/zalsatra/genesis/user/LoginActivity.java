/*
 * Runs a login screen that signs a user in with a phone number and an SMS verification code.
 * initView binds the views and wires the clicks: the agreement link opens UserProtocolActivity,
 * the code link calls getFetchsms, and the login button calls login, which always goes to
 * loginWithMessageCode. Text watchers on both input fields re-run checkPhoneAndCode after every
 * edit, so the login button is enabled only while both inputs pass HmUtil's checks. A successful
 * code request starts a 60-second MyCount that locks the code link. A successful login stores the
 * user through UserManager, then closes the activity.
 */
package com.zalsatra.genesis.user;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.bean.user.User;
import com.zalsatra.genesis.library.base.bean.user.UserInfo;
import com.zalsatra.genesis.library.base.bean.user.UserWrap;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.navigator.Navigator;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.data.user.UserApiService;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * This is the view that getFetchsms is bound to and that MyCount disables and rewrites during
     * the countdown.
     */
    @BindView(R.id.send_code_tv)
    TextView tv_get_mobile_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_go_userprotocol)
    TextView tv_get_userprotocol;

    private static final int PASSWORD_LOGIN = 1;
    private static final int MESSAGE_CODE_LOGIN = 2;
    private int loginType = PASSWORD_LOGIN;

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Must run before any bound field is touched below; until then every @BindView field is
        // null.
        ButterKnife.bind(this);
        mToolbar.setMainTitle("登录");
        RxViewUtil.setClick(tv_get_userprotocol, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.DEFAULT.navigate(mContext, UserProtocolActivity.class);
            }
        });
        RxViewUtil.setClick(btn_login, v ->login());
        RxViewUtil.setClick(tv_get_mobile_code, v->getFetchsms());

        // Both watchers act only in afterTextChanged, and the check reads both fields, so editing
        // either one re-evaluates the button.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPhoneAndCode();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               checkPhoneAndCode();
            }
        });

    }

    /**
     * The value in et_password is checked as a code here, because it is the field that
     * loginWithMessageCode sends as the verification code.
     */
    private void checkPhoneAndCode() {
        String phone = et_phone.getText().toString();
        String code = et_password.getText().toString();
        if(HmUtil.isPhone(phone)&& HmUtil.isPhonecode(code)) {
            btn_login.setEnabled(true);
        }else{
            btn_login.setEnabled(false);
        }
    }

    /**
     * Sends every login tap to the verification-code flow.
     */
    private void login() {
        loginWithMessageCode();
    }


    private void loginWithPassword() {

    }

    /**
     * Checks both fields for emptiness and stops with a toast on the first empty one. It then
     * posts phone and code, showing a loading dialog while the request runs.
     */
    private void loginWithMessageCode() {
        String phone = et_phone.getText().toString();
        String code = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // A fresh service and helper are built on each call, so nothing is shared between repeated
        // taps.
        UserApiService userApiService = ApiServiceFactory.create(UserApiService.class);
        ApiHelper<UserWrap> userApiHelper = new ApiHelper.Builder<UserWrap>()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("登录中...")
                .build();
        userApiHelper.fetch(userApiService.loginByMobileCode(phone,code), "", new ApiHelper.OnFetchListener<UserWrap>() {
            @Override
            public void onSuccess(UserWrap userWrap) {
                // When the server answers but isRequestSuccess is false, this branch is skipped
                // and no message is shown.
                if(userWrap.isRequestSuccess()) {
                    HmUtil.showToast("登录成功");
                    UserInfo userInfo = userWrap.getInfoMap().getUserInfo();
                    User user = new User();
                    // The numeric id becomes a string by concatenation, so an id of 42 is stored
                    // as "42".
                    user.setUser_id(userInfo.getId()+"");
                    user.setUser_head_url(userInfo.getHeadUrl());
                    user.setMobile(userInfo.getMobile());
                    // The user is saved first, then the post-login navigation runs, then messages
                    // are loaded, and only then does the activity finish itself.
                    UserManager.getInstance(mContext).login(mContext, user);
                    mNavigator.callAfterLogin();
                    UserMessageManager.getInstance().getUserMessage();
                    finishSelf();
                }
            }

            @Override
            public void onError(HttpError error) {
                // Both the error and its message are null-checked, so a null message shows no
                // toast.
                if (error != null && error.getErrorMessage() != null) {
                    HmUtil.showToast(error.getErrorMessage());
                }
            }
        });
    }

    /**
     * Sends a code only when HmUtil.isPhone accepts the number; otherwise it shows a toast and
     * sends no request.
     */
    private void getFetchsms() {
        String mobile = et_phone.getText().toString();
        if (!HmUtil.isPhone(mobile)){
            HmUtil.showToast("请输入正确的手机号码");
            return;
        }
        UserApiService userApiService = ApiServiceFactory.create(UserApiService.class);
        ApiHelper<BaseBeanWrap> userApiHelper = new ApiHelper.Builder<BaseBeanWrap>()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("验证码获取中...")
                .build();
        userApiHelper.fetch(userApiService.getVerificationCode(mobile), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
            @Override
            public void onSuccess(BaseBeanWrap baseBean) {
                if(baseBean.isRequestSuccess()) {
                    // Counts down 60000 ms in 1000 ms steps, which gives about one tick per
                    // second.
                    new MyCount(60 * 1000, 1000).start();
                    HmUtil.showToast("验证码已经发送");
                } else {
                    // Shows the server's reason when it answers but reports failure; the countdown
                    // is not started then.
                    HmUtil.showToast(baseBean.getReason());
                }
            }

            @Override
            public void onError(HttpError error) {
                if (error != null && error.getErrorMessage() != null) {
                    HmUtil.showToast(error.getErrorMessage());
                }
            }
        });
        // This sits outside the callbacks, so focus moves to the code field whatever the request's
        // outcome.
        et_phone.clearFocus();
        et_password.requestFocus();
    }

    /**
     * An inner class, so it can reach tv_get_mobile_code; each successful request starts a new
     * instance.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_mobile_code.setEnabled(false);
            // Integer division drops the fraction, so 59500 ms left shows as 59.
            tv_get_mobile_code.setText(millisUntilFinished/1000+"秒");
        }

        @Override
        public void onFinish() {
            // Restores the link once time runs out, so the user can request another code.
            tv_get_mobile_code.setEnabled(true);
            tv_get_mobile_code.setText("获取验证码");
        }
    }

}
