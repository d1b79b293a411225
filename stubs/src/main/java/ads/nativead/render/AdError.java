// Stand-in for an ads SDK internal that no registry serves under this name: ad error.
package ads.nativead.render;

public class AdError {
    public final int code;
    public final String details;

    public AdError(int code) {
        this(code, null);
    }

    public AdError(int code, String details) {
        this.code = code;
        this.details = details;
    }
}
