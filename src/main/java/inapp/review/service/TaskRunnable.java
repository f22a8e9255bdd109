/*
 * Base for tasks whose failures go to an optional task source: run calls execute and passes any
 * Exception it throws to setException.
 */
package inapp.review.service;

import Y1.j_2;

public abstract class TaskRunnable implements Runnable {

    private final j_2 taskSource;

    final j_2 getTaskSource() {
        return this.taskSource;
    }

    /**
     * When the source is null, as it is after the no-argument constructor, the exception is
     * dropped; otherwise it is passed to the source's d method.
     */
    public final void setException(Exception e) {
        j_2 taskSource = this.taskSource;
        if (taskSource != null) {
            taskSource.d(e);
        }
    }

    @Override
    public final void run() {
        try {
            this.execute();
        } catch (Exception e) {
            this.setException(e);
        }
    }

    protected abstract void execute();

    TaskRunnable() {
        this.taskSource = null;
    }

    public TaskRunnable(j_2 taskSource) {
        this.taskSource = taskSource;
    }
}
