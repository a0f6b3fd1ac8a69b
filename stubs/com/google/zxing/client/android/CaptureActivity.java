/* Stand-in for the customised zxing-android scanner module's CaptureActivity: a scanner screen
   whose subclass gives the layout, preview and viewfinder ids and receives each result in onDecode.
   Frames (from the camera preview on a SurfaceView when the camera permission is granted, or a
   Bitmap handed to decodeFrame) are decoded with zxing core; after a result, scanning pauses
   until restartPreviewAfterDelay. */
package com.google.zxing.client.android;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private static final int REQUEST_CAMERA = 0x7a01;
    private static final long VIBRATE_DURATION = 200L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    private int beepRes;
    private SoundPool soundPool;
    private int beepSoundId;
    private boolean scanning = true;
    private boolean decodingFrame;
    private boolean resumed;
    private SurfaceHolder surfaceHolder;
    private Camera camera;

    private final Runnable restartPreview = new Runnable() {
        @Override
        public void run() {
            scanning = true;
        }
    };

    protected abstract int getContentViewId();

    protected abstract int getPreviewViewId();

    protected abstract int getViewfinderViewId();

    /** Called on the main thread with the decoded text; "" when a decode failed. */
    protected abstract void onDecode(String result);

    public void setBeepManageRes(int beepRes) {
        this.beepRes = beepRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        if (beepRes != 0) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            beepSoundId = soundPool.load(this, beepRes, 1);
        }
        View preview = findViewById(getPreviewViewId());
        if (preview instanceof SurfaceView) {
            ((SurfaceView) preview).getHolder().addCallback(this);
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        startCamera();
    }

    @Override
    protected void onPause() {
        resumed = false;
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(restartPreview);
        decodeExecutor.shutdownNow();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            startCamera();
        }
    }

    /** Scanning starts again after delayMs (0 = at once). */
    public void restartPreviewAfterDelay(long delayMs) {
        handler.removeCallbacks(restartPreview);
        handler.postDelayed(restartPreview, delayMs);
    }

    /** Decodes one scanned frame; a code found while scanning is delivered to onDecode. */
    public void decodeFrame(Bitmap frame) {
        if (!scanning) {
            return;
        }
        String result = QrCodeParseUtils.syncDecodeQRCode(frame);
        if (result != null) {
            deliver(result);
        }
    }

    private void deliver(String result) {
        if (!scanning) {
            return;
        }
        scanning = false;
        if (ScannerConfig.IS_PLAY_BEEP && soundPool != null) {
            soundPool.play(beepSoundId, 1f, 1f, 0, 0, 1f);
        }
        if (ScannerConfig.IS_VIBRATE) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
        onDecode(result);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        stopCamera();
    }

    private void startCamera() {
        if (camera != null || !resumed || surfaceHolder == null
                || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    decodePreviewFrame(data, cam);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            QrCodeParseUtils.log("camera: " + e);
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** One NV21 preview frame at a time is decoded off the main thread. */
    private void decodePreviewFrame(final byte[] data, Camera cam) {
        if (!scanning || decodingFrame || data == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodingFrame = true;
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = QrCodeParseUtils.decode(new PlanarYUVLuminanceSource(data,
                        size.width, size.height, 0, 0, size.width, size.height, false));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        decodingFrame = false;
                        if (result != null) {
                            deliver(result);
                        }
                    }
                });
            }
        });
    }
}
