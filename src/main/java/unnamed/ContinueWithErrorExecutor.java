package unnamed;

import java.util.concurrent.Executor;

class ContinueWithErrorExecutor implements Continuation {
    final Task task;
    final TaskCompletionSource completionSource;
    final Continuation continuation;
    final Executor executor;

    ContinueWithErrorExecutor(Task task, TaskCompletionSource completionSource, Continuation continuation, Executor executor) {
        this.task = task;
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public Object then(Task task) {
        return completeAfterTask(task);
    }

    /**
     * The stored task field is not used; the task passed to then goes to Task.completeAfterTask
     * with the stored source, continuation and executor.
     */
    public Void completeAfterTask(Task task) {
        Task.completeAfterTask(completionSource, continuation, task, executor);
        return null;
    }
}
