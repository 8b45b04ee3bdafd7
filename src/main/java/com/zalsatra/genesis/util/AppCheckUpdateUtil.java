/*
 * Asks the server whether a newer app version exists and, if so, offers it in a dialog.
 * checkNewVersion sends the client type, version and app name from VersionManager with no cache
 * and no loading indicator. A successful reply with hasUpdate "y" shows a dialog whose text comes
 * from the reply. Confirming asks for storage permission, and once it is granted the reply's
 * download link goes to ApkDownloadUtil.
 */
package com.zalsatra.genesis.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.zalsatra.genesis.library.base.cache.CachePloy;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.VersionManager;
import com.zalsatra.genesis.library.base.util.AlertUtil;
import com.zalsatra.genesis.library.data.home.AppUpdateWrap;
import com.zalsatra.genesis.library.data.home.HomeApiService;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import io.reactivex.Observable;

public class AppCheckUpdateUtil {

    public static void checkNewVersion(final Context context){
        // NONE_CACHE makes each call go to the network, and NO_LOADING keeps the check invisible
        // until an update is found.
        final ApiHelper mApiHelper = new ApiHelper.Builder().cachePloy(CachePloy.NONE_CACHE).loadingType(LoadingType.NO_LOADING).context(context).build();
        Observable<AppUpdateWrap> wrapObservable = ApiServiceFactory.create(HomeApiService.class).
                checkVersion(VersionManager.APP_CLIENT_TYPE,VersionManager.VERSION_FOR_CHECK_UPDATE,VersionManager.APP_NAME);
        mApiHelper.fetch(wrapObservable, "CHECK_VERSION", new ApiHelper.OnFetchListener<AppUpdateWrap>() {
            @Override
            public void onError(HttpError e) {
                // Both paths return, so errors are never shown to the user.
                if (null == e || e.getErrorMessage() == null) {
                    return;
                }

            }
            @Override
            public void onSuccess(final AppUpdateWrap appupdatewrap) {
                if(!appupdatewrap.isRequestSuccess()){
                    return;
                }
                // Only the exact lowercase "y" continues; "Y", any other value or null means no
                // dialog. Calling equals on the literal avoids a NullPointerException when the
                // value is null.
                if(!"y".equals(appupdatewrap.getInfoMap().getHasUpdate())){
                    return;
                }
                final SweetAlertDialog mSweetAlertDialog = AlertUtil.buildNormalAlert(context, "新版本提示");
                mSweetAlertDialog.setConfirmText("下载");
                mSweetAlertDialog.setCancelText("取消");
                mSweetAlertDialog.setContentText(appupdatewrap.getInfoMap().getRsappTip());
                mSweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mSweetAlertDialog.dismiss();
                    }
                });
                mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Storage permission is requested first because ApkDownloadUtil may save
                        // into the public download directory.
                        AndPermission.with(context)
                                .permission(Permission.STORAGE)
                                .callback(new PermissionListener() {
                                    @Override
                                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                        ApkDownloadUtil.downloadNewApk(context, appupdatewrap.getInfoMap().getRsappLink());
                                        // The dialog closes only after permission is granted and
                                        // the download is queued.
                                        mSweetAlertDialog.dismiss();
                                    }
                                    @Override
                                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                    }
                                })
                                .start();
                    }
                });
                mSweetAlertDialog.show();
            }
        });
    }
}
