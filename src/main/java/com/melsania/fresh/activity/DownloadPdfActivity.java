/*
 * Downloads a PDF chosen by position from a list passed in the intent, saving it under a fixed
 * folder on external storage. afterViews reads the intent and starts a DownloadPdf worker thread.
 * That thread streams the file to disk and reports to mHandler with progress, finish or failure
 * messages. The handler updates the round progress bar and toggles the cancel button, and on
 * finish shows a dialog that can open the saved file in PdfActivity_. onDestroy sets a volatile
 * flag that ends the copy loop early.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.utils.DeviceUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.CustomRoundProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_download_pdf)
public class DownloadPdfActivity extends BaseActivity {
    @App
    AppContext mAppContext;
    @ViewById
    TextView tv_file_name, tv_title;
    @ViewById
    CustomRoundProgressBar round_progress_bar;
    @ViewById
    ImageButton btn_cancel;

    private String pdfName, downloadPdfUrl;
    /**
     * Volatile because it is written on the main thread in onDestroy and read by the download
     * thread on every loop pass.
     */
    private volatile boolean cancelDownload = false;
    /**
     * mProgress is written by the worker thread and read by the handler when it handles
     * DOWNLOADING.
     */
    private int mProgress, position;
    /**
     * Computed once when the class loads; it is the target folder and also the containment root
     * checked before writing.
     */
    private static final String pdfPath = DeviceUtils.getSDCardPath("/emeixianfresh/pdf/");
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAIL = 3;
    private List<PicBean> mData = new ArrayList<PicBean>();
    /**
     * Created while the activity is constructed, so it uses that thread's looper and its
     * handleMessage runs there, not on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOADING:
                    round_progress_bar.setProgress(mProgress);
                    // The cancel button stays disabled during a download and is enabled again only
                    // by the finish or fail message.
                    btn_cancel.setEnabled(false);
                    break;
                case DOWNLOAD_FINISH:
                    showDialog();
                    btn_cancel.setEnabled(true);
                    break;
                case DOWNLOAD_FAIL:
                    ToastUtil.getInstance().showToast("下载失败");
                    btn_cancel.setEnabled(true);
                    break;
            }
        }

    };

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("下载PDF证件");
    }

    @AfterViews
    void afterViews() {
        ArrayList<PicBean> data = getIntent().getParcelableArrayListExtra("data");
        // The current field value, 0, is the default, so a missing position extra selects the
        // first item.
        position = getIntent().getIntExtra("position", position);
        mData.addAll(data);
        downloadPdfUrl = mData.get(position).getPic();
        pdfName = mData.get(position).getName();
        tv_file_name.setText("正在下载" + pdfName + ",请稍后...");
        new DownloadPdf().start();
    }

    @Click(R.id.btn_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the copy loop at its next check; no finish message is sent in that case.
        cancelDownload = true;
        super.onDestroy();
    }

    /**
     * Choosing no closes the activity; choosing to view passes only the file name to PdfActivity_
     * and then closes this activity.
     */
    void showDialog() {
        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("提示");
        builder.setCanBack(false);
        builder.setCanClose(false);
        builder.setMessage(pdfName + "已经下载完成,是否去查看?", 1);
        builder.setClearButton("否", R.drawable.shape_gary_round, ContextCompat.getColor(mAppContext, R.color.gray_textf),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.setSureButton(
                "去查看", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(DownloadPdfActivity.this, PdfActivity_.class);
                        intent.putExtra("pdfName", pdfName);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                });
        // 设置显示
        builder.create().show();
    }

    /**
     * Both paths are made canonical, which resolves relative segments and links. A trailing
     * separator is added so that a folder ending in pdf does not also match a sibling such as
     * pdfx.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    class DownloadPdf extends java.lang.Thread {
        @Override
        public void run() {
            int count = 0;
            // If external storage is not mounted, nothing runs and no message is sent, so the
            // screen keeps its initial state.
            boolean sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            try {
                if (sdcardExit) {
                    URL pdfUrls = new URL(downloadPdfUrl);
                    HttpURLConnection connection = null;
                    try {
                        // A name that resolves outside the folder, such as one containing ../, is
                        // rejected before any connection is opened and is reported as a failed
                        // download.
                        if (!isInsideFolder(new File(pdfPath), new File(pdfPath, pdfName + ".pdf"))) {
                            throw new IOException("Invalid file name: " + pdfName);
                        }
                        connection = (HttpURLConnection) pdfUrls.openConnection();
                        connection.connect();
                        int length = connection.getContentLength();
                        InputStream is = connection.getInputStream();
                        File file = new File(pdfPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        File pdfFile = new File(pdfPath, pdfName + ".pdf");
                        FileOutputStream fos = new FileOutputStream(pdfFile);
                        // The file is copied in 1 KB chunks, and a progress message is posted
                        // after every read.
                        byte[] buf = new byte[1024];
                        int num = 0;
                        do {
                            num = is.read(buf);
                            count += num;
                            // Percentage of bytes read so far against the reported length; 51200
                            // of 102400 bytes gives 50.
                            mProgress = (int) (((float) count / length) * 100);
                            mHandler.sendEmptyMessage(DOWNLOADING);
                            // A negative read count means end of stream. Finish is posted and the
                            // loop exits before writing, so the negative count is never passed to
                            // write.
                            if (num < 0) {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            fos.write(buf, 0, num);
                        } while (!cancelDownload);
                        connection.disconnect();
                        fos.close();
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }
                }
            } catch (MalformedURLException e) {
                // An unparsable URL is thrown outside the inner try, so only this outer handler
                // posts the failure message.
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
        }
    }
}
