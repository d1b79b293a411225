/*
 * Runs one file download off the calling thread: start() hands the URL, target file, expected
 * checksum and completion callback to CommonUtil.downloadFile.
 */
package app.ui;

import org.fusesource.mqtt.client.Callback;

import java.io.File;

import elva.util.CommonUtil;

public final class DownloadThread extends Thread {
    public final File targetFile;
    public final Callback<Void> callback;
    public final String url;
    public final String checksum;

    public DownloadThread(String url, File targetFile, String checksum, Callback<Void> callback) {
        this.url = url;
        this.targetFile = targetFile;
        this.checksum = checksum;
        this.callback = callback;
    }

    public void run() {
        CommonUtil.downloadFile(url, targetFile, checksum, callback);
    }
}
