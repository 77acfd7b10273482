/*
 * Exercises the task helpers. forResult and forException build tasks that are already finished. A
 * CompletableTask is finished later through setResult or setException. Tasks.await blocks until an
 * outcome arrives, then returns the result or throws an ExecutionException that wraps the failure.
 * The listener test checks that a listener runs through its executor only for the matching
 * outcome, whether it was added before or after the task finished.
 */
package c.b.b.d.a.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * Finishes the task on a new thread after about 50 ms, so the outcome arrives while await is
     * waiting; a non-null failure is used instead of the result.
     */
    private static <T> void finishLater(final CompletableTask<T> task, final T result, final Exception failure) {
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (failure == null) {
                task.setResult(result);
            } else {
                task.setException(failure);
            }
        }).start();
    }

    @Test
    public void aFinishedTaskGivesItsResultAtOnce() throws Exception {
        assertEquals("done", Tasks.await(Tasks.forResult("done")));
    }

    @Test
    public void aFailedTaskThrowsExecutionExceptionWithItsCause() throws Exception {
        IOException cause = new IOException("broken");
        try {
            Tasks.await(Tasks.<String>forException(cause));
            fail();
        } catch (ExecutionException e) {
            // The cause is the very exception object passed in, not a copy or another wrapper.
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void awaitingWaitsForATaskThatAnotherThreadFinishesLater() throws Exception {
        CompletableTask<String> later = new CompletableTask<String>();
        finishLater(later, "later", null);
        assertEquals("later", Tasks.await(later));

        IllegalStateException cause = new IllegalStateException("failed later");
        CompletableTask<String> failing = new CompletableTask<String>();
        finishLater(failing, null, cause);
        try {
            Tasks.await(failing);
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void aNullTaskIsRefused() throws Exception {
        try {
            Tasks.await(null);
            fail();
        } catch (NullPointerException e) {
            // The exact message text is part of what await's null check is expected to produce.
            assertEquals("Task must not be null", e.getMessage());
        }
    }

    @Test
    public void listenersAreCalledOnTheirExecutorForTheOutcomeOnly() {
        final List<Object> calls = new ArrayList<Object>();
        // Records "executor" before running each listener, so the list shows both that the
        // executor was used and the order of the calls.
        Executor recording = runnable -> {
            calls.add("executor");
            runnable.run();
        };
        CompletableTask<String> task = new CompletableTask<String>();
        task.addOnSuccessListener(recording, result -> calls.add(result));
        task.addOnFailureListener(recording, exception -> calls.add(exception));
        // Nothing runs while the task is pending.
        assertEquals(0, calls.size());
        task.setResult("ok");
        // Only the success listener ran; the failure listener added with it was skipped.
        assertEquals(List.of("executor", "ok"), calls);

        calls.clear();
        task.addOnSuccessListener(recording, result -> calls.add("after:" + result));
        // A listener added to a task that has already finished runs at once, still through its
        // executor.
        assertEquals(List.of("executor", "after:ok"), calls);

        calls.clear();
        IOException cause = new IOException();
        Task<String> failed = Tasks.forException(cause);
        failed.addOnSuccessListener(recording, result -> calls.add(result));
        failed.addOnFailureListener(recording, exception -> calls.add(exception));
        assertEquals(List.of("executor", cause), calls);
        // A failed task reports a null result rather than throwing.
        assertNull(failed.getResult());
    }
}
