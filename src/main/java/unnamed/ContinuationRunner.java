/*
 * Runs a continuation whose return value is itself the result, so the source gets that value, or
 * the exception if then throws, on whichever thread runs this.
 */
package unnamed;

final class ContinuationRunner implements Runnable {
    final Continuation continuation;
    final Task task;
    final TaskCompletionSource source;

    ContinuationRunner(Continuation continuation, Task task, TaskCompletionSource source) {
        this.continuation = continuation;
        this.task = task;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(continuation.then(task));
        } catch (Exception e) {
            source.setError(e);
        }
    }
}
