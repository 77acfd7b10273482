package c.b.b.d.a.f;

import java.util.concurrent.Executor;

public final class TaskExecutors {

  /**
   * Tasks.await uses this, so its waiter is released on the finishing thread with no hand-off.
   */
  static final Executor DIRECT;

  static {
    new MainThreadExecutor();
    // Shared executor used to deliver task callbacks; the MainThreadExecutor instance is created
    // but not kept.
    DIRECT = new DirectExecutor();
  }
}
