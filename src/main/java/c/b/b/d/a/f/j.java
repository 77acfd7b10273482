package c.b.b.d.a.f;

import java.util.concurrent.Executor;

/** A success listener added to a task, called through {@link i} on its executor. */
final class j<ResultT> {

  private final Executor a;
  final Object b = new Object();
  c_2<? super ResultT> c;

  j(Executor executor, c_2<? super ResultT> listener) {
    this.a = executor;
    this.c = listener;
  }

  /** Called once the task has finished; only a success reaches the listener. */
  final void a(d_2<ResultT> task) {
    if (task.f()) {
      a.execute(new i(this, task));
    }
  }
}
