package unnamed;

/**
 * Tests isCancelled() before isFaulted(), so a task for which both hold yields Task.cancelled().
 */
class PassThroughContinuation implements Continuation {
    @Override
    public Object then(Task task) {
        return passThrough(task);
    }

    // Keeps cancellation and errors, drops any successful result
    public Task passThrough(Task task) {
        return task.isCancelled() ? Task.cancelled() : task.isFaulted() ? Task.forError(task.getError()) : Task.forResult(null);
    }
}
