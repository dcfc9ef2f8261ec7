/*
 * Runs a continuation that returns a Task, and completes the source with that task's eventual
 * outcome rather than with the task itself.
 */
package unnamed;

final class ContinuationRunnable implements Runnable {
    final Continuation continuation;
    final Task task;
    final TaskCompletionSource source;

    ContinuationRunnable(Continuation continuation, Task task, TaskCompletionSource source) {
        this.continuation = continuation;
        this.task = task;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            Task next = (Task) continuation.then(task);
            // A null task completes the source at once with a null result; otherwise
            // ResultDispatcher copies the outcome later.
            if (next == null) {
                source.setResult(null);
            } else {
                next.continueWith(new ResultDispatcher(this));
            }
        } catch (Exception e) {
            source.setError(e);
        }
    }
}
