/*
 * Runs a Camera preview on its own SurfaceView and tries to read each preview frame as a QR code
 * with ZXing. startCamera opens the camera once and arms the frame callback. A successful decode
 * disarms that callback and posts the text to the ResultHandler on the main looper, so the caller
 * must call startCamera again to scan another code. stopCamera releases the camera, so the next
 * startCamera reopens it.
 */
package com.zalsatra.genesis.capture.zbarview;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 二维码扫描view: shows the camera preview and decodes each preview frame (NV21) as a QR code.
 * A decoded text goes to the ResultHandler on the main thread; after that no frame is handled
 * until startCamera is called again.
 */
public class ZBarScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final SurfaceView mPreview;
    private final QRCodeReader mReader = new QRCodeReader();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private ResultHandler mResultHandler;

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        // The preview surface fills the whole view.
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    /**
     * Opens the camera and starts its preview if not open yet, and (re)starts handling frames.
     */
    public void startCamera() {
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                // 没有相机或没有权限
                e.printStackTrace();
            }
            if (mCamera == null) {
                return;
            }
            // This rotates only the on-screen preview for portrait; frame bytes still arrive in
            // the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            startPreview();
        }
        // Runs on every call, even when the camera is already open, which is what re-arms scanning
        // after a result.
        mCamera.setPreviewCallback(this);
    }

    public void stopCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopPreview and release, so no frame reaches
            // onPreviewFrame after release. Setting mCamera back to null lets startCamera reopen
            // the camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void setFlash(boolean flag) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // Torch keeps the LED lit while the preview runs. The parameters are read, changed and
        // written back as a whole.
        parameters.setFlashMode(flag ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is the scan area; only the leading width*height luminance bytes of the
        // NV21 buffer are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        final String text;
        try {
            text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // 这一帧里没有二维码
            return;
        } finally {
            // Clears the reader's state after every attempt, whether or not a code was found.
            mReader.reset();
        }
        // Stops further frames so that one code gives exactly one result.
        camera.setPreviewCallback(null);
        mMainHandler.post(() -> mResultHandler.handleResult(new Result(text)));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera may have been opened before the surface existed.
        if (mCamera != null) {
            // A failed setPreviewDisplay in startCamera is only logged, so the preview is started
            // again here once the surface exists.
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
