// Stand-in for an ads SDK internal that no registry serves under this name: shared lazy-init lock.
package ads.nativead.render;

public final class LockHolder {
    public static final Object lazyInitLock = new Object();

    private LockHolder() {
    }
}
