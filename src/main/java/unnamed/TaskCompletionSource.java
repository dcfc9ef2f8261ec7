/*
 * Completes a Task once, with a cancellation, a result or an error. Completion marks the task
 * complete, wakes threads waiting on task.lock and runs its continuations. The try methods report
 * a second completion by returning false, and the plain methods turn it into an
 * IllegalStateException.
 */
package unnamed;

/**
 * Every try method checks and sets task.complete under the task.lock lock, so only the first of them
 * succeeds; later calls return false.
 */
public class TaskCompletionSource {
    final Task task;

    TaskCompletionSource(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    public boolean trySetCancelled() {
        boolean ok = true;
        synchronized (task.lock) {
            if (task.complete) {
                ok = false;
            } else {
                task.complete = true;
                task.cancelled = true;
                // notifyAll must be called while holding the task.lock monitor, which the
                // synchronized block guarantees.
                task.lock.notifyAll();
                // runContinuations is called inside the synchronized block, so the continuations
                // start while this thread still holds task.lock.
                task.runContinuations();
            }
            return ok;
        }
    }

    public boolean trySetResult(Object result) {
        boolean ok = true;
        synchronized (task.lock) {
            if (task.complete) {
                ok = false;
            } else {
                task.complete = true;
                // A null result is accepted, because completion is tracked by the complete flag
                // and not by the result value.
                task.result = result;
                task.lock.notifyAll();
                task.runContinuations();
            }
            return ok;
        }
    }

    public boolean trySetError(Exception error) {
        boolean ok = true;
        synchronized (task.lock) {
            if (task.complete) {
                ok = false;
            } else {
                task.complete = true;
                task.error = error;
                task.lock.notifyAll();
                task.runContinuations();
            }
            return ok;
        }
    }

    public void cancel() {
        // Use this throwing form only where completing an already completed task must not happen;
        // otherwise use trySetCancelled.
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setResult(Object result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public void setError(Exception error) {
        if (!trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }
}
