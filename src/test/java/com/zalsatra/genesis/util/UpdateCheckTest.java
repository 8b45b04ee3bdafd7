/*
 * Tests the update check that runs when the app starts, and the APK download that follows it. The
 * stub server's latest-version answer decides whether a SweetAlert dialog appears. Choosing "下载"
 * starts the storage permission request, whose result is fed in by hand to PermissionActivity, and
 * DownloadManager's Robolectric shadow then shows the queued request. Dialogs are found by
 * filtering every dialog shown so far, and their buttons are found by their text. The no-update
 * case is proved by counting checkAppVersion requests and then waiting a second to see that no new
 * dialog has appeared.
 */
package com.zalsatra.genesis.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.yanzhenjie.permission.PermissionActivity;
import com.zalsatra.genesis.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check at the start (AppCheckUpdateUtil) and the APK download (ApkDownloadUtil).
 */
public class UpdateCheckTest extends AppTestBase {

    /**
     * The server's version tip, which the dialog shows word for word.
     */
    private static final String TIP = "发现新版本 1.6.0：下单流程更顺畅，修复了已知问题";

    /**
     * The server has a newer version: the dialog shows its tip; "下载" asks for storage and, once
     * allowed, hands the server's link to DownloadManager and closes the dialog.
     */
    @Test
    public void newerVersionDownloadsAfterStoragePermission() throws Exception {
        loginAs("1", "13800000000");
        Activity home = launch();
        Dialog dialog = updateDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(TIP));
        click(dialog, "下载");

        // Runs the posted work so that the permission screen's Intent is recorded on home.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Stands in for the user granting both storage permissions, by passing the result straight
        // to the permission screen.
        asking.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Gives the grant time to reach the download code on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download link is the server's address plus the APK path that the server announced.
        assertEquals(server.url() + "download/stl-1.6.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * "取消" closes the dialog with nothing downloaded; with no newer version no dialog shows.
     */
    @Test
    public void cancelAndNoNewerVersion() throws Exception {
        loginAs("1", "13800000000");
        Activity home = launch();
        Dialog dialog = updateDialog();
        click(dialog, "取消");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals(0, shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        server.setLatestVersion("1.5.0");
        // Counts the checks so far, so that the relaunch's own check can be detected.
        int checks = checks();
        launch();
        waitFor(() -> checks() > checks);
        long end = System.currentTimeMillis() + 1000;
        // A further real second passes after the check, in which any dialog would have appeared.
        waitFor(() -> System.currentTimeMillis() > end);
        // Shown dialogs stay listed after they close, so one means only the first launch's dialog
        // ever appeared.
        assertEquals(1, alerts().size());
    }

    private int checks() {
        // Each recorded request whose text contains the check path counts once.
        return (int) server.requests().stream().filter(r -> r.contains("checkAppVersion")).count();
    }

    /** The alert dialogs shown so far (the start also shows the banners' loading dialog). */
    private static List<Dialog> alerts() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SweetAlertDialog).collect(Collectors.toList());
    }

    private static Dialog updateDialog() {
        // Waits for exactly one alert dialog, open at the moment; if a second appeared, this would
        // never match.
        waitFor(() -> alerts().size() == 1 && alerts().get(0).isShowing());
        Dialog dialog = alerts().get(0);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("新版本提示"));
        return dialog;
    }

    private static void click(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches, in which case the caller's performClick throws.
        return null;
    }
}
