package c.b.b.d.a.f;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs task callbacks on the main thread. */
final class MainThreadExecutor implements Executor {

  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public final void execute(Runnable runnable) {
    // post only queues the runnable, so execute returns before it runs.
    handler.post(runnable);
  }
}
