// Stand-in for an ads SDK internal that no registry serves under this name: JCE engine factory.
package ads.nativead.render;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;

public abstract class lk<T> {

    public static final lk<KeyPairGenerator> BR = new lk<KeyPairGenerator>() {
        @Override
        KeyPairGenerator create(String algorithm) throws GeneralSecurityException {
            return KeyPairGenerator.getInstance(algorithm.isEmpty() ? "EC" : algorithm);
        }
    };

    public static final lk<KeyFactory> lB = new lk<KeyFactory>() {
        @Override
        KeyFactory create(String algorithm) throws GeneralSecurityException {
            return KeyFactory.getInstance(algorithm.isEmpty() ? "EC" : algorithm);
        }
    };

    abstract T create(String algorithm) throws GeneralSecurityException;

    public T at(String algorithm) {
        try {
            return create(algorithm);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
