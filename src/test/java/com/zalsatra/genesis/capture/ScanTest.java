/*
 * Robolectric tests for the QR scanner screen that home's scan button opens. Each test opens the
 * scanner, takes the live Camera out of the scanner view by reflection, and feeds it fake NV21
 * preview frames. Each frame holds a ZXing-drawn QR code and goes through the shadow camera's
 * preview callback. Idling the main looper lets posted work run, and started intents are read from
 * shadows and built into the next activities. The home activity is kept in a field, so opening the
 * scanner twice in one test reuses one launch.
 */
package com.zalsatra.genesis.capture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yanzhenjie.permission.PermissionActivity;
import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.capture.zbarview.ZBarScannerView;
import com.zalsatra.genesis.good.GoodDetailActivity;
import com.zalsatra.genesis.shop.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR scan job: home's scan button, the camera permission, the flash, and the decoded codes.
 */
public class ScanTest extends AppTestBase {

    /**
     * Launched on the first openScanner call and reused after that, so a second scanner in the
     * same test is opened from the same home screen.
     */
    private Activity home;

    /**
     * Without login, with the camera allowed: the preview runs, the flash toggles, and a goods
     * code (as the share code builds it) opens that goods' detail from the server.
     */
    @Test
    public void scanGoodsCodeFromHome() throws Exception {
        // Granted before the scanner opens, so the camera starts at once; the permission test
        // leaves this out and gets the permission screen instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = openScanner();
        Camera camera = camera(scanner);
        assertTrue(shadowOf(camera).isPreviewing());
        scanner.findViewById(R.id.mipca_lights_btn).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        scanner.findViewById(R.id.mipca_lights_btn).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // The code carries id=3, and the goods detail later loads that goods from the stub server.
        scan(camera, "pages/goods/detail/detail?id=3&share_user_id=1&share_time=1700000000&app_id=x");
        Intent intent = started(scanner);
        assertEquals(GoodDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity goods = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        // Polled because the detail text arrives asynchronously from the server.
        waitFor(() -> texts(goods.getWindow().getDecorView()).contains("北欧实木餐桌"));
        assertTrue(scanner.isFinishing());
    }

    /**
     * Other text: a toast, and no frame is handled for a second; then a shop code opens that shop.
     */
    @Test
    public void unknownTextThenShopCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = openScanner();
        Camera camera = camera(scanner);
        scan(camera, "hello");
        assertEquals("这个二维码我不认识", ShadowToast.getTextOfLatestToast());
        String shopCode = "pages/shop/detail/detail?id=2";
        // Sent right after the unknown text, so it falls in the one-second pause and must start
        // nothing.
        scan(camera, shopCode);
        assertNull(shadowOf(scanner).getNextStartedActivity());
        // Advancing the main looper's clock by one second ends the pause, so the same frame is now
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scan(camera, shopCode);
        Intent shop = started(scanner);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ShopDetailActivity.class, shop).setup().get();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("云朵布艺沙发馆"));
    }

    /**
     * The camera permission asked through AndPermission: refused shows a toast; granted restarts
     * the camera after a second.
     */
    @Test
    public void cameraPermissionRefusedThenGranted() throws Exception {
        Activity scanner = openScanner();
        answerPermission(scanner, PackageManager.PERMISSION_DENIED);
        assertEquals("用户拒绝了权限", ShadowToast.getTextOfLatestToast());

        // Reuses the kept home activity, so its scan button is clicked a second time.
        scanner = openScanner();
        // Taken before the answer so the restart can be shown to swap in a new Camera object.
        Camera before = camera(scanner);
        answerPermission(scanner, PackageManager.PERMISSION_GRANTED);
        // Lets the restart that is posted one second after the grant run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotSame(before, camera(scanner));
        assertTrue(shadowOf(camera(scanner)).isPreviewing());
    }

    private Activity openScanner() throws Exception {
        if (home == null) {
            home = launch();
        }
        home.findViewById(R.id.ll_scan).performClick();
        // started() idles the looper first, because the click may post its activity start.
        Intent intent = started(home);
        assertEquals(BarcodeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BarcodeActivity.class, intent).setup().get();
    }

    /** Answers the permission screen that AndPermission started from the scanner. */
    private static void answerPermission(Activity scanner, int result) {
        // The next activity the scanner started is taken as AndPermission's screen, which then
        // gets a one-element camera result.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, started(scanner)).setup().get();
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{result});
        // Runs the callbacks the result posts, such as the toast or the camera restart.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) {
        // Idle first so any posted startActivity has reached the shadow's queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Camera camera(Activity scanner) throws Exception {
        // Reads the private field by its exact name, so renaming it in ZBarScannerView breaks
        // these tests.
        Field field = ZBarScannerView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(scanner.findViewById(R.id.zbar_scan_view));
    }

    /** Hands the camera a preview frame (NV21) showing a QR code of text. */
    private static void scan(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Encoded to exactly the preview size, so every frame pixel maps to one matrix cell.
        BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full-size Y plane and then interleaved V/U at a quarter of the size each, so
        // 1.5 bytes per pixel: 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A value of 128 is neutral chroma; the luma part is overwritten below, which leaves a
        // grey-scale image.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Row-major luma index; dark modules get 0 and light ones 255, and BitMatrix.get
                // takes the column first.
                frame[y * size.width + x] = bits.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Handles whatever the decode posts to the main thread, such as a toast or an activity
        // start.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
