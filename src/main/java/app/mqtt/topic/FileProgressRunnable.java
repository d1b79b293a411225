package app.mqtt.topic;

import com.ljoy.chatbot.view.ProcessImageView;

import app.ui.FileHelper;

/**
 * Follows one image upload and shows its progress on the chat row until it is done (101).
 */
public class FileProgressRunnable implements Runnable {
    public final ProcessImageView view;
    public final String path;

    public FileProgressRunnable(ProcessImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        int value = 0;
        // Polls for at most a minute; an upload never started counts as done then.
        for (int i = 0; i < 600 && value <= 100; i++) {
            Integer current = FileHelper.progress.get(path);
            value = current != null ? current : value;
            view.setProgress(value);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        view.setProgress(101);
    }
}
