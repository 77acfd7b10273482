package c.b.b.d.a.f;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class f_2 {

  public static <ResultT> d_2<ResultT> a(ResultT result) {
    q<ResultT> source = new q<ResultT>();
    source.g(result);
    return source;
  }

  public static <ResultT> d_2<ResultT> c(Exception exception) {
    q<ResultT> source = new q<ResultT>();
    source.i(exception);
    return source;
  }

  /**
   * Waits if necessary for the given task to complete, and then returns its result.
   *
   * @throws ExecutionException If the task failed.
   */
  public static <ResultT> ResultT b(d_2<ResultT> task)
    throws InterruptedException, ExecutionException {
    // A null task fails here, before any waiting starts.
    c.b.b.d.a.b.m.c(task, "Task must not be null");

    // An already finished task is read at once without attaching a waiter.
    if (task.e()) {
      return d(task);
    }

    r waiter = new r(null);
    e(task, waiter);
    // Blocks until the waiter is notified by one of the listeners attached in e, and can throw
    // InterruptedException.
    waiter.c();

    return d(task);
  }

  private static <ResultT> ResultT d(d_2<ResultT> task) throws ExecutionException {
    // A task that finished without success has its exception wrapped, so callers see only
    // ExecutionException.
    if (task.f()) {
      return task.d();
    }
    throw new ExecutionException(task.c());
  }

  /** Attaches the waiter to the task for notification. */
  private static void e(d_2<?> task, r waiter) {
    Executor executor = e_2.a;
    // The waiter is registered for both outcomes, so c() returns whether the task succeeds or
    // fails.
    task.b(executor, waiter);
    task.a(executor, waiter);
  }
}
