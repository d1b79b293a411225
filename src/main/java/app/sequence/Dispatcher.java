package app.sequence;

import java.util.LinkedList;

import app.core.tasks.Task;

/**
 * Runs the callbacks queued for a sequence in order. flush runs what is left and lets go of the
 * stoppable it was flushed for.
 */
public class Dispatcher {

    public final LinkedList<Task> queue = new LinkedList<>();

    public Stoppable stoppable;

    public void dispatch() {
        Task task;
        while ((task = next()) != null) {
            task.run();
        }
    }

    public void flush(Stoppable target) {
        dispatch();
        if (stoppable == target) {
            stoppable = null;
        }
    }

    private synchronized Task next() {
        return queue.poll();
    }
}
