package unnamed;

/**
 * Every try method checks and sets task.e under the task.d lock, so only the first of them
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
        synchronized (task.d) {
            if (task.e) {
                ok = false;
            } else {
                task.e = true;
                task.f = true;
                // notifyAll must be called while holding the task.d monitor, which the
                // synchronized block guarantees.
                task.d.notifyAll();
                task.h();
            }
            return ok;
        }
    }

    public boolean trySetResult(Object result) {
        boolean ok = true;
        synchronized (task.d) {
            if (task.e) {
                ok = false;
            } else {
                task.e = true;
                task.g = result;
                task.d.notifyAll();
                task.h();
            }
            return ok;
        }
    }

    public boolean trySetError(Exception error) {
        boolean ok = true;
        synchronized (task.d) {
            if (task.e) {
                ok = false;
            } else {
                task.e = true;
                task.h = error;
                task.d.notifyAll();
                task.h();
            }
            return ok;
        }
    }

    /**
     * The non-try variants turn a second completion into an IllegalStateException.
     */
    public void cancel() {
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
