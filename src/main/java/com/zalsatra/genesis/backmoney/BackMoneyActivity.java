/*
 * Shows the user's cash-back summary and a slide-up panel for requesting a payout. initView builds
 * two lists, one for entries not yet withdrawn and one for entries already paid. It wires the
 * panel's controls, then calls getBackmoneyList, which fills both lists, their totals and the
 * shared title_str. The apply button opens the panel through showSavaBankWithAnim. Submitting
 * checks the fields for the chosen method (alipay or bank), hides the panel and posts through
 * SavaBackmoney. A successful post reloads the lists and opens a success dialog that closes the
 * screen.
 */
package com.zalsatra.genesis.backmoney;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.event.BackMoneyEvent;
import com.zalsatra.genesis.library.base.bean.BackMoney;
import com.zalsatra.genesis.library.base.bean.BackMoneyListWrap;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.base.util.ScreenUtil;
import com.zalsatra.genesis.library.base.widget.view.MyGridLayoutManager;
import com.zalsatra.genesis.library.data.order.OrderApiService;

import java.util.List;

public class BackMoneyActivity extends BaseActivity {
    private RecyclerView rv_source_view;
    private TextView tv_source_price;
    private TextView tv_recording_price;
    private TextView back_title_tv;
    private RecyclerView rv_recording_view;
    /**
     * Adapter for the left list, which holds entries not yet withdrawn; getBackmoneyList fills it
     * on success.
     */
    private SimpleBackMoneyAdapter backMoneyAdapter;
    private RelativeLayout dialog_savabank_view;
    private TextView tv_back_money;
    /**
     * Written by getBackmoneyList and read by showSavaBankWithAnim. Until a load succeeds the
     * panel title is empty.
     */
    private String title_str = "";
    private LinearLayout ll_sava_bank_root;
    // 弹窗面板滑入/滑出的距离
    private int mListTotalHeight;
    private TextView tv_title;
    private ImageView iv_close;
    private CheckBox zfb_checkbox;
    private CheckBox bank_checkbox;
    private LinearLayout alipay_ll;
    private EditText et_zfb_account;
    private EditText et_zfb_name;
    private LinearLayout bank_ll;
    private EditText et_card_num;
    private EditText et_bank_name;
    private EditText et_bank_username;
    private TextView tv_cancel;
    private TextView tv_post;
    private int back_type = 1;//默认支付宝：1  银行卡：2
    /**
     * True from the start to the end of either panel animation. The backdrop tap handler checks it
     * so a tap mid-slide is ignored.
     */
    private volatile boolean isAniming = false;
    /**
     * Set to true only when the show animation ends, and back to false only when the hide
     * animation ends.
     */
    private volatile boolean isShowing = false;
    private static final float HIGH_ALPHA = 1.0F;
    private static final float LOW_ALPHA = 1.0F;

    /**
     * Username, account and bankName hold the last values read from the form on submit; price
     * holds the unwithdrawn total as text.
     */
    private String Username;
    private String account;
    private String bankName;
    private String price;

    /**
     * Opens this screen with an explicit intent; no extras are passed, because the screen loads
     * everything for the current user itself.
     */
    public static void jump(Context context) {
        Intent intent = new Intent(context, BackMoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needLoading() {
        return true;
    }

    @Override
    public void initView(View view) {
        // setupLeftRecyclerView and setSavaBacKview must run before getBackmoneyList. Its success
        // callback writes into both adapters, back_title_tv and tv_back_money, and
        // showSavaBankWithAnim reads tv_title.
        super.initView(view);
        mToolbar.setMainTitle("返现详情");
        setupLeftRecyclerView();
        back_title_tv = findViewById(R.id.back_title_tv);
        tv_source_price = findViewById(R.id.source_peice_tv);
        rv_recording_view = findViewById(R.id.recording_price_rv);
        tv_recording_price = findViewById(R.id.recording_price_tv);

        tv_back_money = findViewById(R.id.apply_back_tv);
        // The apply button stays hidden until a load returns at least one unwithdrawn entry.
        RxViewUtil.setClick(tv_back_money, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSavaBankWithAnim();
            }
        });
        setSavaBacKview();
        getBackmoneyList();
    }

