/*
 * Downloads one file at a time on the shared OkHttp client's background thread. download cancels
 * any earlier call, records the new one in mCall, and streams the body to disk while reporting
 * progress; stopDownLoad cancels whatever mCall holds. Cancellation is checked between chunks, and
 * failure is reported only for calls that were not cancelled. A user cancel therefore ends
 * silently, with the partial file removed.
 */
package com.melsania.fresh.utils;

import com.melsania.fresh.activity.dialog.AppUpdateDialog;
import com.melsania.fresh.interfaces.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（安装包更新），通过 OkHttpUtils 的 OkHttpClient 发出请求。
 * 同一时间只下载一个文件，stopDownLoad 取消当前下载。
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    /**
     * The call in flight, guarded by the instance lock; null when idle.
     */
    private Call mCall;

    private DownloadUtil() {

    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * 下载文件到 saveDir/fileName（覆盖已有文件），回调在下载线程执行。
     * 进度回调 onDownloading(已下载字节数, 总字节数)；总字节数未知时为 -1。
     * 取消下载不回调 onDownloadFailed，未下载完的文件会被删除。
     *
     * @param builder  更新弹窗，点弹窗的取消按钮时停止下载
     * @param url      下载地址
     * @param saveDir  保存目录，不存在时创建
     * @param fileName 保存的文件名
     * @param listener 下载监听
     */
    public void download(AppUpdateDialog.Builder builder, String url, final String saveDir, final String fileName,
                         final OnDownloadListener listener) {
        if (builder != null) {
            builder.setOnCancelButtonClick(new AppUpdateDialog.Builder.OnCancelButtonClick() {
                @Override
                public void onCancelButtonClick() {
                    stopDownLoad();
                }
            });
        }
        // Cancelling the previous call first means its callbacks see isCanceled and report
        // nothing.
        stopDownLoad();
        Request request = new Request.Builder().url(url).build();
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        // Set under the lock so that stopDownLoad, called from the dialog or another thread,
        // cancels this call and not a stale one.
        synchronized (this) {
            mCall = call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveDir, fileName);
                InputStream is = null;
                FileOutputStream fos = null;
                boolean success = false;
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same failure path as a network error.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed, response's code is : " + response.code());
                    }
                    FileUtils.createDirFile(saveDir);
                    // contentLength is -1 when the server sends no length, and that value is
                    // passed on as total.
                    long total = body.contentLength();
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        // Checked once per chunk, so a cancel stops writing after at most one more
                        // 8 KB read.
                        if (call.isCanceled()) {
                            throw new IOException("Canceled");
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        listener.onDownloading(sum, total);
                    }
                    fos.flush();
                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(is);
                    closeQuietly(fos);
                    // Closing the response releases the connection even when the body was not
                    // fully read.
                    response.close();
                }
                synchronized (DownloadUtil.this) {
                    // Clears mCall only if it still points at this call, so a newer download
                    // started meanwhile stays cancellable.
                    if (mCall == call) {
                        mCall = null;
                    }
                }
                if (success) {
                    listener.onDownloadSuccess();
                } else {
                    // Any failure, including a cancel, deletes the partial file before deciding
                    // whether to notify.
                    file.delete();
                    if (!call.isCanceled()) {
                        listener.onDownloadFailed();
                    }
                }
            }
        });
    }

    /**
     * 停止当前下载
     */
    public synchronized void stopDownLoad() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 关闭失败不影响结果
            }
        }
    }
}
