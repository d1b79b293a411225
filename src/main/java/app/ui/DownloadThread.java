package app.ui;

import java.io.File;

import elva.util.CommonUtil;

public final class DownloadThread extends Thread {
    public final File targetFile;
    public final e.a.c.a.at callback;
    public final String url;
    public final String checksum;

    public DownloadThread(String url, File targetFile, String checksum, e.a.c.a.at callback) {
        this.url = url;
        this.targetFile = targetFile;
        this.checksum = checksum;
        this.callback = callback;
    }

    public void run() {
        CommonUtil.downloadToFile(url, targetFile, checksum, callback);
    }
}
