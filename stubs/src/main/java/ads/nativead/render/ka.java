// Stand-in for an ads SDK internal that no registry serves under this name: immediate future.
package ads.nativead.render;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ka<T> implements la<T> {

    private final T value;

    public ka(T value) {
        this.value = value;
    }

    @Override
    public void at(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public T get(long timeout, TimeUnit unit) {
        return value;
    }
}
