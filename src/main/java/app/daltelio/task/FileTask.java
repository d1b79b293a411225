/*
 * Wraps one File as a Runnable whose run passes it to FileHelper.handleFile.
 */
package app.daltelio.task;

import app.ui.FileHelper;

import java.io.File;

public class FileTask implements Runnable {

    public File file;

    public FileTask(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        FileHelper.handleFile(file);
    }
}
