/*
 * Holds the outcome of asynchronous work behind one lock, with static factories for tasks that are
 * already finished and continueWith for chaining. continueWith either queues a continuation under
 * the lock or, if the task is already complete, runs it at once. Each call returns a new task fed
 * by its own TaskCompletionSource.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of work that finishes later. TaskCompletionSource completes it under the lock:
 * complete is set once, then cancelled, result or error, and runContinuations() runs the
 * continuations queued until then.
 */
public class Task {
    // Runs a continuation on the thread that completes the task
    private static final Executor IMMEDIATE = Runnable::run;

    /**
     * Guards the outcome fields and the continuation list; every getter and continueWith
     * synchronize on it.
     */
    final Object lock = new Object();
    boolean complete;
    boolean cancelled;
    Object result;
    Exception error;
    /**
     * Becomes null after runContinuations; continueWith only adds to it while complete is still
     * false under the lock.
     */
    private List<Continuation> continuations = new ArrayList<Continuation>();

    Task() {
    }

    // True when cancelled
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    // True when it ended with an error
    public boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    /**
     * Example: forResult(x) returns a task that is already complete, so a later continueWith runs
     * its continuation straight away.
     */
    public static Task forResult(Object result) {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        source.setResult(result);
        return source.getTask();
    }

    public static Task forError(Exception error) {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        source.setError(error);
        return source.getTask();
    }

    public static Task cancelled() {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        source.cancel();
        return source.getTask();
    }

    /**
     * Runs the continuation with this task once it has finished (at once when it already has);
     * the returned task gets what the continuation returns or throws.
     */
    public Task continueWith(Continuation continuation) {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        boolean done;
        // Checking complete and enqueueing happen in one locked step, so a completion cannot slip
        // between the check and the add. The immediate run happens outside the lock.
        synchronized (lock) {
            done = complete;
            if (!done) {
                continuations.add(new ContinueWithExecutor(this, source, continuation, IMMEDIATE));
            }
        }
        if (done) {
            completeImmediately(source, continuation, this, IMMEDIATE);
        }
        return source.getTask();
    }

    // The continuation's return value becomes the source's result
    static void completeImmediately(TaskCompletionSource source, Continuation continuation, Task task, Executor executor) {
        // Any exception thrown by execute becomes the source's error. With IMMEDIATE this includes
        // a RuntimeException escaping the runnable itself.
        try {
            executor.execute(new ContinuationRunner(continuation, task, source));
        } catch (Exception ex) {
            source.setError(ex);
        }
    }

    // The continuation returns a task whose outcome the source takes over
    static void completeAfterTask(TaskCompletionSource source, Continuation continuation, Task task, Executor executor) {
        try {
            executor.execute(new ContinuationRunnable(continuation, task, source));
        } catch (Exception ex) {
            source.setError(ex);
        }
    }

    // Runs and drops the queued continuations; called once, when the task completes
    void runContinuations() {
        synchronized (lock) {
            // Runs the continuations in queue order while still holding the lock. A
            // RuntimeException passes through unchanged and a checked one is wrapped; either ends
            // the loop before the list is cleared.
            for (Continuation continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException ex) {
                    throw ex;
                } catch (Exception ex) {
                    throw new WrappedRuntimeException("A continuation failed", ex);
                }
            }
            continuations = null;
        }
    }
}
