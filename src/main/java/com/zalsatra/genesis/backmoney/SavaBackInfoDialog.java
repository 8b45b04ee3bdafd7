/*
 * Bottom-sheet dialog that collects payout details for either an Alipay account or a bank card and
 * hands them to a listener. bindView finds the inputs and keeps the two method checkboxes mutually
 * exclusive, tracking the choice in back_type. On submit it validates only the fields of the
 * chosen method. The dialog stays open while a required field is empty, and it dismisses after a
 * successful submit or on cancel or close.
 */
package com.zalsatra.genesis.backmoney;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.util.HmUtil;

import me.shaohui.bottomdialog.BottomDialog;

public class SavaBackInfoDialog extends  BottomDialog{
    private ImageView iv_close;
    private TextView tv_cancel,tv_post,tv_title;
    private CheckBox zfb_checkbox,bank_checkbox;
    private LinearLayout alipay_ll,bank_ll;


    private EditText et_zfb_name,et_zfb_account;

    private EditText et_bank_name,et_card_num,et_bank_username;
    private OnPostClickLisenter onPostClickLisenter;
    /**
     * Copied into the title view when bindView runs, so it has to be set, through create or
     * setTitle, before the view is bound.
     */
    private String title="";

    /**
     * Starts at 1 to match the Alipay checkbox, which is checked by default. The two checkbox
     * listeners keep it in sync afterwards.
     */
    private int back_type = 1;//1为支付宝，2为银行卡




    /**
     * These are filled from the inputs on each submit and passed to the listener. bankName is only
     * filled in the bank branch, so on a fresh dialog an Alipay submit passes it as null.
     */
    private String bankName;
    private String account;
    private String Username;//真实姓名
    public void setTitle(String title) {
        this.title = title;
    }
    public void setOnPostClickLisenter(OnPostClickLisenter onPostClickLisenter) {
        this.onPostClickLisenter = onPostClickLisenter;
    }

    public static SavaBackInfoDialog create(FragmentManager manager,String title) {
        SavaBackInfoDialog dialog = new SavaBackInfoDialog();
        dialog.setFragmentManager(manager);
        dialog.setTitle(title);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_sava_back;
    }

    @Override
    public void bindView(View v) {
        tv_title = v.findViewById(R.id.title_back_tv);
        iv_close= (ImageView) v.findViewById(R.id.close_iv_dialog);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_title.setText(title);
        zfb_checkbox = v.findViewById(R.id.ck_alipay);
        bank_checkbox = v.findViewById(R.id.ck_bank);

        alipay_ll = v.findViewById(R.id.ll_alipay_view);
        et_zfb_account = v.findViewById(R.id.alipay_account_et);
        et_zfb_name = v.findViewById(R.id.alipay_username_et);
        bank_ll = v.findViewById(R.id.ll_bank);
        et_card_num = v.findViewById(R.id.bank_num_et);
        et_bank_name = v.findViewById(R.id.bank_name_et);
        et_bank_username = v.findViewById(R.id.bank_username_et);


        tv_cancel = v.findViewById(R.id.cancel_tv);
        tv_post = v.findViewById(R.id.post_ok_tv);






        // Checked before any listener is attached, so this initial state fires no callback and
        // back_type keeps its default of 1.
        zfb_checkbox.setChecked(true);
        zfb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each box forces the other one to the opposite state. Trace: unchecking Alipay
                // sets back_type to 2 and checks the bank box. The bank listener sets 2 again and
                // unchecks Alipay, which is already unchecked, so no further callback fires and
                // the chain stops.
                if (isChecked) {
                    back_type=1; //1为支付宝
                    bank_checkbox.setChecked(false);
                } else {
                    back_type=2;//2为银行卡
                    bank_checkbox.setChecked(true);
                }
            }
        });
        bank_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    back_type=2;//2为银行卡
                    zfb_checkbox.setChecked(false);
                } else {
                    back_type=1;//1为支付宝
                    zfb_checkbox.setChecked(true);
                }
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        tv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                // Only the fields of the selected method are read. The other method's inputs are
                // ignored even if they are filled.
                if (back_type == 1){ //支付宝

                    account = et_zfb_account.getText().toString();
                    Username = et_zfb_name.getText().toString();

                    // Checks run in order, account first and then name. They stop at the first
                    // empty field with a toast and leave the dialog open for correction.
                    if (TextUtils.isEmpty(account)){
                        HmUtil.showToast("请填写支付宝账号");
                        return;
                    }

                    if (TextUtils.isEmpty(Username)){
                        HmUtil.showToast("请填用户姓名");
                        return;
                    }


                }else{ //银行卡
                    account = et_card_num.getText().toString();//卡号
                    Username =et_bank_username.getText().toString();//姓名
                    bankName = et_bank_name.getText().toString();//开户行
                    // Bank checks run card number, then bank name, then account holder. Only the
                    // first empty one is reported, and the dialog stays open.
                    if (TextUtils.isEmpty(account)){
                        HmUtil.showToast("请填写银行卡");

                        return;
                    }

                    if (TextUtils.isEmpty(bankName)){
                        HmUtil.showToast("请填写开户行");

                        return;
                    }

                    if (TextUtils.isEmpty(Username)){
                        HmUtil.showToast("请填写户名");

                        return;
                    }


                }

                // The listener receives 1 or 2 as backType. Without a listener the entered data is
                // dropped, and the dialog still closes.
                if (onPostClickLisenter !=null) {
                    onPostClickLisenter.onClick(back_type,account,Username,bankName);
                }

                dismiss();
            }
        });
    }

    public  interface OnPostClickLisenter{
        void onClick(int backType,String account,String username,String bankName);
    }
}
