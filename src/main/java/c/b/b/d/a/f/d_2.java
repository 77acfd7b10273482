package c.b.b.d.a.f;

import java.util.concurrent.Executor;

/** A task that finishes once, with a result or an exception, and tells its listeners. */
public abstract class d_2<ResultT> {

  /** Adds a listener that the executor calls if the task fails. */
  public abstract d_2<ResultT> a(Executor executor, b_2 listener);

  /** Adds a listener that the executor calls with the result if the task succeeds. */
  public abstract d_2<ResultT> b(Executor executor, c_2<? super ResultT> listener);

  /** The exception the task failed with, or null. */
  public abstract Exception c();

  /** The result of the task. */
  public abstract ResultT d();

  /** Whether the task has finished. */
  public abstract boolean e();

  /** Whether the task has finished with a result. */
  public abstract boolean f();
}
