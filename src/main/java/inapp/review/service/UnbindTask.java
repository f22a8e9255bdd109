/*
 * Disconnects the manager from its bound service and resets the manager's binding state.
 */
package inapp.review.service;

final class UnbindTask extends TaskRunnable {

    final ReviewManager owner;

    @Override
    public final void execute() {
        ReviewManager manager = this.owner;
        // With no service there is nothing to unbind, so only finishUnbind runs. Otherwise the
        // connection is unbound first, and then the binding flag, service and connection are
        // reset.
        if (ReviewManager.getService(manager) != null) {
            ReviewManager.getLogger(manager).log("Unbind from service.");
            ReviewManager.getContext(manager).unbindService(ReviewManager.getConnection(manager));
            ReviewManager.setBinding(manager, false);
            ReviewManager.setService(manager, null);
            ReviewManager.setConnection(manager, null);
        }
        ReviewManager.finishUnbind(manager);
    }

    UnbindTask(ReviewManager manager) {
        this.owner = manager;
    }
}
