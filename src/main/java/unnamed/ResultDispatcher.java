/*
 * Continuation that ContinuationRunnable registers on the task its continuation returned; when
 * that task finishes, it copies the cancellation, error or result onto the runnable's source.
 */
package unnamed;

class ResultDispatcher implements Continuation {
    final ContinuationRunnable runnable;

    ResultDispatcher(ContinuationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object then(Task task) {
        return dispatchResult(task);
    }

    // Copies the outcome of the returned task onto the waiting source
    public Void dispatchResult(Task task) {
        // Cancellation is checked first, so a task that is both cancelled and faulted cancels the
        // source.
        if (task.isCancelled()) {
            runnable.source.cancel();
        } else if (task.isFaulted()) {
            runnable.source.setError(task.getError());
        } else {
            runnable.source.setResult(task.getResult());
        }
        return null;
    }
}
