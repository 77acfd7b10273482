package c.b.b.d.a.f;

import java.util.concurrent.Executor;

/** A task that finishes once, with a result or an exception, and tells its listeners. */
public abstract class Task<ResultT> {

  /** Adds a listener that the executor calls if the task fails. */
  public abstract Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);

  /** Adds a listener that the executor calls with the result if the task succeeds. */
  public abstract Task<ResultT> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super ResultT> listener);

  /** The exception the task failed with, or null. */
  public abstract Exception getException();

  /** The result of the task. */
  public abstract ResultT getResult();

  /** Whether the task has finished. */
  public abstract boolean isComplete();

  /** Whether the task has finished with a result. */
  public abstract boolean isSuccessful();
}
