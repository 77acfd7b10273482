package c.b.b.d.a.f;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {

  /**
   * Already complete on return, so listeners added later run at once.
   */
  public static <ResultT> Task<ResultT> forResult(ResultT result) {
    CompletableTask<ResultT> source = new CompletableTask<ResultT>();
    source.setResult(result);
    return source;
  }

  /**
   * A null exception gives a task that counts as successful, because isSuccessful checks exception
   * == null.
   */
  public static <ResultT> Task<ResultT> forException(Exception exception) {
    CompletableTask<ResultT> source = new CompletableTask<ResultT>();
    source.setException(exception);
    return source;
  }

  /**
   * Waits if necessary for the given task to complete, and then returns its result.
   *
   * @throws ExecutionException If the task failed.
   */
  public static <ResultT> ResultT await(Task<ResultT> task)
    throws InterruptedException, ExecutionException {
    // A null task fails here, before any waiting starts.
    c.b.b.d.a.b.Preconditions.checkNotNull(task, "Task must not be null");

    // An already finished task is read at once without attaching a waiter.
    if (task.isComplete()) {
      return getResult(task);
    }

    AwaitListener waiter = new AwaitListener(null);
    // Attached after the isComplete check. With CompletableTask, a task that finishes in between
    // runs these listeners at once, and await() does not block.
    addWaiter(task, waiter);
    // Blocks until the waiter is notified by one of the listeners attached in addWaiter, and can
    // throw InterruptedException.
    waiter.await();

    return getResult(task);
  }

  private static <ResultT> ResultT getResult(Task<ResultT> task) throws ExecutionException {
    // A task that finished without success has its exception wrapped, so callers see only
    // ExecutionException.
    if (task.isSuccessful()) {
      return task.getResult();
    }
    throw new ExecutionException(task.getException());
  }

  /** Attaches the waiter to the task for notification. */
  private static void addWaiter(Task<?> task, AwaitListener waiter) {
    Executor executor = TaskExecutors.DIRECT;
    // The waiter is registered for both outcomes, so await() returns whether the task succeeds or
    // fails.
    task.addOnSuccessListener(executor, waiter);
    task.addOnFailureListener(executor, waiter);
  }
}
