package unnamed;

import java.util.concurrent.Executor;

class ContinueWithExecutor implements Continuation {
    final Task task;
    final TaskCompletionSource completionSource;
    final Continuation continuation;
    final Executor executor;

    ContinueWithExecutor(Task task, TaskCompletionSource completionSource, Continuation continuation, Executor executor) {
        this.task = task;
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public Object then(Task task) {
        return completeImmediately(task);
    }

    /**
     * The stored task field is not used; the task passed to then goes to Task.completeImmediately
     * with the stored source, continuation and executor.
     */
    public Void completeImmediately(Task task) {
        Task.completeImmediately(completionSource, continuation, task, executor);
        return null;
    }
}
