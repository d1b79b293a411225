// Stand-in for an ads SDK internal that no registry serves under this name: render failure with its error code.
package ads.nativead.render;

public class RenderException extends Exception {
    public final int errorCode;

    public RenderException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
