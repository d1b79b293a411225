/*
 * Resolves a reflective Method whose class and method names are stored encoded. The constructor
 * submits a MethodLoadTask to the configured executor, and loadMethod decodes both names with the
 * configured cipher and key, loads the class and looks up the method. The latch is counted down in
 * loadMethod's finally block, so waiters are released even when lookup fails and method stays
 * null.
 */
package ads.nativead.render;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public class MethodLoader {
    public final String className;
    public final String methodName;
    public final Class<?>[] parameterTypes;

    public final ViewTrackerConfig config;
    /**
     * Stays null if decoding, class loading or method lookup fails.
     */
    public volatile Method method = null;
    public CountDownLatch loaded = new CountDownLatch(1);

    public MethodLoader(ViewTrackerConfig viewConfig, String className, String methodName, Class<?>... parameterTypes) {
        this.config = viewConfig;
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        // The task is submitted from the constructor, so loading can begin before the constructor
        // returns.
        this.config.executor.submit(new MethodLoadTask(this));
    }

    public final String decodeString(byte[] key, String encoded) throws DecryptionException, UnsupportedEncodingException {
        return new String(this.config.cipher.decrypt(key, encoded), "UTF-8");
    }

    public final void loadMethod() {
        try {
            Class loadedClass = this.config.classLoader.loadClass(decodeString(this.config.cipherKey, className));
            if (loadedClass != null) {
                this.method = loadedClass.getMethod(decodeString(this.config.cipherKey, methodName), parameterTypes);
            }
        } catch (DecryptionException | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException unused) {
        } finally {
            this.loaded.countDown();
        }
    }

    public static void loadMethodOf(MethodLoader methodLoader) {
        methodLoader.loadMethod();
    }
}
