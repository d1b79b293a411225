/*
 * Drives a one-way stop sequence, with scheduling, execution and queue creation left to
 * subclasses. stop submits a StopTask. From STARTING, that task switches to a fresh StoppingState
 * holding the callback and schedules a MarkStoppedTask, which sets STOPPED and runs each queued
 * callback. Callbacks that arrive while stopping join that queue, and those that arrive after
 * STOPPED run at once. From any other state the callback runs and an error is reported.
 */
package app.sequence;

import java.util.LinkedList;
import app.core.tasks.Task;
import app.core.tasks.TaskQueue;
import util.helpers.DebugLog;

public abstract class StopController {

    public static class State {

        @Override
        public String toString() {
            return getClass().getSimpleName();
        }

        /**
         * Among the states declared here, only STARTING overrides this to return true.
         */
        public boolean isActive() {
            return false;
        }
    }

    public static final State IDLE = new State();

    public static final State STARTING = new State() {

        @Override
        public boolean isActive() {
            return true;
        }
    };

    public static final State STOPPED = new State();

    /**
     * Starts at IDLE, and only StopTask and MarkStoppedTask change it.
     */
    public State state = IDLE;

    public static class PendingState extends State {

        public LinkedList<Task> tasks = new LinkedList<>();

        /**
         * Runs the callbacks in the order they were enqueued, and the list is not cleared
         * afterwards.
         */
        public void drain() {
            for (Task task : tasks) {
                task.run();
            }
        }

        public void enqueue(Task task) {
            // Null callbacks are dropped, so drain never meets a null.
            if (task != null) tasks.add(task);
        }
    }

    public static class StoppedState extends PendingState {}

    public static class StoppingState extends PendingState {}

    public abstract void schedule(Task task);

    public abstract void execute(Task task);

    public abstract TaskQueue createQueue();

    public final void stop(Task onStop) {
        createQueue().submit(new StopTask(this, onStop));
    }

    public final void reportError(String message) {
        // AssertionError is not an Exception, so it is not caught here and reaches the caller.
        try {
            throw new AssertionError(message);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static class StopTask extends Task {

        public final StopController controller;

        public final Task task;

        public StopTask(StopController controller, Task task) {
            this.controller = controller;
            this.task = task;
        }

        @Override
        public void run() {
            State state = controller.state;

            if (state == STARTING) {
                StoppingState stoppingState = new StoppingState();

                stoppingState.enqueue(task);

                // This is set before scheduling, so a later stop arriving in the meantime goes to
                // the StoppingState branch and is queued rather than scheduling another
                // MarkStoppedTask.
                controller.state = stoppingState;

                controller.schedule(new MarkStoppedTask(this, stoppingState));
            } else if (state instanceof StoppingState) {
                StoppingState stoppingState = (StoppingState) state;

                stoppingState.enqueue(task);
            } else if (state == STOPPED) {
                if (task != null) task.run();
            } else {
                // Reached from IDLE or any other unlisted state, such as a StoppedState instance.
                if (task != null) task.run();

                controller.reportError(DebugLog.newBuilder("stop should not be called from state: ").append(controller.state).toString());
            }
        }
    }

    public static class MarkStoppedTask extends Task {

        public final StopTask stopTask;

        public final StoppingState stoppingState;

        public MarkStoppedTask(StopTask stopTask, StoppingState stoppingState) {
            this.stopTask = stopTask;
            this.stoppingState = stoppingState;
        }

        @Override
        public void run() {
            // STOPPED is set before draining, so a callback that calls stop again runs at once
            // instead of being added to the list being iterated.
            stopTask
                    .controller
                    .state = STOPPED;

            stoppingState.drain();
        }
    }
}
