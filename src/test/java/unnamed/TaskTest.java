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
        Task next = source.getTask().a(task -> {
            seen.add(task.e());
            return "done " + task.e();
        });
        assertTrue(seen.isEmpty());
        source.setResult(7);
        assertEquals(List.of(7), seen);
        assertEquals("done 7", next.e());

        TaskCompletionSource failing = new TaskCompletionSource(new Task());
        IOException error = new IOException("lost");
        Task afterError = failing.getTask().a(task -> {
            throw task.f();
        });
        failing.setError(error);
        assertTrue(afterError.d());
        assertSame(error, afterError.f());

        TaskCompletionSource cancelled = new TaskCompletionSource(new Task());
        Task afterCancel = cancelled.getTask().a(task -> task.c());
        cancelled.cancel();
        assertEquals(true, afterCancel.e());
        assertEquals("late", Task.g().a(task -> "late").e());
    }

    @Test
    public void aCompletedSourceRefusesASecondOutcome() {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        assertTrue(source.trySetResult("first"));
        assertFalse(source.trySetResult("second"));
        assertFalse(source.trySetError(new Exception()));
        assertFalse(source.trySetCancelled());
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));
        assertThrows(IllegalStateException.class, () -> source.setError(new Exception()));
        assertThrows(IllegalStateException.class, source::cancel);
        assertEquals("first", source.getTask().e());
    }

    @Test
    public void taskReturningContinuationsHandOnTheInnerOutcome() {
        TaskCompletionSource source = new TaskCompletionSource(new Task());
        Task.d(source, task -> Task.a(task.e() + " inner"), Task.a("outer"), Runnable::run);
        assertEquals("outer inner", source.getTask().e());

        TaskCompletionSource empty = new TaskCompletionSource(new Task());
        Task.d(empty, task -> null, Task.a("outer"), Runnable::run);
        assertTrue(empty.getTask().e == true && empty.getTask().e() == null);

        TaskCompletionSource cancelled = new TaskCompletionSource(new Task());
        Task.d(cancelled, task -> Task.g(), Task.a("outer"), Runnable::run);
        assertTrue(cancelled.getTask().c());

        Exception error = new Exception("bad");
        assertNull(new PassThroughContinuation().passThrough(Task.a("dropped")).e());
        assertTrue(new PassThroughContinuation().passThrough(Task.g()).c());
        assertSame(error, new PassThroughContinuation().passThrough(Task.a(error)).f());

        Continuation twice = task -> (Integer) task.e() * 2;
        assertEquals(6, new ForwardContinuation(null, twice).forwardResult(Task.a(3)).e());
        assertSame(error, new ForwardContinuation(null, twice).forwardResult(Task.a(error)).f());
        assertTrue(new ForwardContinuation(null, twice).forwardResult(Task.g()).c());
    }
}
