/*
 * Carries a key, a file, a name and a callback into a thread whose run passes all four to
 * CommonUtil.downloadFile; calling start does that work off the caller's thread.
 */
package app.ui;

import java.io.File;

import org.fusesource.mqtt.client.Callback;
import elva.util.CommonUtil;

/**
 * Runs CommonUtil.downloadToFile in a separate thread.
 */
public final class UploadThread extends Thread {
    public final String fileKey;
    public final File file;
    public final String fileName;
    public final Callback<Void> callback;

    public UploadThread(String fileKey, File file, String fileName, Callback<Void> callback) {
        this.fileKey = fileKey;
        this.file = file;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonUtil.downloadFile(fileKey, file, fileName, callback);
    }
}
