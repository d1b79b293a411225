// Stand-in for an ads SDK internal that no registry serves under this name: asset loader.
package support.lib.base.io.assets;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

public final class AssetLoader {
    private AssetLoader() {
    }

    /** Reads the file at source (null when it cannot), then releases the latch. */
    public static Object load(String source, Object params, CountDownLatch latch) {
        try {
            return source == null ? null : Files.readAllBytes(new File(source).toPath());
        } catch (IOException e) {
            return null;
        } finally {
            latch.countDown();
        }
    }
}
