/*
 * Wraps a task so that a RuntimeException is logged under CJ-task-error instead of ending the run
 * on the executor thread.
 */
package cj.mobile.core;

/** Runs a task on the SDK's executor, logging instead of throwing when it fails. */
public class TaskRunnable implements Runnable {
    private final Runnable task;

    public TaskRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            LogUtil.info("task-error", String.valueOf(e));
        }
    }
}
