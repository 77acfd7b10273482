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

    private static <T> void finishLater(final q<T> task, final T result, final Exception failure) {
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (failure == null) {
                task.g(result);
            } else {
                task.i(failure);
            }
        }).start();
    }

    @Test
    public void aFinishedTaskGivesItsResultAtOnce() throws Exception {
        assertEquals("done", f_2.b(f_2.a("done")));
    }

    @Test
    public void aFailedTaskThrowsExecutionExceptionWithItsCause() throws Exception {
        IOException cause = new IOException("broken");
        try {
            f_2.b(f_2.<String>c(cause));
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void awaitingWaitsForATaskThatAnotherThreadFinishesLater() throws Exception {
        q<String> later = new q<String>();
        finishLater(later, "later", null);
        assertEquals("later", f_2.b(later));

        IllegalStateException cause = new IllegalStateException("failed later");
        q<String> failing = new q<String>();
        finishLater(failing, null, cause);
        try {
            f_2.b(failing);
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void aNullTaskIsRefused() throws Exception {
        try {
            f_2.b(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Task must not be null", e.getMessage());
        }
    }

    @Test
    public void listenersAreCalledOnTheirExecutorForTheOutcomeOnly() {
        final List<Object> calls = new ArrayList<Object>();
        Executor recording = runnable -> {
            calls.add("executor");
            runnable.run();
        };
        q<String> task = new q<String>();
        task.b(recording, result -> calls.add(result));
        task.a(recording, exception -> calls.add(exception));
        assertEquals(0, calls.size());
        task.g("ok");
        assertEquals(List.of("executor", "ok"), calls);

        calls.clear();
        task.b(recording, result -> calls.add("after:" + result));
        assertEquals(List.of("executor", "after:ok"), calls);

        calls.clear();
        IOException cause = new IOException();
        d_2<String> failed = f_2.c(cause);
        failed.b(recording, result -> calls.add(result));
        failed.a(recording, exception -> calls.add(exception));
        assertEquals(List.of("executor", cause), calls);
        assertNull(failed.d());
    }
}
