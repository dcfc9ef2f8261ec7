package unnamed;

/**
 * Tests c() before d(), so a task for which both hold yields Task.g().
 */
class PassThroughContinuation implements Continuation {
    @Override
    public Object then(Task task) {
        return passThrough(task);
    }

    // Keeps cancellation and errors, drops any successful result
    public Task passThrough(Task task) {
        return task.c() ? Task.g() : task.d() ? Task.a(task.f()) : Task.a((Object) null);
    }
}
