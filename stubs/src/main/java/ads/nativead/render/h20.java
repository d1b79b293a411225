// Stand-in for an ads SDK internal that no registry serves under this name: timing ticker.
package ads.nativead.render;

public class h20 {

    public final long time;
    public final String label;

    public h20(long time, String label) {
        this.time = time;
        this.label = label;
    }
}
