/*
 * Checks the Task and TaskCompletionSource pair. A continuation registered before completion runs
 * once the source is settled, and the task it returns carries the continuation's result or thrown
 * error. A source accepts only its first outcome. completeAfterTask, PassThroughContinuation and
 * ForwardContinuation hand on an inner task's result, cancellation or error. Every continuation
 * here runs before the settling call returns, so outcomes are asserted right after it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TaskTest {

    @Test
    public void continuationRunsOnceTheSourceCompletesAndItsTaskCarriesTheOutcome() {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        List<Object> seen = new ArrayList<Object>();
        Task next = source.getTask().continueWith(task -> {
            seen.add(task.getResult());
            return "done " + task.getResult();
        });
        // Nothing runs before the source completes; setResult then runs the continuation before
        // returning.
        assertTrue(seen.isEmpty());
        source.setResult(7);
        assertEquals(List.of(7), seen);
        assertEquals("done 7", next.getResult());

        TaskCompletionSource failing = new TaskCompletionSource(new Task());
        IOException error = new IOException("lost");
        Task afterError = failing.getTask().continueWith(task -> {
            // Rethrowing the source's error makes the next task faulted with that same exception
            // object.
            throw task.getError();
        });
        failing.setError(error);
        assertTrue(afterError.isFaulted());
        assertSame(error, afterError.getError());

        TaskCompletionSource cancelled = new TaskCompletionSource(new Task());
        Task afterCancel = cancelled.getTask().continueWith(task -> task.isCancelled());
        cancelled.cancel();
        // A cancelled source still runs continueWith, and the lambda sees isCancelled as true.
        assertEquals(true, afterCancel.getResult());
        // A continuation added to an already cancelled task runs at once, and its result stands.
        assertEquals("late", Task.cancelled().continueWith(task -> "late").getResult());
    }

    @Test
    public void aCompletedSourceRefusesASecondOutcome() {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        assertTrue(source.trySetResult("first"));
        assertFalse(source.trySetResult("second"));
        assertFalse(source.trySetError(new Exception()));
        assertFalse(source.trySetCancelled());
        // On a settled source the set variants throw where the try variants return false, and the
        // first result is kept.
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));
        assertThrows(IllegalStateException.class, () -> source.setError(new Exception()));
        assertThrows(IllegalStateException.class, source::cancel);
        assertEquals("first", source.getTask().getResult());
    }

    @Test
    public void taskReturningContinuationsHandOnTheInnerOutcome() {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        // The continuation returns a task, and that task's result, outer followed by inner,
        // becomes the source's result.
        Task.completeAfterTask(source, task -> Task.forResult(task.getResult() + " inner"), Task.forResult("outer"), Runnable::run);
        assertEquals("outer inner", source.getTask().getResult());

        TaskCompletionSource empty = new TaskCompletionSource(new Task());
        // A continuation that returns null completes the source with a null result instead of
        // leaving it pending.
        Task.completeAfterTask(empty, task -> null, Task.forResult("outer"), Runnable::run);
        assertTrue(empty.getTask().complete == true && empty.getTask().getResult() == null);

        TaskCompletionSource cancelled = new TaskCompletionSource(new Task());
        Task.completeAfterTask(cancelled, task -> Task.cancelled(), Task.forResult("outer"), Runnable::run);
        assertTrue(cancelled.getTask().isCancelled());

        Exception error = new Exception("bad");
        // passThrough drops a result but keeps cancellation and the exact error.
        assertNull(new PassThroughContinuation().passThrough(Task.forResult("dropped")).getResult());
        assertTrue(new PassThroughContinuation().passThrough(Task.cancelled()).isCancelled());
        assertSame(error, new PassThroughContinuation().passThrough(Task.forError(error)).getError());

        Continuation twice = task -> (Integer) task.getResult() * 2;
        // forwardResult runs the continuation only on success, so 3 doubles to 6; errors and
        // cancellation pass through untouched.
        assertEquals(6, new ForwardContinuation(null, twice).forwardResult(Task.forResult(3)).getResult());
        assertSame(error, new ForwardContinuation(null, twice).forwardResult(Task.forError(error)).getError());
        assertTrue(new ForwardContinuation(null, twice).forwardResult(Task.cancelled()).isCancelled());
    }
}
