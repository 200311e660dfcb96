/*
 * Reads barcodes and QR codes from the camera preview, then asks the server for the matching
 * product and opens its detail screen. Decoding runs on a HandlerThread created in onResume and
 * stopped in onPause. restartPreviewAndDecode asks CameraManager for one preview frame delivered
 * to decodeHandler, and decode tries to read it. The outcome is posted to mHandler on the main
 * thread, which either requests the next frame or stops scanning and calls handleDecode. The
 * scanning flag gates every main-thread step, so frames and focus callbacks that arrive after a
 * success or a pause are ignored. When the lookup fails or finds nothing, restartRunnable resumes
 * scanning after RESTART_DELAY.
 */
package com.melsania.fresh.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SetScan;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.qrcode.camera.CameraManager;
import com.melsania.fresh.qrcode.view.ViewfinderView;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 扫一扫：相机预览中识别条形码/二维码，识别后查询对应商品并打开商品详情；可切换到手动输入条形码
 */
@EActivity(R.layout.activity_scan_qrcode)
public class ScanQrCodeActivity extends BaseActivity implements SurfaceHolder.Callback {

    // 解码线程：解码一帧预览数据
    private static final int DECODE = 1;
    // 主线程：解码成功
    private static final int DECODE_SUCCEEDED = 2;
    // 主线程：解码失败，继续请求下一帧
    private static final int DECODE_FAILED = 3;
    // 主线程：再次自动对焦
    private static final int AUTO_FOCUS = 4;
    // 查询失败后重新开始扫描的延迟
    private static final long RESTART_DELAY = 2000L;

    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    SurfaceView preview_view;
    @ViewById
    ViewfinderView viewfinder_view;

    /**
     * True while the preview surface exists. It decides whether onResume can open the camera at
     * once or must wait for surfaceCreated.
     */
    private boolean hasSurface;
    // 是否正在扫描（识别出结果后暂停，直到重新开始扫描）
    private boolean scanning;
    /**
     * Created again on every onResume and quit in onPause, so decodeHandler is only usable between
     * those two calls.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Configured once in initReader and reused for every frame; decodeSource resets it after each
     * attempt.
     */
    private MultiFormatReader multiFormatReader;

