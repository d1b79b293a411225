// Stand-in for an ads SDK internal that no registry serves under this name: listenable future.
package ads.nativead.render;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface la<V> extends Future<V> {

    void at(Runnable listener, Executor executor);
}
