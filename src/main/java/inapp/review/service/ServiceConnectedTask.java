/*
 * Runs once the service binder arrives: it stores the service in the manager, clears the binding
 * flag and runs the tasks queued while binding was in progress.
 */
package inapp.review.service;

import android.os.IBinder;

import java.util.List;

final class ServiceConnectedTask extends TaskRunnable {

    final ReviewServiceConnection owner;
    final IBinder binder;

    @Override
    public final void execute() {
        // The service is stored before the queue runs, so every pending task can use it.
        ReviewManager.setService(owner.manager, ReviewServiceStub.asInterface(binder));
        ReviewManager.onServiceBound(owner.manager);
        ReviewManager.setBinding(owner.manager, false);
        // Run the tasks that were queued while the service was being bound.
        for (Runnable runnable : (List<Runnable>) ReviewManager.getPendingTasks(owner.manager)) {
            runnable.run();
        }
        // If a pending task throws, the loop stops before this clear, and run swallows the
        // exception because this task has no task source.
        ReviewManager.getPendingTasks(owner.manager).clear();
    }

    ServiceConnectedTask(ReviewServiceConnection connection, IBinder binder) {
        this.owner = connection;
        this.binder = binder;
    }
}
