// Stand-in for an ads SDK internal that no registry serves under this name: method load runnable.
package ads.nativead.render;

public class MethodLoadTask implements Runnable {
    private final MethodLoader loader;

    public MethodLoadTask(MethodLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        MethodLoader.loadMethodOf(loader);
    }
}
