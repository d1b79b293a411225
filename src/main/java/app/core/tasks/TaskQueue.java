package app.core.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs submitted tasks one at a time, in submission order, on its own thread.
 */
public class TaskQueue {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Task task) {
        executor.execute(task);
    }
}
