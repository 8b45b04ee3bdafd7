/*
 * Hands an APK URL to the system DownloadManager, which downloads it in the background over Wi-Fi
 * or mobile data. The download shows a notification with the shop title and description.
 */
package com.zalsatra.genesis.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * ApkDownloadUtil
 *
 */

public class ApkDownloadUtil {
    public static void downloadNewApk(Context ac, String downloadurl){
        /*自动下载最新版本*/
        DownloadManager downloadManager=(DownloadManager)ac.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadurl = downloadurl.replace("HTTP", "http");

        Uri uri=Uri.parse(downloadurl);
        DownloadManager.Request request=new DownloadManager.Request(uri);

        //设置下载的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setVisibleInDownloadsUi(true);
        //设置通知栏标题
        request.setDescription("示例商城新版本下载中...");

        request.setTitle("示例商城");
        request.setMimeType("application/com.zalsatra.genesis.download.file");

        // 设置下载文件保存的路径和文件名
        String fileName=downloadurl.substring(downloadurl.lastIndexOf("/")+1);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            request.setDestinationInExternalPublicDir("/download/", fileName);
        }

        //获取下载管理器  开始下载
        downloadManager.enqueue(request);
    }


}