    /**
     * 主线程Handler：处理解码结果和自动对焦
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DECODE_SUCCEEDED:
                    // Only the first success counts. scanning turns false before handleDecode, so
                    // a second decoded frame already in the queue does nothing.
                    if (scanning) {
                        scanning = false;
                        handleDecode((String) msg.obj);
                    }
                    break;
                case DECODE_FAILED:
                    if (scanning) {
                        // Each failed frame requests exactly one more, so at most one frame is
                        // being decoded at a time.
                        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                    }
                    break;
                case AUTO_FOCUS:
                    if (scanning) {
                        // Focus is requested again in a loop that ends as soon as scanning is
                        // false.
                        CameraManager.get().requestAutoFocus(mHandler, AUTO_FOCUS);
                    }
                    break;
            }
        }
    };

    /**
     * Posted with a delay after a failed lookup. onPause removes it along with the other pending
     * messages.
     */
    private final Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            restartPreviewAndDecode();
        }
    };

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // CameraManager must be initialised before initCamera calls get().
        CameraManager.init(getApplication());
        initReader();
        Map<String, String> permissions = new HashMap<>();
        permissions.put("相机", Manifest.permission.CAMERA);
        // Passes the camera permission, keyed by a display name, to insertPermissions.
        insertPermissions(permissions);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("扫一扫");
    }

    /**
     * 支持常见的商品条形码和二维码
     */
    private void initReader() {
        multiFormatReader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the formats to common product barcodes and QR codes reduces the work done on
        // each frame.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Candidate points found while decoding are handed to the viewfinder to draw.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                viewfinder_view.addPossibleResultPoint(point);
            }
        });
        multiFormatReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Decodes on the background looper, where msg.arg1 and msg.arg2 carry the frame width and
        // height. It reports the text to mHandler on success, or an empty DECODE_FAILED otherwise.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    String text = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                    if (text != null) {
                        mHandler.obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(DECODE_FAILED);
                    }
                }
            }
        };
        SurfaceHolder surfaceHolder = preview_view.getHolder();
        // If the surface survived the pause, the camera opens now. Otherwise surfaceCreated opens
        // it, and the callback is registered only in that case.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        scanning = false;
        // Drops queued decode results, the focus loop and any pending restartRunnable, so none of
        // them runs after the camera closes.
        mHandler.removeCallbacksAndMessages(null);
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
        // Quitting the looper ends decoding. A frame still being decoded can still post to
        // mHandler, where scanning being false makes that message a no-op.
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        // The callback was registered only when onResume found no surface, so it is removed only
        // in that case.
        if (!hasSurface) {
            preview_view.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            ToastUtil.getInstance().showToast("相机打开失败，请检查相机权限");
            return;
        }
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    /**
     * 开始（或重新开始）扫描：请求一帧预览数据并自动对焦
     */
    private void restartPreviewAndDecode() {
        // scanning must be true before the frame is requested, or the DECODE_FAILED and AUTO_FOCUS
        // handlers would drop the loop.
        scanning = true;
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        CameraManager.get().requestAutoFocus(mHandler, AUTO_FOCUS);
        viewfinder_view.drawViewfinder();
    }

    /**
     * 解码一帧预览数据（在解码线程中运行）。竖屏时预览画面旋转了90度，先按旋转后的画面识别，
     * 识别不出再按原画面识别
     *
     * @return 识别出的内容，识别不出时为null
     */
    private String decode(byte[] data, int width, int height) {
        // The first width*height bytes are the luminance plane. Data that is missing or shorter
        // than that cannot be decoded and yields null.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        byte[] rotatedData = new byte[width * height];
        // Rotates the luminance plane 90 degrees clockwise into an image height wide and width
        // tall. With width 4 and height 3, pixel x 0, y 0 goes to index 0*3+3-0-1 = 2, the last
        // column of the first row of the 3-wide result.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to match the rotated buffer, and the crop covers the whole
        // frame.
        Result result = decodeSource(new PlanarYUVLuminanceSource(rotatedData, height, width, 0, 0, height, width, false));
        if (result == null) {
            // Falls back to the unrotated frame, with the source built by CameraManager.
            result = decodeSource(CameraManager.get().buildLuminanceSource(data, width, height));
        }
        return result == null ? null : result.getText();
    }

    private Result decodeSource(LuminanceSource source) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // decodeWithState reuses the hints set in initReader instead of loading them on each
            // call.
            return multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            // Resets after every attempt, whether it succeeded or not, so the rotated and
            // unrotated tries do not share state.
            multiFormatReader.reset();
        }
    }

    /**
     * 识别出结果：查询对应的商品
     */
    private void handleDecode(String code) {
        // An empty result resumes scanning after the delay instead of querying the server.
        if (StringUtils.isEmpty(code)) {
            ToastUtil.getInstance().showToast("扫描失败");
            mHandler.postDelayed(restartRunnable, RESTART_DELAY);
            return;
        }
        getData(code);
    }

    private void getData(String code) {
        Map<String, String> map = new HashMap<>();
        // Request type 80001 tags the response handed to MyStringCallback.
        map.put("code", code);
        try {
            String jsonStr = JsonUtil.JsonPost(mApplication, "setScan", map);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(jsonStr)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Click({R.id.btn_cancel, R.id.rl_input_barcode})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rl_input_barcode:
                //手动输入条形码，输入页面的“切换到扫描”关闭自己回到这里
                startActivity(new Intent(this, InputBarcodeActivity_.class));
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded so that a repeated surfaceCreated does not open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera on
        // one that is gone.
        hasSurface = false;
    }

    /**
     * Shows the loading dialog around the product lookup, then either leaves the screen or resumes
     * scanning.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            mHandler.postDelayed(restartRunnable, RESTART_DELAY);
        }

        @Override
        public void onResponse(int type, String response) {
            try {
                SetScan setScan = JsonUtil.fromJson(response, SetScan.class);
                // Success needs result 1 and a body. The detail screen gets the product and unit
                // ids and this screen closes, so no restart is scheduled.
                if (setScan != null && setScan.getHead() != null && setScan.getHead().getResult() == 1
                        && setScan.getBody() != null) {
                    IntentHelper.goToCommodityDetail(ScanQrCodeActivity.this,
                            setScan.getBody().getCommodityId(), setScan.getBody().getUnitId());
                    finish();
                    return;
                }
                // Any other answer with a head shows the server message. A parse failure falls
                // through without a message, and in both cases scanning restarts below.
                if (setScan != null && setScan.getHead() != null) {
                    ToastUtil.getInstance().showToast(setScan.getHead().getRepMsg());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 没有查到商品，稍后继续扫描
            mHandler.postDelayed(restartRunnable, RESTART_DELAY);
        }
    }
}
