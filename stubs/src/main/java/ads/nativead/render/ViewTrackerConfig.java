// Stand-in for an ads SDK internal that no registry serves under this name: view tracker and method loader configuration.
package ads.nativead.render;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class ViewTrackerConfig {
    public interface Cipher {
        byte[] decrypt(byte[] key, String encoded) throws DecryptionException;
    }

    public Context context;
    public boolean keyguardCheckDisabled;
    public ExecutorService executor;
    public Cipher cipher;
    public byte[] cipherKey;
    public ClassLoader classLoader;
}
