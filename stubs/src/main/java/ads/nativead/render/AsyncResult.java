// Stand-in for an ads SDK internal that no registry serves under this name: cancellable result.
package ads.nativead.render;

public interface AsyncResult {
    boolean isCancelled();
}
