/*
 * Task that, when run, tells the dispatcher reached through its owner's outer object to dispatch.
 */
package app.sequence;

import app.core.tasks.Task;

public class CallbackTask extends Task {

    public final Sequencer.Owner owner;

    public CallbackTask(Sequencer.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.dispatcher.dispatch();
    }
}
