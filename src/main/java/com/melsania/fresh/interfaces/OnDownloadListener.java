/*
 * Download contract where success and failure take no arguments and progress reports two doubles.
 */
package com.melsania.fresh.interfaces;

public interface OnDownloadListener {
    void onDownloadSuccess();

    void onDownloading(double progress, double current);

    void onDownloadFailed();
}
