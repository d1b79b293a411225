// Stand-in for an ads SDK internal that no registry serves under this name: settable future with its listener list.
package ads.nativead.render;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class wa<V> implements la<V> {

    public final Listeners Xe = new Listeners();
    private boolean done;
    private boolean cancelled;
    private V value;
    private Throwable error;

    public static final class Listeners {
        private final List<Runnable> pending = new ArrayList<Runnable>();
        private boolean fired;

        public void at(Runnable listener, Executor executor) {
            Runnable task = () -> executor.execute(listener);
            synchronized (this) {
                if (!fired) {
                    pending.add(task);
                    return;
                }
            }
            task.run();
        }

        void fire() {
            List<Runnable> tasks;
            synchronized (this) {
                fired = true;
                tasks = new ArrayList<Runnable>(pending);
                pending.clear();
            }
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }

    public boolean set(V result) {
        return complete(result, null, false);
    }

    public boolean setException(Throwable failure) {
        return complete(null, failure, false);
    }

    private boolean complete(V result, Throwable failure, boolean cancel) {
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            value = result;
            error = failure;
            cancelled = cancel;
            notifyAll();
        }
        Xe.fire();
        return true;
    }

    @Override
    public void at(Runnable listener, Executor executor) {
        Xe.at(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
