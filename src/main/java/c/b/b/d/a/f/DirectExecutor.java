package c.b.b.d.a.f;

import java.util.concurrent.Executor;

/** Runs each task callback at once, on the thread that finishes the task. */
final class DirectExecutor implements Executor {

  @Override
  public final void execute(Runnable runnable) {
    // Runs inline, so the caller waits until the runnable returns.
    runnable.run();
  }
}
