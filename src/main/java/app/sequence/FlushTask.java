/*
 * Task that, when run, flushes its target dispatcher, passing that dispatcher's own stoppable
 * field.
 */
package app.sequence;

import app.core.tasks.Task;

public class FlushTask extends Task {

    public final Dispatcher target;

    public FlushTask(Dispatcher target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.flush(target.stoppable);
    }
}
