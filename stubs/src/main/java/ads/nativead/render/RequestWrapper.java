// Stand-in for an ads SDK internal that no registry serves under this name: request wrapper.
package ads.nativead.render;

public class RequestWrapper {
    public final RequestInfo info;

    public RequestWrapper(RequestInfo info) {
        this.info = info;
    }
}
