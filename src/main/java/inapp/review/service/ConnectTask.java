/*
 * Runs ReviewManager.connect for its owner and its wrapped task; it hands the completion source to
 * TaskRunnable, so an exception thrown by connect is reported there.
 */
package inapp.review.service;

import Y1.j_2;

final class ConnectTask extends TaskRunnable {

    final ReviewManager owner;
    final TaskRunnable task;

    @Override
    public final void execute() {
        ReviewManager.connect(this.owner, this.task);
    }

    ConnectTask(ReviewManager owner, j_2 taskCompletionSource, TaskRunnable task) {
        super(taskCompletionSource);
        this.owner = owner;
        this.task = task;
    }
}
