package elva.message;

import elva.window.AppState;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps a bot reply as it came from the desk: appends its JSON, one line each, to
 * originalData.txt under the SDK's data path.
 */
public class OriginalDataSaver implements Runnable {
    public final String originalData;

    public OriginalDataSaver(String originalData) {
        this.originalData = originalData;
    }

    @Override
    public void run() {
        String dataPath = AppState.instance.dataPath;
        if (dataPath == null || originalData == null) {
            return;
        }
        File dir = new File(dataPath);
        dir.mkdirs();
        synchronized (OriginalDataSaver.class) {
            try (FileWriter writer = new FileWriter(new File(dir, "originalData.txt"), true)) {
                writer.write(originalData.replace('\n', ' '));
                writer.write('\n');
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
