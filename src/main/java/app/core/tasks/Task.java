package app.core.tasks;

/**
 * A unit of work run by a TaskQueue or directly by its owner.
 */
public abstract class Task implements Runnable {

    @Override
    public abstract void run();
}
