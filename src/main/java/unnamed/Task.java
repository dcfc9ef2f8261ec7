package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of work that finishes later. TaskCompletionSource completes it under the lock d:
 * e is set once, then f (cancelled), g (result) or h (error), and h() runs the continuations
 * queued until then.
 */
public class Task {
    // Runs a continuation on the thread that completes the task
    private static final Executor IMMEDIATE = Runnable::run;

    final Object d = new Object();
    boolean e;
    boolean f;
    Object g;
    Exception h;
    private List<Continuation> continuations = new ArrayList<Continuation>();

    Task() {
    }

    // True when cancelled
    public boolean c() {
        synchronized (d) {
            return f;
        }
    }

    // True when it ended with an error
    public boolean d() {
        synchronized (d) {
            return h != null;
        }
    }

    public Object e() {
        synchronized (d) {
            return g;
        }
    }

    public Exception f() {
        synchronized (d) {
            return h;
        }
    }

    public static Task a(Object result) {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        source.setResult(result);
        return source.getTask();
    }

    public static Task a(Exception error) {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        source.setError(error);
        return source.getTask();
    }

    public static Task g() {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        source.cancel();
        return source.getTask();
    }

    /**
     * Runs the continuation with this task once it has finished (at once when it already has);
     * the returned task gets what the continuation returns or throws.
     */
    public Task a(Continuation continuation) {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        boolean done;
        synchronized (d) {
            done = e;
            if (!done) {
                continuations.add(new ContinueWithExecutor(this, source, continuation, IMMEDIATE));
            }
        }
        if (done) {
            c(source, continuation, this, IMMEDIATE);
        }
        return source.getTask();
    }

    // The continuation's return value becomes the source's result
    static void c(TaskCompletionSource source, Continuation continuation, Task task, Executor executor) {
        try {
            executor.execute(new ContinuationRunner(continuation, task, source));
        } catch (Exception ex) {
            source.setError(ex);
        }
    }

    // The continuation returns a task whose outcome the source takes over
    static void d(TaskCompletionSource source, Continuation continuation, Task task, Executor executor) {
        try {
            executor.execute(new ContinuationRunnable(continuation, task, source));
        } catch (Exception ex) {
            source.setError(ex);
        }
    }

    // Runs and drops the queued continuations; called once, when the task completes
    void h() {
        synchronized (d) {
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
