package c.b.b.d.a.f;

import java.util.concurrent.Executor;

/** A success listener added to a task, called through {@link SuccessCall} on its executor. */
final class SuccessRegistration<ResultT> {

  private final Executor executor;
  final Object lock = new Object();
  /**
   * SuccessCall reads this under lock when it runs, so the value it finds at that moment is the
   * one called.
   */
  OnSuccessListener<? super ResultT> listener;

  SuccessRegistration(Executor executor, OnSuccessListener<? super ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  /** Called once the task has finished; only a success reaches the listener. */
  final void onComplete(Task<ResultT> task) {
    if (task.isSuccessful()) {
      executor.execute(new SuccessCall(this, task));
    }
  }
}
