/*
 * Scanner screen that reads QR codes through ZBarScannerView and opens either a product page or a
 * shop page, depending on which id is found in the text. initView wires the back and flash buttons
 * and asks for camera permission when it is missing. The camera starts in onResume and stops in
 * onPause. After a permission grant or an unrecognised code, the camera is started again one
 * second later, but only if the activity is still resumed. The activity registers itself as result
 * handler on each resume, so decoded codes reach handleResult.
 */
package com.zalsatra.genesis.capture;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.githang.statusbar.StatusBarCompat;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.capture.zbarview.Result;
import com.zalsatra.genesis.capture.zbarview.ZBarScannerView;
import com.zalsatra.genesis.good.GoodDetailActivity;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.shop.ShopDetailActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class BarcodeActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    private ZBarScannerView mZBarScannerView;


    /**
     * Mirrors the flash state. The button toggles and swaps its icon based on this flag rather
     * than reading the state back from the view.
     */
    private boolean isFlashOn = false;  //是否打开闪光灯
    private Button back_btn,Lights_btn;

    @Override
    public void initView(View view) {
        super.initView(view);
        // The buttons and scanner view are looked up before the permission check, so onResume has
        // a view to start even while the request is still pending.
        initzbarview();

        //先判断是否有相机权限，再初始化相机
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Sent with REQUEST_CODE_PERMISSION_MULTI so that onFailed can match the reply. The
            // results arrive through the listener field.
            AndPermission.with(mContext)
                    .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                    .permission(Permission.CAMERA)
                    .callback(listener)
                    // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框，
                    // 这样避免用户勾选不再提示，导致以后无法申请权限。
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                            // 这里使用一个Dialog询问用户是否继续授权。
                            AndPermission.rationaleDialog(BarcodeActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    /**
     * Links this request to the check in onFailed. Any other request code that reaches that
     * callback is ignored.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。

            //摄像头权限授权成功后，再加载摄像头

            mZBarScannerView = (ZBarScannerView) findViewById(R.id.zbar_scan_view);
            // After a grant, this waits one second and stops the camera. It starts the camera
            // again only if the activity is still resumed at that point.
            mZBarScannerView.postDelayed(new Runnable() {

                @Override

                public void run() {

                    mZBarScannerView.stopCamera();

                    // Left within the second: onResume starts the camera on return.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        mZBarScannerView.startCamera();
                    }

                }

            }, 1000);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。

            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == REQUEST_CODE_PERMISSION_MULTI) {
                // Only a toast is shown on denial, and the activity stays open.
                HmUtil.showToast("用户拒绝了权限");
            }
        }
    };


    @Override

    protected void setupStatusBar() {
        //设置状态栏颜色为透明颜色和灰色字体
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorStandard), true);
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_zbarcode_layout;
    }

    private void initzbarview(){
        mZBarScannerView= (ZBarScannerView) findViewById(R.id.zbar_scan_view);

        back_btn = (Button) findViewById(R.id.mipca_back_btn);
        Lights_btn = (Button) findViewById(R.id.mipca_lights_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        Lights_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag first, then updates the icon and the flash to match, so one tap
                // reverses both.
                if(isFlashOn){
                    isFlashOn = false;
                    Lights_btn.setBackgroundResource(R.drawable.icom_sys_sgf);
                    mZBarScannerView.setFlash(false);

                }else{
                    isFlashOn = true;
                    Lights_btn.setBackgroundResource(R.drawable.icom_sys_sgt);
                    mZBarScannerView.setFlash(true);
                }
            }
        });
    }




    @Override
    protected void onResume() {
        // Uses mZBarScannerView without a null check, so the field has to be set already by
        // initzbarview.
        super.onResume();
        // Register ourselves as a handler for scan results.
        mZBarScannerView.setResultHandler(this);
        // Start camera on resume
        mZBarScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop camera on pause
        mZBarScannerView.stopCamera();
    }





    @Override
    public void handleResult(final Result rawResult) {
        //根据result判断是商品二维码还是商家二维码




        String resultString = rawResult.getContents();
        LogUtils.e("扫描结果"+resultString);

        // Both ids are parsed from the same text. The product id is tried first, so a code
        // yielding both opens the product page. An id that is not a number is not recognised.
        String goodIdString= HmUtil.getGoodIdFromQRCode(resultString);
        String shopIdString=HmUtil.getShopIdFromQRcode(resultString);

        //进入商品内页

        if (goodIdString != null && TextUtils.isDigitsOnly(goodIdString)) {

            // isDigitsOnly accepts an empty string, and a digit run too large for int makes
            // Integer.valueOf throw. In either case the exception is caught and the id falls back
            // to 0 before the jump.
            int goodId = 0;
            try {
                goodId = Integer.valueOf(goodIdString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After launching the detail page the activity calls finishSelf. The camera is not
            // restarted on this path.
            GoodDetailActivity.jumpToGoodDetail(mContext,goodId);
            finishSelf();
        }


        //进入商家内页
        else if (shopIdString != null && TextUtils.isDigitsOnly(shopIdString)) {
            // Same parsing rules as the product branch: a digit string that fails to parse leaves
            // shopId at 0.
            int shopId = 0;
            try {
                shopId = Integer.valueOf(shopIdString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ShopDetailActivity.jumpToShopDetail(mContext,shopId,"");
            finishSelf();
        }else {
            // Neither id was usable. A toast is shown, and the camera is started again one second
            // later so another code can be scanned.
            HmUtil.showToast("这个二维码我不认识");

            mZBarScannerView.postDelayed(new Runnable() {

                @Override

                public void run() {

                    // Left within the second: onResume starts the camera on return.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        mZBarScannerView.startCamera();
                    }

                }

            }, 1000);
        }
    }
}
