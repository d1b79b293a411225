// Stand-in for an ads SDK internal that no registry serves under this name: asset load task.
package ads.nativead.render;

public class AdLoadTask {
    public final Object lock = new Object();
    public String loadSource;
    public Object loadParams;
    public Object loadResult;
}
