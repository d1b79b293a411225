// Stand-in for an ads SDK internal that no registry serves under this name: adapter task.
package ads.nativead.render;

public abstract class AdapterTask {
    public abstract void loadAd(RequestInfo requestInfo);
}
