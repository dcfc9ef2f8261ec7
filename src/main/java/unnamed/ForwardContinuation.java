package unnamed;

class ForwardContinuation implements Continuation {
    final Task task;
    final Continuation continuation;

    ForwardContinuation(Task task, Continuation continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    @Override
    public Object then(Task task) {
        return forwardResult(task);
    }

    public Task forwardResult(Task task) {
        // Tests isFaulted() before isCancelled(), so a task for which both hold yields Task.forError,
        // not Task.cancelled().
        return task.isFaulted() ? Task.forError(task.getError()) : task.isCancelled() ? Task.cancelled() : task.continueWith(continuation);
    }
}
