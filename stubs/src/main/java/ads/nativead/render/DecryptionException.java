// Stand-in for an ads SDK internal that no registry serves under this name: decryption failure.
package ads.nativead.render;

public class DecryptionException extends Exception {
    public DecryptionException(String message) {
        super(message);
    }
}
