// Stand-in for an ads SDK internal that no registry serves under this name: render result.
package ads.nativead.render;

public class RenderResult {
    public final int errorCode;

    public RenderResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
