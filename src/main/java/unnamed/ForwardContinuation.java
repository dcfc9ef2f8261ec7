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
        // Tests d() before c(), so a task for which both hold yields Task.a(f()), not Task.g().
        return task.d() ? Task.a(task.f()) : task.c() ? Task.g() : task.a(continuation);
    }
}