    private void setSavaBacKview() {
        //对话框
        mListTotalHeight = (int) ScreenUtil.dpToPx(mContext, 600);
        dialog_savabank_view = findViewById(R.id.rl_sava_back);
        // A tap on the dim backdrop closes the panel only when it is fully shown and not moving,
        // so it cannot start a hide while the show is still running.
        RxViewUtil.setClick(dialog_savabank_view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAniming) {
                    if (isShowing) {
                        hideSavabankWithAnim();
                    }
                }
            }
        });
        ll_sava_bank_root = findViewById(R.id.ll_sava_bank_root);
        tv_title = findViewById(R.id.title_back_tv);
        iv_close = findViewById(R.id.close_iv_dialog);
        // Close and cancel call hide directly, without the isAniming/isShowing guard that the
        // backdrop uses.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSavabankWithAnim();
            }
        });
        zfb_checkbox = findViewById(R.id.ck_alipay);
        bank_checkbox = findViewById(R.id.ck_bank);

        alipay_ll = findViewById(R.id.ll_alipay_view);
        et_zfb_account = findViewById(R.id.alipay_account_et);
        et_zfb_name = findViewById(R.id.alipay_username_et);

        bank_ll = findViewById(R.id.ll_bank);
        et_card_num = findViewById(R.id.bank_num_et);
        et_bank_name = findViewById(R.id.bank_name_et);
        et_bank_username = findViewById(R.id.bank_username_et);

        tv_cancel = findViewById(R.id.cancel_tv);
        tv_post = findViewById(R.id.post_ok_tv);

        // Alipay is the default method, matching the initial back_type of 1. Setting this before
        // the listener is attached means no layout swap runs here.
        zfb_checkbox.setChecked(true);
        // The two checkbox listeners keep exactly one box checked. setChecked only fires a
        // listener when the state actually changes, so the cross calls stop after one hop.
        // Example: the user checks bank, so bank's listener sets back_type=2 and unchecks alipay.
        // Alipay's listener then runs its else branch and calls bank.setChecked(true), which is
        // already true, so nothing further fires.
        zfb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //支付宝，显示查看
                    back_type = 1;
                    bank_checkbox.setChecked(false);
                    alipay_ll.setVisibility(View.VISIBLE);
                    bank_ll.setVisibility(View.GONE);
                } else {
                    back_type = 2;
                    //隐藏布局---银行卡布局
                    bank_checkbox.setChecked(true);
                    alipay_ll.setVisibility(View.GONE);
                    bank_ll.setVisibility(View.VISIBLE);
                }
            }
        });
        // Mirror of the alipay listener: checking bank shows the bank fields, and unchecking it
        // re-checks alipay.
        bank_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    back_type = 2;
                    //隐藏布局---支付宝布局
                    zfb_checkbox.setChecked(false);
                    alipay_ll.setVisibility(View.GONE);
                    bank_ll.setVisibility(View.VISIBLE);
                } else {
                    //显示支付宝，隐藏银行卡布局
                    back_type = 1;
                    zfb_checkbox.setChecked(true);
                    alipay_ll.setVisibility(View.VISIBLE);
                    bank_ll.setVisibility(View.GONE);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSavabankWithAnim();
            }
        });
        // Validates only the fields of the chosen method, in order. The first empty field shows a
        // toast and returns while the panel stays open. For bank the order is card number, bank
        // name, then account holder.
        tv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (back_type == 1) {
                    account = et_zfb_account.getText().toString();
                    Username = et_zfb_name.getText().toString();
                    if (TextUtils.isEmpty(account)) {
                        HmUtil.showToast("请填写支付宝账号");
                        return;
                    }
                    if (TextUtils.isEmpty(Username)) {
                        HmUtil.showToast("请填用户姓名");
                        return;
                    }
                } else {
                    account = et_card_num.getText().toString();
                    Username = et_bank_username.getText().toString();
                    bankName = et_bank_name.getText().toString();
                    if (TextUtils.isEmpty(account)) {
                        HmUtil.showToast("请填写银行卡");
                        return;
                    }
                    if (TextUtils.isEmpty(bankName)) {
                        HmUtil.showToast("请填写开户行");
                        return;
                    }
                    if (TextUtils.isEmpty(Username)) {
                        HmUtil.showToast("请填写户名");
                        return;
                    }
                }
                // The panel is hidden before the request starts. A failed submit leaves the typed
                // values in the fields, so the user can reopen the panel and retry.
                hideSavabankWithAnim();
                SavaBackmoney(Username, back_type, account, bankName);
            }
        });
    }

    /**
     * Both lists get a one-column grid with scrolling turned off, so they lay out inside the
     * page's own scrolling instead of scrolling on their own.
     */
    private void setupLeftRecyclerView() {
        rv_source_view = findViewById(R.id.back_source_rv);
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(mContext, 1);
        myGridLayoutManager.setScrollEnabled(false);
        rv_source_view.setLayoutManager(myGridLayoutManager);
        backMoneyAdapter = new SimpleBackMoneyAdapter();
        rv_source_view.setAdapter(backMoneyAdapter);

        //右边适配器
        rv_recording_view = findViewById(R.id.recording_price_rv);
        MyGridLayoutManager myimgGridLayoutManager = new MyGridLayoutManager(mContext, 1);
        myimgGridLayoutManager.setScrollEnabled(false);
        rv_recording_view.setLayoutManager(myimgGridLayoutManager);
        recording_adapter = new SimpleBackMoneyAdapter();
        recording_adapter.setNoBack(false);
        rv_recording_view.setAdapter(recording_adapter);
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_back_money;
    }

    /**
     * Refreshes the panel title from title_str on each open, so it shows the text from the latest
     * successful load.
     */
    public void showSavaBankWithAnim() {
        tv_title.setText(title_str);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(dialog_savabank_view, "alpha", LOW_ALPHA, HIGH_ALPHA);
        // Slides the panel up from mListTotalHeight below its resting place to 0 over 300 ms.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(ll_sava_bank_root, "translationY", mListTotalHeight, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.playTogether(alphaAnimator, translationYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAniming = true;
                // Becomes visible as the animation starts, so the panel is seen sliding in rather
                // than appearing at the end.
                dialog_savabank_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAniming = false;
                isShowing = true;

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private SimpleBackMoneyAdapter recording_adapter;

    /**
     * Shows the page loader, then fetches both lists for the current user. Success fills the
     * views; failure shows the network-error state and the server's message.
     */
    private void getBackmoneyList() {
        showLoading();
        new ApiHelper.Builder().context(mContext).build()
                .fetch(ApiServiceFactory.create(OrderApiService.class)
                        .getbackMoneyList(UserManager.getUserIdStr(mContext)), "", new ApiHelper.OnFetchListener<BackMoneyListWrap>() {
                    @Override
                    public void onSuccess(BackMoneyListWrap data) {
                        hideLoading();
                        // Entries not yet withdrawn. The total and the apply button appear only
                        // when this list has at least one item.
                        List<BackMoney> source_list = data.getInfoMap().getNoWithdrawals();
                        if (source_list != null && source_list.size() > 0) {
                            backMoneyAdapter.setDataList(source_list);
                            // The amounts are summed as ints and turned into text. Example:
                            // amounts 5 and 10 give price "15", the label "¥15" and a title naming
                            // 15 yuan.
                            price = getsumPrice(source_list) + "";
                            title_str = "恭喜您获得" + price + "元分享现金，再接再厉，好东西一起分享哟~";
                            tv_source_price.setText("¥" + price);
                            tv_back_money.setVisibility(View.VISIBLE);
                        } else {
                            // With no pending entries only the generic line is shown; the price
                            // label and apply button are left as they were.
                            title_str = "再接再厉，好东西一起分享哟~";
                        }
                        back_title_tv.setText(title_str);
                        //已打款金额
                        List<BackMoney> recording_list = data.getInfoMap().getWithdrawals();
                        if (recording_list != null && recording_list.size() > 0) {
                            recording_adapter.setDataList(recording_list);
                            // This local price shadows the field, so the field keeps the
                            // unwithdrawn total. The paid total is shown with a minus sign, as in
                            // "-¥20" for entries of 8 and 12.
                            String price = getsumPrice(recording_list) + "";
                            tv_recording_price.setText("-¥" + price);
                        }
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        hideLoading();
                        // The error state and a toast both appear, and hideLoading runs first so
                        // the loader does not stay over them.
                        showNetError();
                        HmUtil.showToast(httpError.getErrorMessage());
                    }
                });
    }

    /**
     * Reverse of the show animation: the panel slides from 0 down by mListTotalHeight. The whole
     * overlay is set GONE only when the slide ends.
     */
    public void hideSavabankWithAnim() {

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(dialog_savabank_view, "alpha", LOW_ALPHA, HIGH_ALPHA);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(ll_sava_bank_root, "translationY", 0, mListTotalHeight);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.playTogether(alphaAnimator, translationYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAniming = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAniming = false;
                isShowing = false;
                // GONE instead of INVISIBLE, so the hidden overlay takes no layout space and gets
                // no touches.
                dialog_savabank_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }


    /**
     * Adds getAmount over the list; an empty list gives 0.
     */
    private int getsumPrice(List<BackMoney> data) {
        int price = 0;
        for (BackMoney info : data) {
            price = price + info.getAmount();
        }
        return price;
    }

    /**
     * Posts the payout details with a dialog loader showing "提交中...". back_type selects alipay (1)
     * or bank (2).
     */
    private void SavaBackmoney(String usernamee, int type, String account, String bankName) {
        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.DIALOG_LOADING).loadingTip("提交中...").build()
                .fetch(ApiServiceFactory.create(OrderApiService.class).SavabackMoneyInfo(UserManager.getUserIdStr(mContext),
                        usernamee, type, account, bankName), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                    @Override
                    public void onSuccess(BaseBeanWrap data) {
                        // Reloads first, so both lists and totals reflect the new request behind
                        // the success dialog. The event lets other listeners update too.
                        getBackmoneyList();
                        //发提醒
                        HmUtil.sendEvent(new BackMoneyEvent());
                        // The dialog's button finishes this activity, which is the way out after a
                        // successful request.
                        BackSuccesssDialog backSuccesssDialog = BackSuccesssDialog.create(getSupportFragmentManager());
                        backSuccesssDialog.setOnPostClickLisenter(new BackSuccesssDialog.OnPostClickLisenter() {
                            @Override
                            public void onClick() {
                                BackMoneyActivity.this.finish();
                            }
                        });
                        backSuccesssDialog.show();

                    }

                    @Override
                    public void onError(HttpError httpError) {
                        // Only a toast is shown; the panel is already hidden at this point.
                        HmUtil.showToast(httpError.getErrorMessage());
                    }

                });
    }


}
